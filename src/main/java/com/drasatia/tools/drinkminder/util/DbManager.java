/*
 * Single entry point to the greenDAO database file WaterReminder.db, with per-table helpers for
 * achievements, daily drink records, cups, reminders and daily targets. One DaoSession is opened
 * on the first getInstance call and kept by the singleton, and every helper goes through its
 * generated DAO getters. The update helpers load the stored row by key, copy chosen fields onto it
 * and write it back, returning false when no row matches. The save helpers use insertOrReplace,
 * except that achievements and targets first look for an existing row with the same date.
 */
package com.drasatia.tools.drinkminder.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.drasatia.tools.drinkminder.bean.AchievementBean;
import com.drasatia.tools.drinkminder.bean.DrinkWaterTodayBean;
import com.drasatia.tools.drinkminder.bean.MyCupBean;
import com.drasatia.tools.drinkminder.bean.RemindBean;
import com.drasatia.tools.drinkminder.bean.TargetTodayBean;
import com.drasatia.tools.drinkminder.gen.AchievementBeanDao;
import com.drasatia.tools.drinkminder.gen.DaoMaster;
import com.drasatia.tools.drinkminder.gen.DaoSession;
import com.drasatia.tools.drinkminder.gen.DrinkWaterTodayBeanDao;
import com.drasatia.tools.drinkminder.gen.MyCupBeanDao;
import com.drasatia.tools.drinkminder.gen.RemindBeanDao;
import com.drasatia.tools.drinkminder.gen.TargetTodayBeanDao;

import java.util.List;

public class DbManager {

    /**
     * Volatile so the double-checked locking in getInstance never sees a partly constructed
     * manager.
     */
    private static volatile DbManager instance;
    private DaoSession daoSession;

    private DbManager(Context context) {
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises,
        // so stored rows do not survive such an upgrade.
        DaoMaster.DevOpenHelper mdHelper = new DaoMaster.DevOpenHelper(context, "WaterReminder.db", null);
        // Opens or creates the database file on the calling thread.
        SQLiteDatabase db = mdHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    /**
     * Only the first caller's context is used to open the database; contexts passed later are
     * ignored.
     */
    public static DbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager(context);
                }
            }
        }

        return instance;
    }

    // AchievementBean表操作
    public AchievementBeanDao getAchievementBeanDao() {
        return daoSession.getAchievementBeanDao();
    }

    public AchievementBean queryAchievementById(Long _id) {
        // Returns null when no row has this key.
        return getAchievementBeanDao().queryBuilder().where(AchievementBeanDao.Properties._id.eq(_id)).build().unique();
    }

    /**
     * Inserts only when no achievement has the same date; an existing row for that date is left
     * untouched, and updateAchievement is the way to change it.
     */
    public void saveAchievement(AchievementBean bean) {
        String date = bean.getDate();
        AchievementBean dbBean = queryAchievementByDate(date);
        if (dbBean == null) {
            getAchievementBeanDao().insertOrReplace(bean);
        }
    }

    public AchievementBean queryAchievementByDate(String date) {
        // unique() expects at most one row per date, which saveAchievement keeps by never
        // inserting a second achievement for a date.
        return getAchievementBeanDao().queryBuilder().where(AchievementBeanDao.Properties.Date.eq(date)).unique();
    }

    public List<AchievementBean> loadAllAchievements() {
        return getAchievementBeanDao().loadAll();
    }

    /**
     * Matches on the bean's _id and copies isShow, time and date onto the stored row; other
     * columns keep their stored values.
     */
    public boolean updateAchievement(AchievementBean achievementBean) {
        AchievementBean dbBean = queryAchievementById(achievementBean.get_id());
        if (dbBean != null) {
            dbBean.setIsShow(achievementBean.getIsShow());
            dbBean.setTime(achievementBean.getTime());
            dbBean.setDate(achievementBean.getDate());
            getAchievementBeanDao().update(dbBean);
            return true;
        } else {
            return false;
        }
    }


    // DrinkWaterTodayBean表操作
    public DrinkWaterTodayBeanDao getDrinkWaterTodayBeanDao() {
        return daoSession.getDrinkWaterTodayBeanDao();
    }

    public void saveDrinkWater(DrinkWaterTodayBean drinkWaterTodayBean) {
        // insertOrReplace overwrites any row that has the same key.
        getDrinkWaterTodayBeanDao().insertOrReplace(drinkWaterTodayBean);
    }

    public List<DrinkWaterTodayBean> queryDrinkWaterByDate(String date) {
        // Exact string match, so the caller's date must use the same format as the stored Date
        // column.
        return getDrinkWaterTodayBeanDao().queryBuilder().where(DrinkWaterTodayBeanDao.Properties.Date.eq(date)).build().list();
    }

    public List<DrinkWaterTodayBean> queryDrinkWaterByYm(String ym) {
        // Returns every drink record whose Ym column equals the given string; the list is empty
        // when none match.
        return getDrinkWaterTodayBeanDao().queryBuilder().where(DrinkWaterTodayBeanDao.Properties.Ym.eq(ym)).build().list();
    }

    public void deleteDrinkWater(DrinkWaterTodayBean drinkWaterTodayBean) {
        getDrinkWaterTodayBeanDao().delete(drinkWaterTodayBean);
    }


    // MyCupBean表操作
    public MyCupBeanDao getMyCupBeanDao() {
        return daoSession.getMyCupBeanDao();
    }

    public void saveMyCup(MyCupBean myCupBean) {
        getMyCupBeanDao().insertOrReplace(myCupBean);
    }

    public List<MyCupBean> loadAllMyCups() {
        return getMyCupBeanDao().loadAll();
    }

    public MyCupBean queryCurrentMyCup() {
        // If several cups are flagged current, the first one returned wins; null means none is
        // flagged. None of the helpers here clear the flag on other cups when one is set.
        List<MyCupBean> currentCups = getMyCupBeanDao().queryBuilder().where(MyCupBeanDao.Properties.IsCurrent.eq(true)).list();
        if (currentCups != null && currentCups.size() > 0) {
            return currentCups.get(0);
        } else {
            return null;
        }
    }

    public MyCupBean queryMyCupById(Long _id) {
        return getMyCupBeanDao().queryBuilder().where(MyCupBeanDao.Properties._id.eq(_id)).unique();
    }

    /**
     * Matches on _id and copies the icon, both capacities and the current flag onto the stored
     * cup.
     */
    public boolean updateMyCup(MyCupBean saveCupBean) {
        MyCupBean historyBean = queryMyCupById(saveCupBean.get_id());
        if (historyBean != null) {
            historyBean.setCupIconId(saveCupBean.getCupIconId());
            historyBean.setCapacityMl(saveCupBean.getCapacityMl());
            historyBean.setCapacityOz(saveCupBean.getCapacityOz());
            historyBean.setIsCurrent(saveCupBean.getIsCurrent());
            getMyCupBeanDao().update(historyBean);
            return true;
        } else {
            return false;
        }
    }

    public void deleteMyCup(MyCupBean bean) {
        getMyCupBeanDao().delete(bean);
    }

    public void deleteAllMyCups() {
        // Removes every cup row.
        getMyCupBeanDao().deleteAll();
    }

    // RemindBean表操作
    public RemindBeanDao getRemindBeanDao() {
        return daoSession.getRemindBeanDao();
    }

    public List<RemindBean> loadAllReminds() {
        return getRemindBeanDao().loadAll();
    }

    public List<RemindBean> queryOpenReminders() {
        // Only reminders whose IsOpen column is true.
        return getRemindBeanDao().queryBuilder().where(RemindBeanDao.Properties.IsOpen.eq(true)).build().list();
    }

    public void saveRemind(RemindBean remindBean) {
        getRemindBeanDao().insertOrReplace(remindBean);
    }

    public RemindBean queryRemindById(Long remindId) {
        return getRemindBeanDao().queryBuilder().where(RemindBeanDao.Properties._id.eq(remindId)).unique();
    }

    /**
     * Matches on _id and copies the remind time, days and open flag onto the stored reminder.
     */
    public boolean updateRemind(RemindBean remindBean) {
        RemindBean historyBean = queryRemindById(remindBean.get_id());
        if (historyBean != null) {
            historyBean.setRemindTime(remindBean.getRemindTime());
            historyBean.setDays(remindBean.getDays());
            historyBean.setIsOpen(remindBean.getIsOpen());
            getRemindBeanDao().update(historyBean);
            return true;
        } else {
            return false;
        }
    }

    public void deleteRemind(RemindBean bean) {
        getRemindBeanDao().delete(bean);
    }

    public void deleteAllReminds() {
        // Removes every reminder row.
        getRemindBeanDao().deleteAll();
    }

    // TargetTodayBean表操作
    public TargetTodayBeanDao getTargetTodayBeanDao() {
        return daoSession.getTargetTodayBeanDao();
    }

    /**
     * Upserts by date: it inserts when no target exists for that date, otherwise updateTarget
     * overwrites target and ym on the stored row, which keeps its own _id. This keeps at most one
     * target row per date.
     */
    public void saveTarget(TargetTodayBean targetTodayBean) {
        TargetTodayBean bean = queryTargetByDate(targetTodayBean.getDate());
        if (bean == null) {
            getTargetTodayBeanDao().insertOrReplace(targetTodayBean);
        } else {
            updateTarget(targetTodayBean);
        }

    }

    public TargetTodayBean queryTargetByDate(String date) {
        // unique() relies on the one-row-per-date rule that saveTarget keeps.
        return getTargetTodayBeanDao().queryBuilder().where(TargetTodayBeanDao.Properties.Date.eq(date)).unique();
    }

    public boolean updateTarget(TargetTodayBean targetTodayBean) {
        TargetTodayBean historyBean = queryTargetByDate(targetTodayBean.getDate());
        if (historyBean != null) {
            historyBean.setDate(targetTodayBean.getDate());
            historyBean.setTarget(targetTodayBean.getTarget());
            historyBean.setYm(targetTodayBean.getYm());
            getTargetTodayBeanDao().update(historyBean);
            return true;
        } else {
            return false;
        }
    }

    public List<TargetTodayBean> queryTargetsByYm(String ym) {
        // Returns every target whose Ym column equals the given string.
        return getTargetTodayBeanDao().queryBuilder().where(TargetTodayBeanDao.Properties.Ym.eq(ym)).build().list();
    }
}
