package com.drasatia.tools.drinkminder;

import static com.drasatia.tools.drinkminder.RemindersTest.app;
import static com.drasatia.tools.drinkminder.RemindersTest.click;
import static com.drasatia.tools.drinkminder.RemindersTest.idle;
import static com.drasatia.tools.drinkminder.RemindersTest.list;
import static com.drasatia.tools.drinkminder.RemindersTest.open;
import static com.drasatia.tools.drinkminder.RemindersTest.row;
import static com.drasatia.tools.drinkminder.RemindersTest.save;
import static com.drasatia.tools.drinkminder.RemindersTest.startMain;
import static com.drasatia.tools.drinkminder.RemindersTest.switchRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.drasatia.tools.drinkminder.activity.MainActivity;
import com.drasatia.tools.drinkminder.keepalive.MainService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Job 22: while MainService runs, a minute tick posts the reminder notification for an open
 * reminder whose time and weekday are now, if notifications are on. The clock is the real one:
 * reminders are set to the current minute and weekday (or away from them).
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderNotificationTest {

    private NotificationManager notifications;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
    }

    /** Main screen from the first run, MainService run from the intent MainActivity sent. */
    private void startWithService() throws Exception {
        MainActivity main = startMain();
        Intent started = shadowOf(app()).getNextStartedService();
        Robolectric.buildService(MainService.class, started).create().startCommand(0, 1);
        notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.cancelAll();
        awaitQuietMinute();
        screen = open(main, R.id.ll_remind);
    }

    /** Waits until at least 30 s of this minute are left and no seeded reminder is due now or an hour later. */
    private static void awaitQuietMinute() throws InterruptedException {
        while (Calendar.getInstance().get(Calendar.SECOND) > 30
                || RemindersTest.SEEDED.contains(now()) || RemindersTest.SEEDED.contains(later())) {
            Thread.sleep(1000);
        }
    }

    private static int hour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    private static int minute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /** Today's weekday option of the reminder dialog (Sun = 0). */
    private static int today() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** The dialog taps that leave only today chosen. */
    private static int[] allButToday() {
        return Arrays.stream(new int[]{0, 1, 2, 3, 4, 5, 6}).filter(d -> d != today()).toArray();
    }

    /** Sends the minute tick and returns the reminder notification it posted, or null. */
    private Notification tick() {
        notifications.cancelAll();
        app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        return shadowOf(notifications).getNotification(200);
    }

    /** Position of the first listed reminder at the given time. */
    private int at(String time) {
        return RemindersTest.times(RemindersTest.listed(list(screen))).indexOf(time);
    }

    private static String now() {
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
    }

    private static String later() {
        return String.format(Locale.US, "%02d:%02d", (hour() + 1) % 24, minute());
    }

    @Test
    public void tickAtAReminderTimeOnItsDayPostsTheNotification() throws Exception {
        startWithService();
        click(screen.findViewById(R.id.btn_add));
        save(-1, 0, allButToday());                 // the dialog's time (now), today only
        Notification posted = tick();
        assertEquals("Water Reminder reminder", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Time for a glass of water", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        switchRow(list(screen), at(now()));           // switched off: nothing
        assertNull(tick());

        // The 07:00 reminder keeps the weekdays FirstStepsActivity stored; moved to now, it is due.
        click(row(list(screen), at("07:00")).getChildAt(0));
        save(hour(), minute());
        assertNotNull(tick());
    }

    @Test
    public void noNotificationAtAnotherTimeOrDayOrWithNotificationsOff() throws Exception {
        startWithService();
        click(screen.findViewById(R.id.btn_add));
        save(-1, 0, today());                         // now, every day but today
        assertNull(tick());

        click(row(list(screen), at(now())).getChildAt(0));
        save((hour() + 1) % 24, minute(), today());   // all days, an hour later
        assertNull(tick());

        click(row(list(screen), at(later())).getChildAt(0));
        save(hour(), minute());                       // back to now
        assertNotNull(tick());

        Activity settings = open(screen, R.id.iv_setting);
        click(settings.findViewById(R.id.rl_notification));
        assertNull(tick());
    }
}
