/*
 * Drop-down popup listing strings in a vertical RecyclerView; it highlights the row equal to the
 * selected value and passes taps to a listener. The constructor inflates the layout and builds an
 * adapter that holds the same `items` list object, so `addItems` only appends to that list and
 * notifies the wrapper. Callers add items, set the selected value and listener, then show the
 * popup under a view found by id.
 */
package com.drasatia.tools.drinkminder.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatia.tools.drinkminder.R;
import com.zhy.autolayout.utils.AutoUtils;

import common.adapter.recycler.base.CommonAdapter;
import common.adapter.recycler.base.holder.ViewHolder;
import common.adapter.recycler.base.wrapper.AdapterWrapper;

import java.util.ArrayList;
import java.util.List;

public class StringPickerPopup extends PopupWindow {
    private Activity activity;
    private RecyclerView recyclerView;
    private CommonAdapter<String> adapter;
    private AdapterWrapper wrapperAdapter;
    private OnItemSelectListener itemListener;
    private List<String> items = new ArrayList<>();
    private String selectedItem;

    public StringPickerPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        initView();
    }

    private void initView() {
        View contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.small_popup_list, null);
        setContentView(contentView);
        // Width is fixed in pixels from 140dp; at density 2.0 that is 280px, and the height
        // follows the list content.
        setWidth(dpToPx(activity, 140.0f));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        recyclerView = contentView.findViewById(R.id.rv_numbers);
        initAdapter();
    }

    /**
     * Rounds to the nearest pixel: 50dp at density 2.75 is 137.5, plus 0.5 is 138.0, which
     * truncates to 138.
     */
    private int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((dp * scale) + 0.5f);
    }

    private void initAdapter() {
        // The adapter reads the `items` field directly, so later appends show up after a notify
        // without passing a new list.
        adapter = new CommonAdapter<String>(activity, R.layout.item_big_list, items) {
            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
                AutoUtils.autoSize(itemView);
            }

            @Override
            protected void convert(ViewHolder holder, final String item, final int position) {
                TextView itemTv = holder.getView(R.id.tv_text);
                itemTv.setText(item);
                // Highlight depends on `selectedItem` at bind time, so a change made by
                // `setSelectedItem` shows on rows bound after that call.
                if (item.equals(selectedItem)) {
                    itemTv.setBackgroundColor(activity.getResources().getColor(R.color.color_5BC8F3));
                } else {
                    itemTv.setBackgroundColor(activity.getResources().getColor(R.color.color_61E0FF));
                }
                // The click handler captures this row's string. `setOnSelectClickListener` must be
                // called before a row is tapped. The popup stays open after the callback.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemListener.onItemSelected(item);
                    }
                });
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // Notifications go through the wrapper, the adapter actually attached to the RecyclerView.
        wrapperAdapter = new AdapterWrapper(adapter);
        recyclerView.setAdapter(wrapperAdapter);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Scrolls to every index whose text matches. With duplicates, the last matching index is the
     * final scroll target; with no match, nothing scrolls.
     */
    public void setSelectedItem(String item) {
        selectedItem = item;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(item)) {
                recyclerView.scrollToPosition(i);
            }
        }
    }

    /**
     * Null or empty input is ignored. Otherwise items are appended, not replaced, and duplicates
     * are kept.
     */
    public void addItems(List<String> newItems) {
        if (newItems == null || newItems.size() == 0) {
            return;
        }
        items.addAll(newItems);
        wrapperAdapter.notifyDataSetChanged();
    }

    /**
     * The anchor is looked up in the activity's view tree. The popup is offset 195dp right of the
     * anchor's left edge and 50dp up from its bottom edge.
     */
    public void showAsDropDownAt(int anchorViewId) {
        View anchorView = activity.findViewById(anchorViewId);
        this.showAsDropDown(anchorView, dpToPx(activity, 195.0f), -dpToPx(activity, 50.0f));
    }

    public void setOnSelectClickListener(OnItemSelectListener listener) {
        this.itemListener = listener;
    }

    public interface OnItemSelectListener {
        void onItemSelected(String item);
    }
}
