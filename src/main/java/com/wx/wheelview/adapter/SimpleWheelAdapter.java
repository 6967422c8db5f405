/*
 * Fills each wheel row with a WheelItemData, showing its name as text and passing its id to
 * setImage. It reuses the given view when there is one, and the base adapter's getView has already
 * mapped the position onto the items list.
 */
package com.wx.wheelview.adapter;

import lib.wheel.common.model.WheelItemData;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.wx.wheelview.widget.WheelItem;

public class SimpleWheelAdapter extends BaseWheelAdapter<WheelItemData> {
	
	private Context context;

    public SimpleWheelAdapter(Context context) {
        this.context = context;
    }

	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = new WheelItem(context);
		}
		((WheelItem)convertView).setImage(items.get(position).getId());
		((WheelItem)convertView).setText(items.get(position).getName());
		return convertView;
	}

}
