/* Stand-in for com.yanzhenjie's SwipeMenuRecyclerView (served only on the old support library):
   a small androidx RecyclerView whose rows open a right-hand menu when dragged left, written from
   this project's callers. */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The adapter given to {@link #setAdapter} is wrapped so that each row becomes a {@code SwipeRow}:
 * child 0 is the adapter's own item view, children 1..n are the right menu's item views (TextViews),
 * laid out just past the row's right edge. Dragging a row left scrolls it to reveal them; on
 * release it opens fully if more than half the menu shows, else it closes. Only one row is open at
 * a time: a touch anywhere but on its menu closes it and is otherwise ignored.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    /** Direction reported for the right menu, which opens by dragging a row to the left. */
    public static final int RIGHT_DIRECTION = -1;

    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private SwipeMenuItemClickListener itemClickListener;
    private SwipeRow openRow;
    private SwipeRow touchedRow;
    private float downX;
    private float downY;
    private int downScrollX;
    private boolean swiping;
    private boolean swallowing;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Asked for the menus of each new row, with the row's view type. */
    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** Closes {@code row}'s menu at once. */
    void closeMenu(View row) {
        row.scrollTo(0, 0);
        if (row == openRow) {
            openRow = null;
        }
    }

    private void onMenuItemClick(SwipeRow row, int index) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(new SwipeMenuBridge(this, row, RIGHT_DIRECTION, getChildAdapterPosition(row), index));
        }
    }

    /** Scrolls the touched row to follow the finger, within [0, menu width]. */
    private void dragTo(float x) {
        int scroll = downScrollX + (int) (downX - x);
        touchedRow.scrollTo(Math.max(0, Math.min(scroll, touchedRow.menuWidth)), 0);
    }

    /**
     * Starts a swipe on a leftward, mostly horizontal move past the touch slop on a row that has a
     * menu, unless the list is already being dragged.
     */
    private boolean startsSwipe(MotionEvent e) {
        if (e.getActionMasked() != MotionEvent.ACTION_MOVE || touchedRow == null || touchedRow.menuWidth == 0
                || getScrollState() == SCROLL_STATE_DRAGGING) {
            return false;
        }
        float dx = e.getX() - downX;
        if (-dx <= touchSlop || Math.abs(dx) <= Math.abs(e.getY() - downY)) {
            return false;
        }
        swiping = true;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Ends whatever scroll gesture RecyclerView had started tracking.
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = y;
            swiping = false;
            swallowing = false;
            View child = findChildViewUnder(x, y);
            touchedRow = child instanceof SwipeRow ? (SwipeRow) child : null;
            downScrollX = touchedRow == null ? 0 : touchedRow.getScrollX();
            boolean onOpenMenu = touchedRow != null && touchedRow == openRow
                    && x - touchedRow.getLeft() + touchedRow.getScrollX() >= touchedRow.getWidth();
            if (openRow != null && !onOpenMenu) {
                closeMenu(openRow);
                swallowing = true;
                return true;
            }
        } else if (startsSwipe(e)) {
            dragTo(x);
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (swallowing) {
            return true;
        }
        if (!swiping && !startsSwipe(e)) {
            return super.onTouchEvent(e);
        }
        dragTo(e.getX());
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            swiping = false;
            if (touchedRow.getScrollX() * 2 > touchedRow.menuWidth) {
                touchedRow.scrollTo(touchedRow.menuWidth, 0);
                openRow = touchedRow;
            } else {
                closeMenu(touchedRow);
            }
        }
        return true;
    }

    /** Wraps each row of the caller's adapter in a SwipeRow and forwards its change notices. */
    private class MenuAdapter extends Adapter<MenuHolder> {
        private final Adapter<ViewHolder> inner;
        private final AdapterDataObserver forwarder = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // RecyclerView only reports single-item moves.
                notifyItemMoved(fromPosition, toPosition);
            }
        };

        @SuppressWarnings("unchecked")
        MenuAdapter(Adapter<? extends ViewHolder> inner) {
            this.inner = (Adapter<ViewHolder>) inner;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            inner.registerAdapterDataObserver(forwarder);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            inner.unregisterAdapterDataObserver(forwarder);
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder content = inner.onCreateViewHolder(parent, viewType);
            SwipeMenu leftMenu = new SwipeMenu();
            SwipeMenu rightMenu = new SwipeMenu();
            if (menuCreator != null) {
                menuCreator.onCreateMenu(leftMenu, rightMenu, viewType);
            }
            return new MenuHolder(new SwipeRow(parent.getContext(), content.itemView, rightMenu.items), content);
        }

        @Override
        public void onBindViewHolder(MenuHolder holder, int position) {
            closeMenu(holder.itemView);
            inner.onBindViewHolder(holder.content, position);
        }
    }

    private static class MenuHolder extends ViewHolder {
        final ViewHolder content;

        MenuHolder(View row, ViewHolder content) {
            super(row);
            this.content = content;
        }
    }

    /** A row: the item view at child 0, then the menu item views to the right of the row's width. */
    private class SwipeRow extends ViewGroup {
        int menuWidth;

        SwipeRow(Context context, View content, List<SwipeMenuItem> items) {
            super(context);
            // The row takes the item's size and margins; the item then fills the row.
            setLayoutParams(new RecyclerView.LayoutParams((RecyclerView.LayoutParams) content.getLayoutParams()));
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                TextView view = new TextView(context);
                view.setText(item.text);
                view.setTextColor(item.textColor);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSizeSp);
                view.setGravity(Gravity.CENTER);
                // The callers give items no background, so the menu is drawn on red.
                view.setBackgroundColor(Color.RED);
                final int index = i;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuItemClick(SwipeRow.this, index);
                    }
                });
                addView(view, new LayoutParams(item.width, item.height));
                menuWidth += item.width;
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View content = getChildAt(0);
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            int height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
            setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
            for (int i = 1; i < getChildCount(); i++) {
                View item = getChildAt(i);
                LayoutParams lp = item.getLayoutParams();
                int itemHeight = lp.height == LayoutParams.MATCH_PARENT ? height : lp.height;
                item.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;
            getChildAt(0).layout(0, 0, width, height);
            int x = width;
            for (int i = 1; i < getChildCount(); i++) {
                View item = getChildAt(i);
                int top = (height - item.getMeasuredHeight()) / 2;
                item.layout(x, top, x + item.getMeasuredWidth(), top + item.getMeasuredHeight());
                x += item.getMeasuredWidth();
            }
        }
    }
}
