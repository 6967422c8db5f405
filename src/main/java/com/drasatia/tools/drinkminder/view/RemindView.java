/*
 * Callbacks to show a reminder and to report that one was deleted or saved.
 */
package com.drasatia.tools.drinkminder.view;

import com.drasatia.tools.drinkminder.bean.RemindBean;

public interface RemindView {
    void showRemind(RemindBean remindBean);
    void onRemindDeleted(int remindId);
    void onRemindSaved(int position, String time, String days);
}
