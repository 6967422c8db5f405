/* Stand-in for com.yanzhenjie's swipe-recyclerview (served only on the old support library):
   written from this project's callers. */
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

/** The items of one side's menu, in the order they are shown. */
public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu() {
    }

    /** Adds an item after those already added. */
    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
