/*
 * Robolectric tests that seed drink, target and achievement rows, log two drinks on the Today tab,
 * then read the Record tab's month label, day and month rings and trophy images while moving
 * through the calendar. The seeded month is picked relative to the real current date, so expected
 * texts are derived from it. Each test first resets singletons so saved rows and preferences do
 * not carry over.
 */
package com.drasatia.tools.drinkminder;

import static com.drasatia.tools.drinkminder.TodayTabTest.click;
import static com.drasatia.tools.drinkminder.TodayTabTest.drink;
import static com.drasatia.tools.drinkminder.TodayTabTest.firstRun;
import static com.drasatia.tools.drinkminder.TodayTabTest.idle;
import static com.drasatia.tools.drinkminder.TodayTabTest.saveAchievement;
import static com.drasatia.tools.drinkminder.TodayTabTest.saveDrink;
import static com.drasatia.tools.drinkminder.TodayTabTest.saveTarget;
import static com.drasatia.tools.drinkminder.TodayTabTest.tab;
import static com.drasatia.tools.drinkminder.TodayTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drasatia.tools.drinkminder.fragment.DrinkingWaterFragment;
import com.drasatia.tools.drinkminder.fragment.DrinkingWaterRecordFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.List;

/**
 * Job 15: the Record tab's day and month rings, calendar moves and trophies, from rows the Today
 * tab and earlier days saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class RecordTabTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
    }

    /** How many months back the nearest earlier 31-day month is whose number is at most maxMonth. */
    private static int monthsBackTo31DayMonth(int maxMonth) {
        // Steps back from last month until a month has 31 days and a month number no higher than
        // maxMonth. The month totals below assume 31 days, and day 32 is then a greyed cell of the
        // next month. Run in March with maxMonth 9, February fails and January gives 2.
        int back = 1;
        while (YearMonth.now().minusMonths(back).lengthOfMonth() != 31 || YearMonth.now().minusMonths(back).getMonthValue() > maxMonth) {
            back++;
        }
        return back;
    }

    private static String day(YearMonth month, int day) {
        return month.atDay(day).toString();
    }

    /** Opens the Record tab from the bottom bar. */
    private static View recordTab(Activity main) {
        click(main.findViewById(R.id.record_click_view));
        return tab(main, DrinkingWaterRecordFragment.class).getView();
    }

    /** Taps a day of the shown month on the calendar grid. */
    private static void tapDay(View record, YearMonth shown, int day) {
        View grid = ((ViewGroup) record.findViewById(R.id.calendarView)).getChildAt(1);
        // The grid starts on Sunday: getValue() runs Monday 1 to Sunday 7, so % 7 puts Sunday in
        // column 0. If day 1 is a Wednesday (3), day 5 is cell 7, column 0 of row 1. Day 32 of a
        // 31-day month is at most cell 37, inside the 6 by 7 grid.
        int cell = shown.atDay(1).getDayOfWeek().getValue() % 7 + day - 1;
        float x = grid.getWidth() / 7f * (cell % 7 + 0.5f);
        float y = grid.getHeight() / 6f * (cell / 7 + 0.5f);
        long now = SystemClock.uptimeMillis();
        // A down and up at one point is delivered as a tap; idle() runs the queued work so the
        // rings are updated before they are read.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static List<String> dayRing(View record) {
        return List.of(text(record, R.id.tvTodayProgress), text(record, R.id.tvTodayCurrent), text(record, R.id.tvTodayTarget));
    }

    private static List<String> monthRing(View record) {
        return List.of(text(record, R.id.tvMonthProgress), text(record, R.id.tvMonthCurrent), text(record, R.id.tvMonthTarget));
    }

    private static int trophy(View record, int id) {
        // Compares trophies by the resource their drawable was created from.
        return shadowOf(((ImageView) record.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void ringsFollowSavedRowsAndTargetsThroughMonthMovesDayPicksAndTrophies() throws Exception {
        firstRun(false);
        int back = monthsBackTo31DayMonth(9);
        YearMonth earlier = YearMonth.now().minusMonths(back);
        saveDrink(day(earlier, 5), "700", "24.0");
        saveDrink(day(earlier, 5), "800", "28.0");
        saveTarget(day(earlier, 5), "3000");
        saveDrink(day(earlier, 12), "500", "17.0");
        saveTarget(day(earlier, 12), "2000");
        // Water was logged on the two days before today: today's first drink makes three days.
        saveAchievement(LocalDate.now().minusDays(1).toString());
        saveAchievement(LocalDate.now().minusDays(2).toString());
        Activity main = Launcher.launch();
        View today = tab(main, DrinkingWaterFragment.class).getView();
        // Two drinks give the 700 ml that both rings show for today.
        drink(today);
        drink(today);

        View record = recordTab(main);
        String thisMonth = YearMonth.now().toString();
        // 2100 ml per day in litres: a 30-day month gives 30 * 21 / 10.0 = 63.0, shown as 63.0L.
        String thisMonthTarget = YearMonth.now().lengthOfMonth() * 21 / 10.0 + "L";
        assertEquals(thisMonth, text(record, R.id.tvMonth));
        // 700 of 2100 ml is 33.3%, shown as 33%.
        assertEquals(List.of("33%", "700ml", "2100ml"), dayRing(record));
        assertEquals(List.of("1%", "0.7L", thisMonthTarget), monthRing(record));
        assertEquals(R.mipmap.ic_trophy_01_3, trophy(record, R.id.ivTrophy1));
        assertEquals(R.mipmap.ic_trophy_03_3, trophy(record, R.id.ivTrophy2));
        assertNotEquals(R.mipmap.ic_trophy_07_3, trophy(record, R.id.ivTrophy3));

        for (int i = 0; i < back; i++) {
            click(record.findViewById(R.id.downMonth));
        }
        assertEquals(earlier.toString(), text(record, R.id.tvMonth));
        // 29 days at the 2100 ml preference target, two at their saved 3000 and 2000 ml.
        assertEquals(List.of("3%", "2.0L", "65.9L"), monthRing(record));
        tapDay(record, earlier, 5);
        assertEquals(List.of("50%", "1500ml", "3000ml"), dayRing(record));
        tapDay(record, earlier, 12);
        assertEquals(List.of("25%", "500ml", "2000ml"), dayRing(record));
        // Day 13 has no rows, so its ring falls back to the 2100 ml preference target.
        tapDay(record, earlier, 13);
        assertEquals(List.of("0%", "0ml", "2100ml"), dayRing(record));

        // A greyed day of the next month moves there.
        tapDay(record, earlier, 32);
        assertEquals(earlier.plusMonths(1).toString(), text(record, R.id.tvMonth));
        click(record.findViewById(R.id.upMonth));
        assertEquals(earlier.plusMonths(2).toString(), text(record, R.id.tvMonth));
        // Returns to the current month and today, restoring both rings.
        click(record.findViewById(R.id.today));
        assertEquals(thisMonth, text(record, R.id.tvMonth));
        assertEquals(List.of("33%", "700ml", "2100ml"), dayRing(record));
        assertEquals(List.of("1%", "0.7L", thisMonthTarget), monthRing(record));
    }

    @Test
    public void lbsRingsAddOuncesAndConvertTheMillilitreTargets() throws Exception {
        firstRun(true);
        int back = monthsBackTo31DayMonth(12);
        YearMonth earlier = YearMonth.now().minusMonths(back);
        // Each row carries millilitres and fluid ounces; the fl oz on the rings are sums of saved
        // ounces, 12.1 + 9.2 = 21.3 on day 5 and 45.3 for the month.
        saveDrink(day(earlier, 5), "344", "12.1");
        saveDrink(day(earlier, 5), "262", "9.2");
        saveTarget(day(earlier, 5), "3000");
        saveDrink(day(earlier, 20), "680", "24.0");
        View record = recordTab(Launcher.launch());
        // Targets convert at 0.035 fl oz per ml: 2100 ml gives 73.5 and 3000 ml gives 105.0.
        assertEquals(List.of("0%", "0fl oz", "73.5fl oz"), dayRing(record));

        for (int i = 0; i < back; i++) {
            click(record.findViewById(R.id.downMonth));
        }
        // (30 x 2100 + 3000) ml = 2310.0 fl oz.
        assertEquals(List.of("2%", "45.3fl oz", "2310.0fl oz"), monthRing(record));
        tapDay(record, earlier, 5);
        assertEquals(List.of("20%", "21.3fl oz", "105.0fl oz"), dayRing(record));
        tapDay(record, earlier, 20);
        // Percentages follow the millilitres: 680 of 2100 ml is 32.4%, whereas 24.0 of 73.5 fl oz
        // would be 32.7%.
        assertEquals(List.of("32%", "24.0fl oz", "73.5fl oz"), dayRing(record));
    }
}
