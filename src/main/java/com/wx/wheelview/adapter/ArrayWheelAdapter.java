/*
 * Shows each string from items as the text of a WheelItem. It creates a new WheelItem only when no
 * view is passed in for reuse, and the position it receives is already an index into items.
 */
package com.wx.wheelview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.wx.wheelview.widget.WheelItem;

public class ArrayWheelAdapter extends BaseWheelAdapter<String> {
	
	private Context context;

    public ArrayWheelAdapter(Context context) {
        this.context = context;
    }

	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = new WheelItem(context);
		}
		((WheelItem)convertView).setText(items.get(position));
		return convertView;
	}

}
