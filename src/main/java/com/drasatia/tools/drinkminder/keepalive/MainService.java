/*
 * Runs as a long-lived service that holds a partial wake lock, listens for screen and minute-tick
 * broadcasts, and shows an ongoing notification with today's intake against the daily target.
 * onCreate sets up the receivers, the lock and the notification. Each onStartCommand binds to
 * GuardService, and when that binding drops, the connection callback starts GuardService and binds
 * again. While a client is bound, the service is registered on EventBus so that a NotifiEventMsg
 * can show or remove the notification. onDestroy undoes the receivers, the lock and the binding.
 */
package com.drasatia.tools.drinkminder.keepalive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.drasatia.tools.drinkminder.ProcessConnectionStub;
import com.drasatia.tools.drinkminder.activity.MainActivity;
import com.drasatia.tools.drinkminder.app.WaterReminderApplication;
import com.drasatia.tools.drinkminder.bean.DrinkWaterTodayBean;
import com.drasatia.tools.drinkminder.bean.NotifiEventMsg;
import com.drasatia.tools.drinkminder.constant.AppStrings;
import com.drasatia.tools.drinkminder.receiver.TimeChangeReceiver;
import com.drasatia.tools.drinkminder.util.ConversionUtils;
import com.drasatia.tools.drinkminder.util.DateUtil;
import com.drasatia.tools.drinkminder.util.DbManager;
import com.drasatia.tools.drinkminder.util.PreferenceStore;
import com.zhy.autolayout.R;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainService extends Service {

    /**
     * Constant ID, so every startForeground call replaces the same notification instead of adding
     * a new one.
     */
    private int notificationId = 100;
    private NotificationManager notificationManager;
    /**
     * Starts from the stored preference (default true) and is updated later by onEvent.
     */
    private boolean quickOperationEnabled;
    private PowerManager.WakeLock wakeLock;//电源锁
    /**
     * Created and registered in registerScreenReceivers and unregistered in onDestroy, so the two
     * must stay paired.
     */
    private OnePixelReceiver screenReceiver;
    private TimeChangeReceiver timeChangeReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("MainService", "MainService onCreate");
        registerScreenReceivers();
        acquireWakeLock(this);
        //初始化通知
        quickOperationEnabled = PreferenceStore.getInstance().get("SP_NOTIFICATION_QUICK_OPERATION",true);
        if (quickOperationEnabled){
            showNotification(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A start through startForegroundService (the job's restart) must reach
            // startForeground; with quick operation off the notification goes again at once.
            showNotification(this);
            stopForeground(true);
        }
    }

    /**
     * The same instance is passed to every bindService call and to unbindService in onDestroy; the
     * unbind only matches a binding made with this exact object.
     */
    private ServiceConnection guardConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 连接上了
            Log.d("MainService", "MainService:建立链接");

        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            //断开链接了...
            //启动Service
            Intent guardService = new Intent(MainService.this,GuardService.class);
            // Starting the service, as well as binding to it, keeps GuardService running even when
            // no binding holds it.
            startService(guardService);
            //重新连接,保护自己
            Intent rebound = new Intent(MainService.this, GuardService.class);
            bindService(rebound, guardConnection, Context.BIND_IMPORTANT);
        }
    };


    /**
     * 与守护进程绑定时注册事件总线并返回Binder
     */
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // The registration lasts until onUnbind, so onEvent only receives messages while a client
        // is bound.
        EventBus.getDefault().register(this);
        return new ProcessConnectionStub() {};
    }

    /**
     * Synchronized with releaseWakeLock; the null check means a second call does nothing while a
     * lock is held.
     */
    private synchronized void acquireWakeLock(Context context) {
        if(wakeLock == null) {
            PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, MainService.class.getName());
            // Acquired with no timeout, so the CPU stays awake until releaseWakeLock runs in
            // onDestroy.
            wakeLock.acquire();
            Log.d("MainService", "get lock");
        }
    }

    private synchronized void releaseWakeLock() {
        if(wakeLock != null) {
            if(wakeLock.isHeld()) {
                wakeLock.release();
                Log.d("MainService", "release lock");
            }
            // Clearing the field lets a later acquireWakeLock create a fresh lock.
            wakeLock = null;
        }
    }

    private void registerScreenReceivers(){
        screenReceiver = new OnePixelReceiver();
        IntentFilter filter = new IntentFilter();
        // Screen on/off and minute-tick broadcasts reach only receivers registered at runtime,
        // which is why they are registered here and not in the manifest.
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.USER_PRESENT");
        registerReceiver(screenReceiver, filter);
        //注册分钟变化广播接收者
        timeChangeReceiver = new TimeChangeReceiver();
        IntentFilter filter2 = new IntentFilter();
        // Delivered once a minute while this receiver stays registered.
        filter2.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(timeChangeReceiver, filter2);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 开启时把自己与守护进程绑定
        Intent guardService = new Intent(this,GuardService.class);
        // Binds on every start; guardConnection handles reconnecting if the binding is lost.
        bindService(guardService,guardConnection,Context.BIND_IMPORTANT);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenReceiver);
        unregisterReceiver(timeChangeReceiver);
        releaseWakeLock();
        // Undoes the binding made in onStartCommand.
        unbindService(guardConnection);
        super.onDestroy();
    }

    /**
     * 响应快速操作开关变化
     */
    @Subscribe
    public void onEvent(NotifiEventMsg msg){
        // true shows the notification again through startForeground; false removes it by leaving
        // the foreground state.
        quickOperationEnabled = msg.isStart();
        if (quickOperationEnabled){
            //显示通知
            showNotification(this);
        }
        else {
            //取消通知
            stopForeground(true);
        }
    }
    
    @Override
    public boolean onUnbind(Intent intent) {
        // Pairs with the registration in onBind.
        EventBus.getDefault().unregister(this);
        return super.onUnbind(intent);
    }

    //显示通知
    private void showNotification(Context context){
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // SINGLE_TOP reuses MainActivity when it is already on top; FLAG_IMMUTABLE keeps the
        // intent unchangeable by whoever fires it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE);
        notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        Notification notification;

        //Android O 之后通知必须绑定渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //初始化NotificationChannel
            NotificationChannel notificationChannel = new NotificationChannel("1", //渠道id
                    "channel_name_1", //渠道名称
                    NotificationManager.IMPORTANCE_DEFAULT); //渠道重要等级
            // Creating a channel whose ID already exists does not change its importance or sound,
            // so these settings only apply the first time the channel is created.
            notificationChannel.setSound(null,null);//设置通知无声音
            notificationManager.createNotificationChannel(notificationChannel);

            //初始化Notification
            String contentText = getProgressText(context);
            Notification.Builder notifyBuilder = new Notification.Builder(context)
                    .setChannelId("1")
                    .setContentTitle(context.getResources().getString(R.string.app_name))
                    .setContentText(contentText)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.app_icon);
            notification = notifyBuilder.build();
        } else {
            String contentText = getProgressText(context);
            // Used below Android 8.0, where channels do not exist and priority is set on the
            // notification itself.
            NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(context)
                    .setContentTitle(context.getResources().getString(R.string.app_name))
                    .setContentText(contentText)
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)//设置通知重要性等级
                    .setAutoCancel(false)
                    .setOngoing(true)//设置为true,通知不能被用户移除
                    .setSmallIcon(R.drawable.app_icon);
            notification = notifyBuilder.build();
        }
        // Shown as the service's foreground notification, as a start through
        // startForegroundService requires.
        startForeground(notificationId, notification);
    }

    //获取进度文本,格式：今日已喝量/今日目标(带单位)
    private String getProgressText(Context context){
        //获取今日目标
        String target= PreferenceStore.getInstance().get("SP_DRINKING_WATER_TARGET_TODAY","2100");
        // The two branches below match unit against the mg and lbs strings. Any other unit leaves
        // dbValue at 0 and the target without a suffix.
        String unit = PreferenceStore.getInstance().get("SP_WEIGHT_UNIT",AppStrings.cancelString);
        //获取喝水数据
        String today = DateUtil.getCurrentDate();
        // Loads every record stored under today's date string, and the loop below totals them in
        // the chosen unit.
        List<DrinkWaterTodayBean> todayBeans = DbManager.getInstance(context).queryDrinkWaterByDate(today);
        // If there are no records, dbValue stays "0", giving for example "0/2100" plus the suffix.
        int dbml = 0;
        String dbValue = String.valueOf(dbml);
        float dboz = 0.0f;
        for (DrinkWaterTodayBean todayBean : todayBeans) {
            // 单位设置
            if(WaterReminderApplication.getAppContext().getResources().getString(R.string.mg).equals(unit)){
                // Throws NumberFormatException if a stored millilitre value is not an integer
                // string.
                dbml = dbml + Integer.parseInt(todayBean.getWaterMl());
                dbValue = String.valueOf(dbml);

            }else if(WaterReminderApplication.getAppContext().getResources().getString(R.string.lbs).equals(unit)){
                // Adding through BigDecimal avoids float drift: with dboz 0.1 and a record of
                // "0.2", the sum is exactly 0.3 and dbValue becomes "0.3".
                BigDecimal sum = new BigDecimal(Float.toString(dboz));
                // The BigDecimal string constructor throws if the stored ounce value is not
                // numeric.
                BigDecimal amount = new BigDecimal(todayBean.getWaterOz());
                dboz = sum.add(amount).floatValue();
                dbValue = String.valueOf(dboz);
            }
        }
        // 单位设置
        if(WaterReminderApplication.getAppContext().getResources().getString(R.string.mg).equals(unit)){
            // For example, the default target "2100" becomes "2100" followed by the millilitre
            // suffix.
            target = target +WaterReminderApplication.getAppContext().getResources().getString(R.string.mlOneTime);
        }else if(WaterReminderApplication.getAppContext().getResources().getString(R.string.lbs).equals(unit)){
            target = ConversionUtils.gramsToOunces(target)+WaterReminderApplication.getAppContext().getResources().getString(R.string.ozOneTime);
        }
        // For example, with the mg unit and records "250" and "300", the result is "550/" followed
        // by the target and its suffix.
        return dbValue + "/" + target;
    }

}
