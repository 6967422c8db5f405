package com.drasatia.tools.drinkminder;

import static com.drasatia.tools.drinkminder.RemindersTest.app;
import static com.drasatia.tools.drinkminder.RemindersTest.click;
import static com.drasatia.tools.drinkminder.RemindersTest.idle;
import static com.drasatia.tools.drinkminder.RemindersTest.open;
import static com.drasatia.tools.drinkminder.RemindersTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.PowerManager;

import com.drasatia.tools.drinkminder.activity.MainActivity;
import com.drasatia.tools.drinkminder.keepalive.GuardService;
import com.drasatia.tools.drinkminder.keepalive.JobWakeUpService;
import com.drasatia.tools.drinkminder.keepalive.MainService;
import com.drasatia.tools.drinkminder.keepalive.OnePixelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;

/**
 * Jobs 23 and 24. Robolectric runs no service itself: each service intent the app started is run
 * through a ServiceController, and GuardService's bind of MainService is answered by binding the
 * running MainService, as Android does.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveServicesTest {

    private MainActivity main;
    private ServiceController<MainService> mainService;
    private Intent jobIntent;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
    }

    /** First run, then the three services in the order MainActivity started them. */
    private void start(int... firstStepTaps) throws Exception {
        main = startMain(firstStepTaps);
        Intent mainIntent = next(MainService.class);
        Intent guardIntent = next(GuardService.class);
        jobIntent = next(JobWakeUpService.class);
        mainService = Robolectric.buildService(MainService.class, mainIntent).create().startCommand(0, 1);
        next(GuardService.class);          // MainService binds GuardService
        Robolectric.buildService(GuardService.class, guardIntent).create().startCommand(0, 1);
        next(MainService.class);           // GuardService binds MainService
        mainService.bind();
    }

    /** The next service intent the app started or bound, which must name the class. */
    private static Intent next(Class<?> service) {
        Intent intent = shadowOf(app()).getNextStartedService();
        assertEquals(service.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String ongoing() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(100);
        return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /** Job 23: today's total / target, refreshed by a drink, hidden and shown by the settings switch. */
    @Test
    public void ongoingNotificationShowsTodaysTotalOverTarget() throws Exception {
        start();
        assertEquals("0/2100ml", ongoing());
        click(main.findViewById(R.id.btnAdd));
        assertEquals("350/2100ml", ongoing());

        Activity settings = open(main, R.id.ll_set_up);
        click(settings.findViewById(R.id.rl_notification_toggle));
        assertNull(ongoing());
        click(settings.findViewById(R.id.rl_notification_toggle));
        assertEquals("350/2100ml", ongoing());
    }

    /** In pounds the total and target are fluid ounces; with the switch stored off nothing shows. */
    @Test
    public void ongoingNotificationInOuncesAndWhenStoredOff() throws Exception {
        start(R.id.tv_lbs);
        click(main.findViewById(R.id.btnAdd));
        assertEquals("12.0/73.5fl oz", ongoing());
        mainService.unbind().destroy();

        Activity settings = open(main, R.id.ll_set_up);
        click(settings.findViewById(R.id.rl_notification_toggle));
        ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        Robolectric.buildService(MainService.class).create();
        assertNull(ongoing());
    }

    /** GuardService's connection to MainService, or MainService's to GuardService. */
    private static ServiceConnection connectionOf(Class<?> owner) {
        for (ServiceConnection c : shadowOf(app()).getBoundServiceConnections()) {
            if (c.getClass().getEnclosingClass() == owner) {
                return c;
            }
        }
        throw new AssertionError("no connection of " + owner);
    }

    /** Job 24: each service restarts and rebinds the other; the job; the one-pixel screen. */
    @Test
    public void servicesKeepEachOtherAlive() throws Exception {
        start();
        connectionOf(GuardService.class).onServiceDisconnected(new ComponentName(app(), MainService.class));
        next(MainService.class);           // started
        next(MainService.class);           // bound
        connectionOf(MainService.class).onServiceDisconnected(new ComponentName(app(), GuardService.class));
        next(GuardService.class);
        next(GuardService.class);

        JobWakeUpService job = Robolectric.buildService(JobWakeUpService.class, jobIntent).create().startCommand(0, 1).get();
        JobInfo info = ((JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1);
        assertEquals(JobWakeUpService.class.getName(), info.getService().getClassName());
        assertTrue(info.isPeriodic());
        job.onStartJob(null);              // MainService not among the running services
        MainService restarted = Robolectric.buildService(MainService.class, next(MainService.class)).create().get();
        assertNotNull("started in the foreground, it goes foreground", shadowOf(restarted).getLastForegroundNotification());

        Activity onePixel = screen(Intent.ACTION_SCREEN_OFF, false);
        assertEquals(OnePixelActivity.class, onePixel.getClass());
        assertFalse(onePixel.isFinishing());
        screen(Intent.ACTION_SCREEN_ON, true);
        assertTrue(onePixel.isFinishing());
    }

    /** Sends a screen broadcast with the screen on or off; returns the activity it opened, started. */
    private static Activity screen(String action, boolean on) throws Exception {
        shadowOf((PowerManager) app().getSystemService(Context.POWER_SERVICE)).setIsInteractive(on);
        app().sendBroadcast(new Intent(action));
        idle();
        Intent opened = shadowOf(app()).getNextStartedActivity();
        return opened == null ? null : Launcher.start(opened).get();
    }

    /** A running MainService is not started again; a one-pixel screen opened with the screen on closes. */
    @Test
    public void jobAndOnePixelLeaveWhatIsAlreadyRight() throws Exception {
        start();
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app(), MainService.class);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        Robolectric.buildService(JobWakeUpService.class, jobIntent).create().get().onStartJob(null);
        assertNull(shadowOf(app()).getNextStartedService());

        assertTrue(screen(Intent.ACTION_SCREEN_OFF, true).isFinishing());
        Activity onePixel = screen(Intent.ACTION_SCREEN_OFF, false);
        screen(Intent.ACTION_USER_PRESENT, false);
        assertTrue(onePixel.isFinishing());
    }
}
