/*
 * Fragment form of the reminder screen: a time-sorted, swipe-to-delete list of stored reminders.
 * Every add, delete, edit and on/off toggle updates the in-memory list, the database and the
 * adapter together. initData does all setup in one pass: it loads and sorts the stored reminders,
 * builds the adapter, then attaches the swipe delete menu. It calls requireContext, so it needs
 * the fragment attached to a context. Changes start in RemindPresenter, and the RemindView methods
 * showRemind, onRemindDeleted and onRemindSaved apply them with matching adapter notifications.
 */
package com.drasatia.tools.drinkminder.activity;

import android.content.Context;
import android.content.Intent;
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
import com.drasatia.tools.drinkminder.fragment.BaseFragment;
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

public class RemindFragment extends BaseFragment implements RemindView {

    @BindView(R.id.fiv_remind_bg)
    FitImageView fivRemindBg;
    @BindView(R.id.rv_remind)
    SwipeMenuRecyclerView rvRemind;

    private RemindPresenter remindPresenter;
    /**
     * Singleton DbManager taken from requireContext. Each list change is written to it, so the
     * stored rows match the list.
     */
    private DbManager reminderDao;
    /**
     * Rows in display order, kept time-sorted on load, add and edit. Click handlers and notify
     * calls address rows by index into this list, so each change here needs a matching
     * wrapperAdapter notification.
     */
    private List<RemindBean> reminders = new ArrayList<>();  //提醒列表
    private CommonAdapter<RemindBean> adapter;
    /**
     * The adapter rvRemind displays: adapter plus the footer_remind row. All notify calls go
     * through it.
     */
    private AdapterWrapper wrapperAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_remind;
    }

    /**
     * The swipe menu and its click handler are attached after setupList. Both are field
     * initializers, so they exist by this point.
     */
    @Override
    public void initData() {
        remindPresenter = new RemindPresenter(this);
        reminderDao = DbManager.getInstance(requireContext());

        /* 加载数据库中的数据 */
        List<RemindBean> beanList = reminderDao.loadAllReminds();
        // Nothing is added or sorted when the database returns no reminders.
        if (!beanList.isEmpty()) {
            reminders.addAll(beanList);
            Collections.sort(reminders, new ReminderTimeComparator());
        }

        setupList();
        rvRemind.setSwipeMenuCreator(menuCreator);
        rvRemind.setSwipeMenuItemClickListener(menuItemClickListener);
    }


    @Override
    public void initView() {
        // Only calls ObjectCache.clear and EventLogger.logEvent, keyed by the class name plus a
        // fixed suffix. Unlike the activity screen, no background bitmap is set here.
        String pageId = getClass().getName();
        ObjectCache.getInstance().clear(requireContext(), pageId + "进入提醒页面");
        EventLogger.getInstance().logEvent(requireContext(), pageId + "进入提醒页面");
    }

    @OnClick(R.id.iv_setting)
    void onReminderSetting() {
        startActivity(new Intent(requireContext(), ReminderSettingActivity.class));
    }

    @OnClick(R.id.btn_add)
    void onAddRemind() {
        remindPresenter.showAddRemindDialog(requireContext());
    }

    /**
     * Places a new reminder at its sorted index, saves it and animates the insert. Rebinding from
     * index onward refreshes the positions captured by the rows pushed down, so their taps hit the
     * right reminder. The list then scrolls to show the new row.
     */
    @Override
    public void showRemind(RemindBean bean) {
        int index = findInsertIndex(bean);
        reminders.add(index, bean);
        reminderDao.saveRemind(bean);
        wrapperAdapter.notifyItemInserted(index);
        wrapperAdapter.notifyItemRangeChanged(index, reminders.size());
        rvRemind.scrollToPosition(index);
    }

    /**
     * Builds a number from the hour and minute digits and returns one past the last row whose time
     * is not later. Equal times therefore land after existing ones. Example: "13:05" becomes 1305;
     * against 09:00, 13:05 and 18:00 (900, 1305, 1800) the last match is at index 1, so the result
     * is 2. An empty list returns 0. The result is a sorted position only while the list is
     * already in time order.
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
        // Only view type 0 gets a right-side menu. It holds one white, size-12 delete item of
        // width 224 and height -1 (MATCH_PARENT, the full row height). Other view types get no
        // menu.
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            Log.d(className, "onCreateMenu: viewType = " + viewType);

            if (viewType == 0) {
                SwipeMenuItem switchItem = new SwipeMenuItem(requireContext())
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
        // Closes the menu first, then passes the adapter position to remindPresenter.deleteRemind.
        // With one menu item, direction and menu position are only logged, and any item tap leads
        // to deletion.
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition();
            int menuPosition = menuBridge.getPosition();
            Log.d(className, "onItemClick: direction = " + direction
                    + ", adapterPosition = " + adapterPosition
                    + ", menuPosition = " + menuPosition);

            remindPresenter.deleteRemind(adapterPosition);
        }
    };

    /**
     * The bean is read before removal so the database delete gets it, and it is removed from the
     * list before notifying so the adapter count agrees. Rows from position onward are rebound so
     * their captured positions shift up by one. A bad index throws at reminders.get before any
     * change.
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
     * Sets the new time and days and turns the reminder on regardless of its prior state, then
     * saves it. Since the row may move anywhere, the list is re-sorted and fully redrawn.
     */
    @Override
    public void onRemindSaved(int position, String time, String days) {
        RemindBean r = reminders.get(position);
        Log.d(className, "未更改 r = " + r.toString());
        r.setRemindTime(time);
        r.setDays(days);
        r.setIsOpen(true);
        reminderDao.updateRemind(r);
        Collections.sort(reminders, new ReminderTimeComparator());
        wrapperAdapter.notifyDataSetChanged();
    }


    /**
     * Creates the row adapter over reminders, wraps it with the footer, and sets a vertical
     * SafeLayoutManager and a DefaultItemAnimator with 500 ms add and remove animations.
     */
    private void setupList() {
        adapter = new CommonAdapter<RemindBean>(requireContext(), R.layout.item_remind, reminders) {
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
                // Comma-separated days: exactly seven entries show the everyday string. Otherwise
                // each entry is followed by a space, so "a,b,c" shows "a b c ". An empty string
                // yields one empty entry, shown as a single space.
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
                // The on state uses color_text2 for the time and color_text_focus for the days.
                // The off state uses color_text_disable for both.
                if (remind.getIsOpen()) {
                    switchReminder.setImageResource(R.drawable.ic_switch_on);
                    tvRemindTime.setTextColor(getResources().getColor(R.color.color_text2));
                    tvDays.setTextColor(getResources().getColor(R.color.color_text_focus));
                } else {
                    switchReminder.setImageResource(R.drawable.ic_switch_off);
                    tvRemindTime.setTextColor(getResources().getColor(R.color.color_text_disable));
                    tvDays.setTextColor(getResources().getColor(R.color.color_text_disable));
                }

                // Reads the current flag from reminders when clicked and repaints this row's views
                // for the opposite state without rebinding. It then stores the flipped flag and
                // persists it.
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
                            tvRemindTime.setTextColor(getResources().getColor(R.color.color_text2));
                            tvDays.setTextColor(getResources().getColor(R.color.color_text_focus));
                        }
                        r.setIsOpen(!isOpen);
                        reminderDao.updateRemind(r);
                    }
                });

                // Opens the edit dialog for this position with the hour and minute split apart,
                // e.g. "21:10" gives "21" and "10", together with the stored days string.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String time = reminders.get(position).getRemindTime();
                        String[] separateTime = time.split(":");

                        String days = reminders.get(position).getDays();

                        remindPresenter.showEditRemindDialog(requireContext(), position, separateTime[0], separateTime[1], days);
                    }
                });
            }
        };

        SafeLayoutManager layoutManager = new SafeLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        rvRemind.setLayoutManager(layoutManager);
        wrapperAdapter = new AdapterWrapper<>(adapter);
        wrapperAdapter.setFooterView(R.layout.footer_remind);
        rvRemind.setAdapter(wrapperAdapter);
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(500L);
        animator.setRemoveDuration(500L);
        rvRemind.setItemAnimator(animator);
    }

    /**
     * A LinearLayoutManager that catches an IndexOutOfBoundsException during child layout. It logs
     * the exception and skips that pass rather than letting it propagate.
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
                Log.e(className, "meet a IOOBE in RecyclerView");
            }
        }
    }

}
