package com.drasatia.tools.drinkminder.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class MyCupBean {
    @Id
    private Long _id;
    private int cupIconId;
    private String capacityMl = "0";
    private String capacityOz = "0";
    private boolean isCurrent;

    public MyCupBean(Long _id, int cupIconId, String capacityMl, String capacityOz, boolean isCurrent) {
        this._id = _id;
        this.cupIconId = cupIconId;
        this.capacityMl = capacityMl;
        this.capacityOz = capacityOz;
        this.isCurrent = isCurrent;
    }

    public String getCapacityMl() {
        return this.capacityMl;
    }

    public String getCapacityOz() {
        return this.capacityOz;
    }

    public int getCupIconId() {
        return this.cupIconId;
    }

    public boolean getIsCurrent() {
        return this.isCurrent;
    }

    public Long get_id() {
        return this._id;
    }

    public void setCapacityMl(String capacityMl) {
        this.capacityMl = capacityMl;
    }

    public void setCapacityOz(String capacityOz) {
        this.capacityOz = capacityOz;
    }

    public void setCupIconId(int cupIconId) {
        this.cupIconId = cupIconId;
    }

    public void setIsCurrent(boolean isCurrent) {
        this.isCurrent = isCurrent;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    @Generated(hash = 905953920)
    public MyCupBean() {
    }

    @Override
    public String toString() {
        return "MyCupBean{" +
                "_id=" + _id +
                ", cupIconId=" + cupIconId +
                ", capacityMl='" + capacityMl + '\'' +
                ", capacityOz='" + capacityOz + '\'' +
                ", isCurrent=" + isCurrent +
                '}';
    }
}
