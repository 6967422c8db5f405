/*
 * Opens the reminder dialog for adding or editing a reminder and hands the result back to
 * RemindView. The presenter keeps no reminder list and stores nothing itself. Mode 0 is add and
 * mode 1 is edit with the fields filled in. Each listener acts only in the callback that matches
 * its mode and leaves the other one empty. Deleting only passes the position on to the view.
 */
package com.drasatia.tools.drinkminder.presenter;

import android.content.Context;
import android.util.Log;

import com.drasatia.tools.drinkminder.bean.RemindBean;
import com.drasatia.tools.drinkminder.custom.AddRemindDialog;
import com.drasatia.tools.drinkminder.view.RemindView;

public class RemindPresenter {
    private RemindView view;

    public RemindPresenter(RemindView view) {
        this.view = view;
    }

    public void deleteRemind(int position) {
        this.view.onRemindDeleted(position);
    }

    public void showAddRemindDialog(Context context) {
        // In mode 0 only onRemindAdded does anything, so the empty update callback here has no
        // effect.
        AddRemindDialog.Builder builder = new AddRemindDialog.Builder(context).setMode(0).setListener(new AddRemindDialog.RemindListener() {
            @Override
            public void onRemindUpdated(int position, String time, String repeats) {
            }

            @Override
            public void onRemindAdded(String time, String repeats) {
                Log.d("RemindPresenter", "add: time = " + time + ", week = " + repeats);
                // A new reminder starts switched on, holding the time and repeat strings exactly
                // as the dialog produced them.
                RemindBean addRemind = new RemindBean();
                addRemind.setRemindTime(time);
                addRemind.setDays(repeats);
                addRemind.setIsOpen(true);
                view.showRemind(addRemind);
            }
        });
        builder.build().show();
    }

    public void showEditRemindDialog(Context context, int position, String hour, String minute, String selectedOptions) {
        // The position goes into the dialog and comes back in onRemindUpdated, which is how the
        // view knows which row to replace. Hour, minute and the selected repeat options fill in
        // the dialog.
        AddRemindDialog.Builder builder = new AddRemindDialog.Builder(context).setMode(1).setPosition(position).setHour(hour).setMinute(minute).setSelectedOptions(selectedOptions).setListener(new AddRemindDialog.RemindListener() {
            @Override
            public void onRemindAdded(String time, String repeats) {
            }

            @Override
            public void onRemindUpdated(int position, String time, String repeats) {
                Log.d("RemindPresenter", "modification: position = " + position + ", time = " + time + ", week = " + repeats);
                view.onRemindSaved(position, time, repeats);
            }
        });
        builder.build().show();
    }
}
