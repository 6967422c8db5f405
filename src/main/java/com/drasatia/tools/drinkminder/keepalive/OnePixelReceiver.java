package com.drasatia.tools.drinkminder.keepalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Opens OnePixelActivity when the screen goes off and closes it, through the "finish" broadcast,
 * when the screen comes on or the user unlocks.
 */
public class OnePixelReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            Intent onePixel = new Intent(context, OnePixelActivity.class);
            onePixel.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(onePixel);
        } else if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
            context.sendBroadcast(new Intent("finish"));
        }
    }
}
