package com.drasatia.tools.drinkminder.presenter;

import android.content.Context;
import android.util.Log;

import com.drasatia.tools.drinkminder.bean.RemindBean;
import com.drasatia.tools.drinkminder.custom.AddRemindDialog;
import com.drasatia.tools.drinkminder.view.RemindView;

/**
 * Turns dialog results into list changes on the RemindView; the presenter keeps no reminder list
 * of its own.
 */
public class RemindPresenter {
    private RemindView view;

    public RemindPresenter(RemindView view2) {
        this.view = view2;
    }

    public void deleteRemind(int position) {
        this.view.onRemindDeleted(position);
    }

    /**
     * Mode 0 is the add dialog, so only onRemindAdded does anything here and the update callback
     * is left empty.
     */
    public void showAddRemindDialog(Context context) {
        AddRemindDialog.Builder builder = new AddRemindDialog.Builder(context).setMode(0).setListener(new AddRemindDialog.RemindListener() {
            @Override
            public void onRemindUpdated(int postion, String newHour, String newMins) {
            }

            @Override
            public void onRemindAdded(String hour, String minute) {
                // The second value is stored as the reminder's days even though the parameter is
                // named minute; the log labels it week.
                Log.d("RemindPresenter", "add: time = " + hour + ", week = " + minute);
                RemindBean addRemind = new RemindBean();
                addRemind.setRemindTime(hour);
                addRemind.setDays(minute);
                // New reminders always start switched on.
                addRemind.setIsOpen(true);
                view.showRemind(addRemind);
            }
        });
        builder.build().show();
    }

    /**
     * Mode 1 edits the item at position, with the dialog prefilled from the given hour, minute and
     * selected options.
     */
    public void showEditRemindDialog(Context context, int position, String hour, String minute, String selectedOptions) {
        AddRemindDialog.Builder builder = new AddRemindDialog.Builder(context).setMode(1).setPosition(position).setHour(hour).setMinute(minute).setSelectedOptions(selectedOptions).setListener(new AddRemindDialog.RemindListener() {
            @Override
            public void onRemindAdded(String hour, String week) {
            }

            @Override
            public void onRemindUpdated(int position, String hour, String minute) {
                Log.d("RemindPresenter", "modification: position = " + position + ", time = " + hour + ", week = " + minute);
                view.onRemindSaved(position, hour, minute);
            }
        });
        builder.build().show();
    }
}
