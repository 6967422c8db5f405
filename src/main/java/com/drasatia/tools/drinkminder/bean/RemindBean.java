package com.drasatia.tools.drinkminder.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class RemindBean {
    @Id
    private Long _id;

    private String remindTime;

    private String days;

    private boolean isOpen;

    public RemindBean(Long _id, String remindTime, String days, boolean isOpen) {
        this._id = _id;
        this.remindTime = remindTime;
        this.days = days;
        this.isOpen = isOpen;
    }

    public String getDays() {
        return this.days;
    }

    public boolean getIsOpen() {
        return this.isOpen;
    }

    public String getRemindTime() {
        return this.remindTime;
    }

    public Long get_id() {
        return this._id;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    @Generated(hash = 330177221)
    public RemindBean() {
    }

    @Override
    public String toString() {
        return "RemindBean{" +
                "_id=" + _id +
                ", remindTime='" + remindTime + '\'' +
                ", days='" + days + '\'' +
                ", isOpen=" + isOpen +
                '}';
    }
}
