/*
 * Shows the stored reminders as a time-sorted list whose rows can be swiped to delete, edited by
 * tapping, and switched on or off. The list, the database and the adapter are kept in step on each
 * change. trackPageView loads the reminders from DbManager, sorts them and builds the adapter, and
 * initData attaches the swipe delete menu to rvRemind. Adding, editing and deleting start in
 * RemindPresenter. The RemindView methods showRemind, onRemindDeleted and onRemindSaved apply each
 * change to reminders, write it through reminderDao and then notify wrapperAdapter with the
 * affected positions.
 */
package com.drasatia.tools.drinkminder.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.bean.RemindBean;
import com.drasatia.tools.drinkminder.custom.FitImageView;
import com.drasatia.tools.drinkminder.presenter.RemindPresenter;
import com.drasatia.tools.drinkminder.util.DbManager;
import com.drasatia.tools.drinkminder.util.EventLogger;
import com.drasatia.tools.drinkminder.util.ObjectCache;
import com.drasatia.tools.drinkminder.util.ReminderTimeComparator;
import com.drasatia.tools.drinkminder.view.RemindView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zhy.autolayout.utils.AutoUtils;

import common.adapter.recycler.base.CommonAdapter;
import common.adapter.recycler.base.holder.ViewHolder;
import common.adapter.recycler.base.wrapper.AdapterWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RemindActivity extends BaseActivity implements RemindView {

    @BindView(R.id.fiv_remind_bg)
    FitImageView fivRemindBg;
    @BindView(R.id.rv_remind)
    SwipeMenuRecyclerView rvRemind;

    private RemindPresenter remindPresenter;
    /**
     * Singleton handle from DbManager.getInstance. Each list change below is written to it as
     * well, so the stored reminders match the rows on screen.
     */
    private DbManager reminderDao;
    /**
     * Rows in display order. They are sorted by ReminderTimeComparator on load and on edit, and by
     * findInsertIndex on add. The adapter notifications and the click handlers use indexes into
     * this list, so each change to it is followed by a matching notify call on wrapperAdapter.
     */
    private List<RemindBean> reminders = new ArrayList<>();  //提醒列表
    private CommonAdapter<RemindBean> adapter;
    /**
     * This is what rvRemind actually shows: adapter wrapped with the footer_remind row. Every
     * notify call therefore goes through this wrapper and not through adapter.
     */
    private AdapterWrapper wrapperAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_remind;
    }

    /**
     * Creates the presenter and the database handle, loads every stored reminder into reminders,
     * then builds the list with setupList.
     */
    @Override
    public void trackPageView() {
        remindPresenter = new RemindPresenter(this);
        reminderDao = DbManager.getInstance(this);

        /* 加载数据库中的数据 */
        List<RemindBean> beanList = reminderDao.loadAllReminds();
        // An empty result leaves reminders untouched, so there is nothing to add or sort.
        if (!beanList.isEmpty()) {
            reminders.addAll(beanList);
            Collections.sort(reminders, new ReminderTimeComparator());
        }

        setupList();
    }

    /**
     * menuCreator and menuItemClickListener are field initializers, so both already exist when
     * they are attached here.
     */
    @Override
    public void initData() {
        rvRemind.setSwipeMenuCreator(menuCreator);
        rvRemind.setSwipeMenuItemClickListener(menuItemClickListener);
    }

    /**
     * Calls ObjectCache.clear and EventLogger.logEvent with the same key: the class name plus a
     * fixed suffix.
     */
    @Override
    public void initViews() {
        String pageId = getClass().getName();
        ObjectCache.getInstance().clear(this, pageId + "进入提醒页面");
        EventLogger.getInstance().logEvent(this, pageId + "进入提醒页面");

        // Decodes the background drawable and passes its width and height to fitToRatio, after
        // setting it as the image.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.background);
        fivRemindBg.setImageBitmap(bmp);
        fivRemindBg.fitToRatio(bmp.getWidth(), bmp.getHeight());
    }

    @OnClick(R.id.iv_back)
    void onBack() {
        finish();
    }

    @OnClick(R.id.iv_setting)
    void onReminderSetting() {
        startActivity(new Intent(this, ReminderSettingActivity.class));
    }

    /**
     * The add flow starts in the presenter. showRemind is the RemindView entry that places a new
     * reminder into the list.
     */
    @OnClick(R.id.btn_add)
    void onAddRemind() {
        remindPresenter.showAddRemindDialog(this);
    }

    /**
     * Inserts a new reminder at its time-ordered place, saves it and animates the insert.
     * Scrolling to index then brings the new row into view.
     */
    @Override
    public void showRemind(RemindBean bean) {
        int index = findInsertIndex(bean);
        reminders.add(index, bean);
        reminderDao.saveRemind(bean);
        wrapperAdapter.notifyItemInserted(index);
        // Rebinds the rows from index onward, which were pushed down by one. The position that
        // each row's listeners captured in convert then matches its new list index; otherwise
        // tapping a shifted row would act on the reminder that used to sit there.
        wrapperAdapter.notifyItemRangeChanged(index, reminders.size());
        rvRemind.scrollToPosition(index);
    }

    /**
     * Joins the hour and minute digits of "HH:mm" into one number and returns one past the last
     * row whose time is less than or equal to it, so a reminder with an equal time goes after the
     * existing ones. Example: "08:30" becomes 830. Against rows 07:00, 09:00 and 12:00 (700, 900,
     * 1200), only 700 qualifies, so the result is 1. An empty list gives 0. The result is a sorted
     * position only while reminders is already in time order.
     */
    private int findInsertIndex(RemindBean bean) {
        String[] separateTime = bean.getRemindTime().split(":");
        int time = Integer.parseInt(separateTime[0] + separateTime[1]);

        int index = 0;
        for (int i = 0; i < reminders.size(); i++) {
            String timeNow = reminders.get(i).getRemindTime();
            String[] separateTimeNow = timeNow.split(":");
            int existingTime = Integer.parseInt(separateTimeNow[0] + separateTimeNow[1]);
            if (time >= existingTime) {
                index = i + 1;
            }
        }
        return index;
    }

    /**
     * 创建侧滑菜单
     */
    SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        // Only rows of view type 0 get a right-side menu, holding one delete item: white text of
        // size 12 with two trailing spaces, width 224, and height -1, which is
        // ViewGroup.LayoutParams.MATCH_PARENT and fills the row height. Any other view type gets
        // no swipe menu.
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            Log.d(tag, "onCreateMenu: viewType = " + viewType);

            if (viewType == 0) {
                SwipeMenuItem switchItem = new SwipeMenuItem(RemindActivity.this)
                        .setText(getResources().getString(R.string.remind_delete) + "  ")
                        .setTextColor(Color.WHITE)
                        .setTextSize(12)
                        .setWidth(224).setHeight(-1);
                rightMenu.addMenuItem(switchItem);
            }
        }
    };

    /**
     * 菜单的点击事件
     */
    SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        // Closes the open menu first, then hands the adapter position to
        // remindPresenter.deleteRemind. The menu has a single item, so direction and menu position
        // are only logged, and a tap on any menu item leads to deletion.
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition();
            int menuPosition = menuBridge.getPosition();
            Log.d(tag, "onItemClick: direction = " + direction
                    + ", adapterPosition = " + adapterPosition
                    + ", menuPosition = " + menuPosition);

            remindPresenter.deleteRemind(adapterPosition);
        }
    };

    /**
     * Reads the bean before removing it, so the database delete receives that object. The row
     * leaves the list before notifyItemRemoved, so the adapter's count already matches. Rebinding
     * from position onward updates the captured positions of the rows that moved up. An index
     * outside the list throws from reminders.get before anything is changed.
     */
    @Override
    public void onRemindDeleted(int position) {
        RemindBean r = reminders.get(position);
        reminderDao.deleteRemind(r);
        reminders.remove(position);
        wrapperAdapter.notifyItemRemoved(position);
        wrapperAdapter.notifyItemRangeChanged(position, reminders.size());
    }

    /**
     * Applies an edit in place: the new time and days, and the reminder is switched on whatever
     * its earlier state. The change is then saved, and the log line records the bean before the
     * edit.
     */
    @Override
    public void onRemindSaved(int position, String time, String days) {
        RemindBean r = reminders.get(position);
        Log.d(tag, "未更改 r = " + r.toString());
        r.setRemindTime(time);
        r.setDays(days);
        r.setIsOpen(true);
        reminderDao.updateRemind(r);
        // The new time can move the row anywhere in the order, so the whole list is re-sorted and
        // redrawn rather than notifying one item.
        Collections.sort(reminders, new ReminderTimeComparator());
        wrapperAdapter.notifyDataSetChanged();
    }


    /**
     * Builds the row adapter over reminders, wraps it with the footer, and installs a vertical
     * SafeLayoutManager and a DefaultItemAnimator whose add and remove animations last 500 ms
     * each.
     */
    private void setupList() {
        adapter = new CommonAdapter<RemindBean>(this, R.layout.item_remind, reminders) {
            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
                AutoUtils.autoSize(itemView);
            }

            @Override
            protected void convert(ViewHolder holder, RemindBean remind, int position) {
                TextView tvRemindTime = holder.getView(R.id.tv_time);
                TextView tvDays = holder.getView(R.id.tv_days);
                ImageView switchReminder = holder.getView(R.id.switch_remind);

                tvRemindTime.setText(remind.getRemindTime());
                String days = remind.getDays();
                // Days are stored comma-separated. Seven entries show the everyday string.
                // Otherwise each entry is shown followed by a space, so "a,b" shows "a b ". An
                // empty days string splits into one empty entry and shows a single space.
                String[] separateDays = days.split(",");
                if (separateDays.length == 7) {
                    tvDays.setText(getResources().getText(R.string.remind_everyday));
                } else {
                    String showDays = "";
                    for (String day : separateDays) {
                        showDays += day + " ";
                    }
                    tvDays.setText(showDays);
                }
                // An open reminder shows the on icon, the time in color_text and the days in
                // color_text_focus. A closed one shows the off icon with both texts in
                // color_text_disable.
                if (remind.getIsOpen()) {
                    switchReminder.setImageResource(R.drawable.ic_switch_on);
                    tvRemindTime.setTextColor(getResources().getColor(R.color.color_text));
                    tvDays.setTextColor(getResources().getColor(R.color.color_text_focus));
                } else {
                    switchReminder.setImageResource(R.drawable.ic_switch_off);
                    tvRemindTime.setTextColor(getResources().getColor(R.color.color_text_disable));
                    tvDays.setTextColor(getResources().getColor(R.color.color_text_disable));
                }

                // Reads the bean from reminders at click time and repaints this row's views
                // directly for the flipped state instead of rebinding. It then stores the flipped
                // flag and writes it to the database.
                switchReminder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RemindBean r = reminders.get(position);
                        boolean isOpen = r.getIsOpen();
                        if (isOpen) {
                            switchReminder.setImageResource(R.drawable.ic_switch_off);
                            tvRemindTime.setTextColor(getResources().getColor(R.color.color_text_disable));
                            tvDays.setTextColor(getResources().getColor(R.color.color_text_disable));
                        } else {
                            switchReminder.setImageResource(R.drawable.ic_switch_on);
                            tvRemindTime.setTextColor(getResources().getColor(R.color.color_text));
                            tvDays.setTextColor(getResources().getColor(R.color.color_text_focus));
                        }
                        r.setIsOpen(!isOpen);
                        reminderDao.updateRemind(r);
                    }
                });

                // A row tap opens the edit dialog with the hour and minute as separate strings
                // plus the raw days string and the row position; for example "07:45" passes "07"
                // and "45".
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String time = reminders.get(position).getRemindTime();
                        String[] separateTime = time.split(":");

                        String days = reminders.get(position).getDays();

                        remindPresenter.showEditRemindDialog(RemindActivity.this, position, separateTime[0], separateTime[1], days);
                    }
                });
            }
        };

        SafeLayoutManager layoutManager = new SafeLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvRemind.setLayoutManager(layoutManager);
        // The footer_remind row is added by the wrapper, which is the adapter rvRemind is given.
        wrapperAdapter = new AdapterWrapper<>(adapter);
        wrapperAdapter.setFooterView(R.layout.footer_remind);
        rvRemind.setAdapter(wrapperAdapter);
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(500L);
        animator.setRemoveDuration(500L);
        rvRemind.setItemAnimator(animator);
    }

    /**
     * A LinearLayoutManager that catches an IndexOutOfBoundsException thrown while laying out
     * children. It logs the exception, and that layout pass is dropped instead of ending the
     * screen with the exception.
     */
    class SafeLayoutManager extends LinearLayoutManager {

        public SafeLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                Log.e(tag, "meet a IOOBE in RecyclerView");
            }
        }
    }

}
