package ir.lorrilix.driver.services.LocationWorker;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import ir.lorrilix.driver.Map.BackgroundLocationService;
import ir.lorrilix.driver.application.App;

/**
 * Job that brings the location service back after it was destroyed while the driver was online:
 * it runs once a network is available and starts the service if the driver is still online.
 */
public class LocationWorker extends JobService {
    static final int JOB_ID = 6000;

    public static void schedule(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, LocationWorker.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        if (App.getInstance().getPreferences().getIsOnline() == 1)
            ContextCompat.startForegroundService(this, new Intent(this, BackgroundLocationService.class));
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
