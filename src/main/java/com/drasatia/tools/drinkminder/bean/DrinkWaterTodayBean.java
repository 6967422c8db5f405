package com.drasatia.tools.drinkminder.bean;

import com.drasatia.tools.drinkminder.util.DateUtil;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DrinkWaterTodayBean {
    @Id
    private Long _id;
    private int cupIconId;
    private String waterMl = "0";
    private String waterOz = "0";
    private String time = DateUtil.getCurrentTime();
    private String date = DateUtil.getCurrentDate();
    private String ym = DateUtil.getCurrentYm();

    public DrinkWaterTodayBean(Long _id, int cupIconId, String waterMl, String waterOz, String time, String date, String ym) {
        this._id = _id;
        this.cupIconId = cupIconId;
        this.waterMl = waterMl;
        this.waterOz = waterOz;
        this.time = time;
        this.date = date;
        this.ym = ym;
    }

    public int getCupIconId() {
        return this.cupIconId;
    }

    public String getDate() {
        return this.date;
    }

    public String getTime() {
        return this.time;
    }

    public String getWaterMl() {
        return this.waterMl;
    }

    public String getWaterOz() {
        return this.waterOz;
    }

    public String getYm() {
        return this.ym;
    }

    public Long get_id() {
        return this._id;
    }

    public void setCupIconId(int cupIconId) {
        this.cupIconId = cupIconId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setWaterMl(String waterMl) {
        this.waterMl = waterMl;
    }

    public void setWaterOz(String waterOz) {
        this.waterOz = waterOz;
    }

    public void setYm(String ym) {
        this.ym = ym;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    @Generated(hash = 340416552)
    public DrinkWaterTodayBean() {
    }
}
