/*
 * Schedules a periodic job that points back at this same service whenever it is started as a
 * service. Each job run checks whether MainService appears among the running services and, if it
 * does not, starts it again, as a foreground service on Android 8.0 and later. onStartCommand sets
 * up the schedule, onStartJob does the check synchronously, and onStopJob asks for no retry.
 */
package com.drasatia.tools.drinkminder.keepalive;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.List;

//JobService：Android5.0（API 21）以上提供的运行在主线程的服务，用于运行和管理任务（job）。
//需要启动处理的工作，通过JobScheduler指定执行条件以及回调JobService。JobScheduler
//类似于AlarmManger，只是它的执行并不是由时间触发，也不是必须要周期性执行，它可以
//根据指定运行一次和周期工作，也可以提供一系列条件，如充电、联网等。
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobWakeUpService extends JobService {
    /**
     * Fixed job ID: scheduling again with the same ID replaces the pending job, so repeated
     * onStartCommand calls keep a single job.
     */
    private int jobId = 1;

    /**
     * 服务是否已经启动
     */
    private boolean isServiceRunning(String className) {
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns at most 100 entries, so a service beyond those would read as not running; on
        // Android 8.0 and later the list holds only this app's own services.
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = activityManager
                .getRunningServices(100);

        // An empty list can only mean not running; the loop below would give the same answer.
        if (runningServiceInfos.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runningServiceInfos.size(); i++) {
            // Matches the fully qualified class name, which is why callers pass Class.getName().
            if (runningServiceInfos.get(i).service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    // 每次启动服务时调度周期任务
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //JobInfo构造方法中的第一个参数是任务ID，每个JobInfo都需要这个参数来唯一标识。第二个参数为执行此任务指定要使用的组件。
        JobInfo.Builder builder = new JobInfo.Builder(jobId,
                new ComponentName(this, JobWakeUpService.class));
        builder.setPeriodic(2000);//2秒执行一次

        //通过Builder构建JobScheduler
        JobScheduler jobScheduler = (JobScheduler) this.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());

        // START_STICKY asks the system to recreate the service after it is killed, which schedules
        // the job again.
        return Service.START_STICKY;
    }

    //当此作业任务的执行将在主线程下调度时执行。 需要注意，这个方法默认运行在“应用程序主线程”。除非使用多个进程或组件。
    // 在应用程序提供的回调方法onStartJob(JobParameters)上应避免重大或阻挡操作。
    @Override
    public boolean onStartJob(JobParameters params) {
        if (!isServiceRunning(MainService.class.getName())){
            Intent intent = new Intent(this,MainService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //Android8.0及以上版本使用前台服务方式启动
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
        // false means the work finished on the main thread here, so no jobFinished call is needed.
        return false;
    }

    //当jobfinished(JobParameters，boolean)没有通过应用程序调用并且回调系统决定它在当前运行期间不应该再继续执行它的特定作业时调用。
    @Override
    public boolean onStopJob(JobParameters params) {
        // false tells the scheduler not to retry the run it is stopping.
        return false;
    }
}
