/*
 * Shows a one-by-one-pixel window in the top-left corner that closes itself if the screen is on
 * when it is created or resumed, or when a broadcast with the action "finish" arrives. A static
 * field holds the most recently created instance and is cleared in onDestroy.
 */
package com.drasatia.tools.drinkminder.keepalive;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class OnePixelActivity extends Activity {
    /**
     * Static reference to the latest instance, cleared when it is destroyed.
     */
    private static OnePixelActivity currentInstance;
    private BroadcastReceiver finishReceiver;

    private void finishIfScreenOn(){
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // true while the device is interactive; only then does the activity close itself.
        boolean isScreenOn = powerManager.isScreenOn();
        if(isScreenOn){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Overwritten by each new instance, so it refers only to the most recently created one.
        currentInstance = this;

        //设置Activity显示在左上角，坐标定位为左上角
        Window window = getWindow();
        window.setGravity(Gravity.LEFT | Gravity.TOP);

        WindowManager.LayoutParams attribute = window.getAttributes();
        attribute.x = 0;
        attribute.y = 0;
        // Together with the top-left gravity and zero offsets, this shrinks the window to a single
        // pixel at the screen origin.
        attribute.height = 1;
        attribute.width = 1;
        window.setAttributes(attribute);

        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };

        // Any broadcast with the bare action "finish" closes this activity, and the receiver is
        // removed in onDestroy.
        registerReceiver(finishReceiver, new IntentFilter("finish"));

        // Covers the case where the activity is created while the screen is already on.
        finishIfScreenOn();

        Log.d("OnePixelActivity", "onCreate: OnePixelActivity");
    }

     @Override
     protected void onDestroy() {
         Log.d("OnePixelActivity", "onDestroy: OnePixelActivity");

         unregisterReceiver(finishReceiver);
         // Clears the static reference so the destroyed activity is not kept in memory.
         currentInstance = null;

         super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the activity if it comes back to the foreground with the screen on.
        finishIfScreenOn();
    }
}
