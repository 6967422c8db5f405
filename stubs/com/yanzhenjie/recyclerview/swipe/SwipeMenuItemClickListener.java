/* Stand-in for com.yanzhenjie's swipe-recyclerview (served only on the old support library):
   written from this project's callers. */
package com.yanzhenjie.recyclerview.swipe;

/** Told when a menu item of an open row is tapped. */
public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
