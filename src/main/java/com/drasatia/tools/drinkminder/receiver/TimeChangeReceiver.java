/*
 * Posts a reminder notification when a once-a-minute time tick matches a saved reminder's time and
 * weekday. onReceive acts only on Intent.ACTION_TIME_TICK: it loads the open reminders from
 * DbManager, reads the notification switch from PreferenceStore, and compares the current time and
 * weekday strings with each reminder. On a match it calls showNotification, which builds a
 * channel-based notification on Android O and later and a NotificationCompat one on older
 * versions. Every post uses id 200, so a newer reminder replaces the one already shown rather than
 * stacking.
 */
package com.drasatia.tools.drinkminder.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.activity.MainActivity;
import com.drasatia.tools.drinkminder.bean.RemindBean;
import com.drasatia.tools.drinkminder.util.CalendarUtils;
import com.drasatia.tools.drinkminder.util.DbManager;
import com.drasatia.tools.drinkminder.util.PreferenceStore;
import com.drasatia.tools.drinkminder.util.DateUtil;

import java.util.Arrays;
import java.util.List;

public class TimeChangeReceiver extends BroadcastReceiver {

    /**
     * Builds and posts the reminder. Tapping it opens MainActivity, and auto-cancel removes it
     * once it is tapped. Because the id is fixed at 200, several matches in the same minute leave
     * a single notification on screen.
     */
    private void showNotification(Context context){
        Intent startIntent = new Intent(context, MainActivity.class);
        // SINGLE_TOP reuses MainActivity when it is already on top of the task instead of starting
        // a second copy.
        startIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        //此处对应点击通知跳转Activity
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, startIntent, PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notifyManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        // From Android O on, notifications need a channel, so vibration and silence are set on
        // channel "2" rather than on the notification itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("2","channel_name",importance);
            channel.enableVibration(true);
            // The pattern waits 0 ms, vibrates 300 ms, pauses 100 ms, then vibrates 300 ms again.
            long[] vibrate = {0, 300, 100, 300};
            channel.setVibrationPattern(vibrate);
            channel.setSound(null, null);  // 不发出声响
            // This runs on every match. Once channel "2" exists, the system keeps its settings, so
            // later changes to importance, sound or vibration here do not reach an existing
            // channel.
            notifyManager.createNotificationChannel(channel);
            //创建通知对象 需要设置channeld
            Notification.Builder builder = new Notification.Builder(context)
                    .setChannelId("2")
                    .setContentTitle(context.getResources().getString(R.string.app_name)+" "+context.getResources().getString(R.string.notification_content_main))
                    .setContentText(context.getResources().getString(R.string.notification_content))
                    .setContentIntent(pendingIntent)
                    .setTicker(context.getResources().getString(R.string.app_name)+" "+context.getResources().getString(R.string.notification_ticker))
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setSmallIcon(R.mipmap.ic_app);
            notification = builder.build();
        }else {
            // Before Android O there is no channel, so this branch uses the default sound and
            // vibration, unlike the silent channel above.
            notification = new NotificationCompat.Builder(context)
                    .setContentTitle(context.getResources().getString(R.string.app_name)+" "+context.getResources().getString(R.string.notification_content_main))
                    .setContentText(context.getResources().getString(R.string.notification_content))
                    .setContentIntent(pendingIntent)
                    .setTicker(context.getResources().getString(R.string.app_name)+" "+context.getResources().getString(R.string.notification_ticker))
                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setSmallIcon(R.mipmap.ic_app)
                    .build();
        }
        //发送状态栏通知
        notifyManager.notify(200,notification);
    }

    private DbManager dbManager;


    @Override
    public void onReceive(Context context, Intent intent) {
        // Fetched again on each broadcast, since a receiver gets its Context only through
        // onReceive.
        dbManager = DbManager.getInstance(context);
        String action = intent.getAction();
        switch (action){
            case Intent.ACTION_TIME_TICK:
                 List<RemindBean> list  = dbManager.queryOpenReminders();
                 // Notifications stay on until the user has turned this switch off.
                 boolean isNotification = PreferenceStore.getInstance()
                        .get("SP_NOTIFICATION_SWITCH",true);
                String time = DateUtil.getCurrentTime();
                String week = CalendarUtils.getWeek();
                Log.d("TimeChangeReceiver", "onReceive: week = "+week+", time = "+time+", isNotification = "+isNotification);
                // Skips the work when there are no open reminders.
                if (null != list&&list.size()!=0){
                    if (isNotification){
                        for (RemindBean remindBean : list){
                            // Days are stored as one comma-separated string. For example, "a,b"
                            // becomes the list [a, b].
                            List<String> days = Arrays.asList(remindBean.getDays().split(","));
                            Log.d("TimeChangeReceiver", "onReceive: weeks = "+days.toString());
                            // Both checks are exact string matches. DateUtil.getCurrentTime must
                            // produce the same format as the stored remind time, and
                            // CalendarUtils.getWeek must produce the same tokens as the stored
                            // days.
                            if (time.equals(remindBean.getRemindTime()) && days.contains(week)){
                                showNotification(context);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
