/*
 * Exercises DbManager's save, query, update and delete calls for drinks, cups, daily targets,
 * reminders and achievements under Robolectric. Each test resets the singletons and gets DbManager
 * for the application again, so rows saved by other tests are not seen. Beans are built in memory,
 * saved, then changed and updated through the same objects, which works because saving sets their
 * key, as the tests check. The tests also fix which tables keep only one row per date.
 */
package com.drasatia.tools.drinkminder.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.drasatia.tools.drinkminder.TestSupport;
import com.drasatia.tools.drinkminder.bean.AchievementBean;
import com.drasatia.tools.drinkminder.bean.DrinkWaterTodayBean;
import com.drasatia.tools.drinkminder.bean.MyCupBean;
import com.drasatia.tools.drinkminder.bean.RemindBean;
import com.drasatia.tools.drinkminder.bean.TargetTodayBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * DbManager over the greenDAO tables of WaterReminder.db.
 */
@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

    private DbManager db;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        db = DbManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Only amount, date and month are set. The month is the first seven characters of the date, so
     * a yyyy-MM-dd date gives the yyyy-MM key that queryDrinkWaterByYm looks up.
     */
    private static DrinkWaterTodayBean drink(String ml, String date) {
        DrinkWaterTodayBean bean = new DrinkWaterTodayBean();
        bean.setWaterMl(ml);
        bean.setDate(date);
        bean.setYm(date.substring(0, 7));
        return bean;
    }

    @Test
    public void drinksAreFoundByDateAndByMonthAndDeleted() {
        // Two drinks fall on the same day, one later that month and one in the month before. The
        // day query finds two and the month query three, leaving out the earlier month's row.
        DrinkWaterTodayBean first = drink("250", "2026-12-01");
        db.saveDrinkWater(first);
        db.saveDrinkWater(drink("350", "2026-12-01"));
        db.saveDrinkWater(drink("150", "2026-12-18"));
        db.saveDrinkWater(drink("500", "2026-11-30"));

        assertNotNull("the key is set on insert", first.get_id());
        assertEquals(2, db.queryDrinkWaterByDate("2026-12-01").size());
        assertEquals(3, db.queryDrinkWaterByYm("2026-12").size());
        assertEquals(0, db.queryDrinkWaterByDate("2026-12-02").size());

        // Deleting by the saved bean removes only that row, as the other drink of that day
        // remains.
        db.deleteDrinkWater(first);
        List<DrinkWaterTodayBean> left = db.queryDrinkWaterByDate("2026-12-01");
        assertEquals(1, left.size());
        assertEquals("350", left.get(0).getWaterMl());
    }

    @Test
    public void onlyOneCupIsCurrentAfterSwitching() {
        // The constructor's last flag marks the current cup; at first only the small cup is
        // current.
        MyCupBean small = new MyCupBean(null, 1, "150", "5.0", true);
        MyCupBean large = new MyCupBean(null, 2, "500", "17.0", false);
        db.saveMyCup(small);
        db.saveMyCup(large);
        assertEquals("150", db.queryCurrentMyCup().getCapacityMl());

        // Both cups are changed before either update, so after the two updates only the large cup
        // is current.
        small.setIsCurrent(false);
        large.setIsCurrent(true);
        assertTrue(db.updateMyCup(small));
        assertTrue(db.updateMyCup(large));
        assertEquals("500", db.queryCurrentMyCup().getCapacityMl());

        // With every cup deleted no current cup is found, and updating a cup no longer in the
        // table returns false.
        db.deleteAllMyCups();
        assertNull(db.queryCurrentMyCup());
        assertFalse("an absent cup is not updated", db.updateMyCup(large));
    }

    @Test
    public void targetIsOnePerDateAndUpdatedInPlace() {
        // A second target for the same date replaces the first in place: that date reads 2500 and
        // the month holds two rows, one per date.
        db.saveTarget(new TargetTodayBean(null, "2026-12-18", "2026-12", "2100"));
        db.saveTarget(new TargetTodayBean(null, "2026-12-18", "2026-12", "2500"));
        db.saveTarget(new TargetTodayBean(null, "2026-12-17", "2026-12", "2000"));

        assertEquals("2500", db.queryTargetByDate("2026-12-18").getTarget());
        assertEquals(2, db.queryTargetsByYm("2026-12").size());
        // A date with no target gives null.
        assertNull(db.queryTargetByDate("2026-11-18"));
    }

    @Test
    public void remindersFilterOpenOnesAndUpdate() {
        // The last argument opens a reminder; at first only the morning one is open.
        RemindBean morning = new RemindBean(null, "07:00", "Mon,Tue", true);
        RemindBean night = new RemindBean(null, "21:00", "Sun", false);
        db.saveRemind(morning);
        db.saveRemind(night);
        assertEquals(1, db.queryOpenReminders().size());

        // Changes to a saved bean are written by updateRemind and read back by its key.
        night.setIsOpen(true);
        night.setRemindTime("22:30");
        assertTrue(db.updateRemind(night));
        assertEquals("22:30", db.queryRemindById(night.get_id()).getRemindTime());
        assertEquals(2, db.queryOpenReminders().size());

        db.deleteRemind(morning);
        assertEquals(1, db.loadAllReminds().size());
    }

    @Test
    public void achievementIsSavedOncePerDate() {
        // A second achievement for the same date is not added, so one row remains.
        db.saveAchievement(new AchievementBean(null, "08:00", "2026-12-18", false));
        db.saveAchievement(new AchievementBean(null, "09:00", "2026-12-18", false));
        assertEquals(1, db.loadAllAchievements().size());

        AchievementBean saved = db.queryAchievementByDate("2026-12-18");
        // The flag set on the bean found by date is saved by updateAchievement and read back by
        // its key.
        saved.setIsShow(true);
        assertTrue(db.updateAchievement(saved));
        assertTrue(db.queryAchievementById(saved.get_id()).getIsShow());
    }
}
