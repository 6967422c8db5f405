package com.drasatia.tools.drinkminder.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class AchievementBean {
    @Id
    private Long _id;

    private String time;

    private String date;

    private boolean isShow;

    public AchievementBean(Long _id, String time, String date, boolean isShow) {
        this._id = _id;
        this.time = time;
        this.date = date;
        this.isShow = isShow;
    }

    public String getDate() {
        return this.date;
    }

    public boolean getIsShow() {
        return this.isShow;
    }

    public String getTime() {
        return this.time;
    }

    public Long get_id() {
        return this._id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    @Generated(hash = 1136583283)
    public AchievementBean() {
    }


}
