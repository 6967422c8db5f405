/*
 * Runs a service that keeps a binding to MainService with BIND_IMPORTANT and, when that binding
 * drops, starts and binds MainService again. onStartCommand makes the first bind and returns
 * START_STICKY, and mainConnection reacts to each disconnect by repeating the start and the bind.
 * onBind hands out a fresh binder so the other side can hold a connection to this service in turn.
 */
package com.drasatia.tools.drinkminder.keepalive;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.drasatia.tools.drinkminder.ProcessConnectionStub;

/**
 * Guard process service: it binds MainService and starts and binds it again whenever that
 * connection drops, while MainService does the same for it.
 */
public class GuardService extends Service {

    /**
     * Kept in a field so the same connection object is reused for every rebind after a disconnect.
     */
    private ServiceConnection mainConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d("GuardService", "GuardService:建立链接");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Starting before binding keeps MainService running on its own, not only while this
            // binding lasts.
            startService(new Intent(GuardService.this, MainService.class));
            bindService(new Intent(GuardService.this, MainService.class), mainConnection, Context.BIND_IMPORTANT);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        bindService(new Intent(this, MainService.class), mainConnection, Context.BIND_IMPORTANT);
        // START_STICKY asks the system to recreate this service after its process is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new anonymous instance with no methods added; a non-null binder is
        // needed for the caller's connection to be reported as connected.
        return new ProcessConnectionStub() {};
    }
}
