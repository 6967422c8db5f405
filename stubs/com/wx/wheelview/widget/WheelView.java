/* Stand-in for com.wx.wheelview's WheelView (not served by any registry): a small looping
   ListView wheel written from this project's callers. */
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

import lib.wheel.common.util.ListUtils;

/**
 * A vertical wheel exactly wheelSize rows high whose middle row is the selection. It scrolls and
 * flings like a ListView, snaps to a row when it stops, and wraps around after setLoop(true).
 * Set the adapter first, then the data.
 */
public class WheelView extends ListView implements AbsListView.OnScrollListener {

    /** Background skins; this project only uses None, which draws no skin. */
    public enum Skin { None }

    /** Row text look: the middle row's colour, the other rows' colour and the size in sp. */
    public static class WheelViewStyle {
        public int selectedTextColor = Color.BLACK;
        public int textColor = Color.GRAY;
        public int textSize = 16;
    }

    private final int rowHeight;
    private BaseWheelAdapter adapter;
    private List data;
    private WheelViewStyle style = new WheelViewStyle();
    private boolean loop;
    private int wheelSize = 3;
    /** Index in data of the item in the middle row. */
    private int selection;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = WheelItem.rowHeight(context);
        setDivider(null);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setOnScrollListener(this);
    }

    public void setWheelAdapter(BaseWheelAdapter adapter) {
        this.adapter = adapter;
        adapter.setLoop(loop);
        adapter.setVisibleItems(wheelSize);
        setAdapter(adapter);
    }

    public void setWheelData(List data) {
        this.data = data;
        adapter.setItems(data);
        setSelection(selection);
    }

    /** Skin.None, the only skin, means nothing is drawn behind the rows. */
    public void setSkin(Skin skin) {
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        // The next layout restyles the rows through onScroll.
        requestLayout();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        adapter.setLoop(loop);
        setSelection(selection);
    }

    /** Sets how many rows are visible; the view is exactly that many rows high. */
    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        adapter.setVisibleItems(wheelSize);
        setSelection(selection);
    }

    /** Scrolls so that the data item at index sits in the middle row. */
    @Override
    public void setSelection(int index) {
        selection = index;
        if (adapter == null || ListUtils.isEmpty(data)) {
            return;
        }
        adapter.setSelectedPosition(index);
        // Without looping, data item i is row i + wheelSize / 2, so row i is the top row.
        int top = index;
        if (loop) {
            // Start near the middle of the endless list, on a row that maps to item 0.
            top = Integer.MAX_VALUE / 2 / data.size() * data.size() + index - wheelSize / 2;
        }
        setSelectionFromTop(top, 0);
    }

    /** Returns the data element in the middle row, or null when there is no data. */
    public Object getSelectionItem() {
        return ListUtils.isEmpty(data) ? null : data.get(selection);
    }

    /**
     * The middle row is the wheel's only selection. Always behaving as in touch mode keeps
     * ListView's own keyboard selection out; without it a layout outside touch mode (as under
     * Robolectric) would move to that selection instead of the row setSelection asked for.
     */
    @Override
    public boolean isInTouchMode() {
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = wheelSize * rowHeight + getPaddingTop() + getPaddingBottom();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /** Styles each new row before it is measured. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        applyStyle(child, false);
    }

    /** Snaps to the nearest row once scrolling stops. */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE || getChildCount() == 0) {
            return;
        }
        View first = getChildAt(0);
        int offset = first.getTop() - getPaddingTop();
        if (offset < -first.getHeight() / 2) {
            offset += first.getHeight();
        }
        if (offset != 0) {
            smoothScrollBy(offset, 150);
        }
    }

    /** Tracks the row in the middle (the one a snap would settle on) and restyles the rows. */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (getChildCount() == 0 || ListUtils.isEmpty(data)) {
            return;
        }
        View first = getChildAt(0);
        int middle = firstVisibleItem + wheelSize / 2;
        if (first.getTop() - getPaddingTop() < -first.getHeight() / 2) {
            middle++;
        }
        selection = loop ? middle % data.size() : middle - wheelSize / 2;
        adapter.setSelectedPosition(selection);
        for (int i = 0; i < getChildCount(); i++) {
            applyStyle(getChildAt(i), firstVisibleItem + i == middle);
        }
    }

    private void applyStyle(View row, boolean middle) {
        TextView text = (TextView) row;
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.textSize);
        text.setTextColor(middle ? style.selectedTextColor : style.textColor);
    }
}
