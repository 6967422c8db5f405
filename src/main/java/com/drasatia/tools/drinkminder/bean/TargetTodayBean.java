package com.drasatia.tools.drinkminder.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TargetTodayBean {
    @Id
    private Long _id;
    private String date;
    private String ym;
    private String target;

    public TargetTodayBean(Long _id, String date, String ym, String target) {
        this._id = _id;
        this.date = date;
        this.ym = ym;
        this.target = target;
    }

    public String getDate() {
        return this.date;
    }

    public String getTarget() {
        return this.target;
    }

    public String getYm() {
        return this.ym;
    }

    public Long get_id() {
        return this._id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setYm(String ym) {
        this.ym = ym;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    @Generated(hash = 114731823)
    public TargetTodayBean() {
    }
}
