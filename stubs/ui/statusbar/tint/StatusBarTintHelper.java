/* Stand-in for a status-bar tint helper (not served by any registry): colours the window's system
   bars, written from this project's callers. */
package ui.statusbar.tint;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar, and the navigation bar too when its tint is enabled, through the
 * window. A tinted bar is drawn by the window itself, so its translucent flag is cleared.
 */
public class StatusBarTintHelper {
    private final Window window;
    private boolean statusBarTintEnabled;
    private boolean navigationBarTintEnabled;

    public StatusBarTintHelper(Activity activity) {
        window = activity.getWindow();
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintEnabled = enabled;
        if (enabled) {
            drawBarBackground(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        navigationBarTintEnabled = enabled;
        if (enabled) {
            drawBarBackground(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /** Gives every enabled bar this colour. */
    public void setStatusBarTintColor(int color) {
        if (statusBarTintEnabled) {
            window.setStatusBarColor(color);
        }
        if (navigationBarTintEnabled) {
            window.setNavigationBarColor(color);
        }
    }

    private void drawBarBackground(int translucentFlag) {
        window.clearFlags(translucentFlag);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
}
