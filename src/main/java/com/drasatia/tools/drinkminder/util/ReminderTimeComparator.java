/*
 * Orders reminders by time of day by removing the colon: "07:45" becomes 745 and "21:10" becomes
 * 2110, giving a negative result. This needs two-digit minutes.
 */
package com.drasatia.tools.drinkminder.util;

import com.drasatia.tools.drinkminder.bean.RemindBean;

import java.util.Comparator;

public class ReminderTimeComparator implements Comparator<RemindBean> {

    @Override
    public int compare(RemindBean o1, RemindBean o2) {
        String[] firstParts = o1.getRemindTime().split(":");
        int firstTime = Integer.parseInt(firstParts[0] + firstParts[1]);
        String[] secondParts = o2.getRemindTime().split(":");
        return firstTime - Integer.parseInt(secondParts[0] + secondParts[1]);
    }
}
