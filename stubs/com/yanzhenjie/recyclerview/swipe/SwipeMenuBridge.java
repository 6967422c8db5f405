/* Stand-in for com.yanzhenjie's swipe-recyclerview (served only on the old support library):
   written from this project's callers. */
package com.yanzhenjie.recyclerview.swipe;

import android.view.View;

/** What a menu item click is about: its row, side and item, and a way to close the menu. */
public class SwipeMenuBridge {
    private final SwipeMenuRecyclerView recyclerView;
    private final View row;
    private final int direction;
    private final int adapterPosition;
    private final int position;

    SwipeMenuBridge(SwipeMenuRecyclerView recyclerView, View row, int direction, int adapterPosition, int position) {
        this.recyclerView = recyclerView;
        this.row = row;
        this.direction = direction;
        this.adapterPosition = adapterPosition;
        this.position = position;
    }

    /** Closes the row's menu. */
    public void closeMenu() {
        recyclerView.closeMenu(row);
    }

    /** Adapter position of the row, taken when the item was tapped. */
    public int getAdapterPosition() {
        return adapterPosition;
    }

    /** Side of the menu: {@link SwipeMenuRecyclerView#RIGHT_DIRECTION}. */
    public int getDirection() {
        return direction;
    }

    /** Index of the tapped item in its menu. */
    public int getPosition() {
        return position;
    }
}
