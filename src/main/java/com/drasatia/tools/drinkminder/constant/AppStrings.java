/*
 * Resolves display strings from the application's resources once, when the class first loads, and
 * keeps them as constants next to the external storage root path. Each initializer calls
 * WaterReminderApplication.getAppContext(), so this class must not be touched before the
 * application's onCreate has stored the context.
 */
package com.drasatia.tools.drinkminder.constant;

import android.os.Environment;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.app.WaterReminderApplication;

public class AppStrings {

    /**
     * Ends with "/" so a file name can be appended directly.
     */
    public static final String externalStoragePath = Environment.getExternalStorageDirectory().getPath() + "/";

    public static final String titleString = WaterReminderApplication.getAppContext().getResources().getString(R.string.title_string);

    /**
     * Both presenters also pass this as the fallback when reading SP_WEIGHT_UNIT.
     */
    public static final String cancelString = WaterReminderApplication.getAppContext().getResources().getString(R.string.cancel);

    public static final String dialogMessage = WaterReminderApplication.getAppContext().getResources().getString(R.string.no_sdcard);

    public static final String confirmString = WaterReminderApplication.getAppContext().getResources().getString(R.string.confirm);

    public static final String defaultHeight = WaterReminderApplication.getAppContext().getResources().getString(R.string.no_input);

    /**
     * Reads the same resource as confirmString, so both hold the same text.
     */
    public static final String doneString = WaterReminderApplication.getAppContext().getResources().getString(R.string.confirm);
}
