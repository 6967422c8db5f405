/* Stand-in for com.yanzhenjie's swipe-recyclerview (served only on the old support library):
   written from this project's callers. */
package com.yanzhenjie.recyclerview.swipe;

/** Fills the menus of rows of one view type; a row whose menus stay empty does not swipe. */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
