/*
 * A wheel adapter that turns an item list into the rows a scrolling wheel displays. In loop mode
 * it reports Integer.MAX_VALUE rows and maps every position onto items by modulo. Otherwise it
 * adds visibleItems/2 blank rows before the items and pads after them, so the first and last items
 * can scroll to the centre. getView maps each row to an item index and passes it to the subclass's
 * createItemView. When selectionDisabled is set, isEnabled allows only the row of the selected
 * item. The setters return this so calls can be chained.
 */
package com.wx.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import lib.wheel.common.util.ListUtils;

/**
 * 为滚动控件提供数据源和item界面。
 * 其本质是继承BaseAdapter的，只不过不太适合直接订制唯一界面，换成了createItemView来实现
 *
 */
public abstract class BaseWheelAdapter<T> extends BaseAdapter {
	//为滚动控件提供数据集合，可以是泛型集合；
	protected List<T> items = null;
    // 是否循环显示
    protected boolean loop = false;
    // 一页显示的个数，默认3
    protected boolean selectionDisabled = false;
    // 滚动最终被选中的位置
    private int selectedPosition = -1;
    // 一页显示的个数，默认3
    protected int visibleItems = 3;
    
	@Override
	public boolean areAllItemsEnabled() {
		return !selectionDisabled;
	}

	@Override
	public boolean isEnabled(int position)
    {
    	// 为true时只有被选中的项可用
    	if(!selectionDisabled){
    		return true;
    	}
    	
    	if(loop){
    		if(position%items.size() == selectedPosition){
    			return true;
    		}
    	}else{
    		// 滚动到selectedPosition项是被选中的在中间的，所以一页全部显示的话,前后各有visibleItems/2项
    		if(position == selectedPosition+visibleItems/2){
    			return true;
    		}
    	}
    	 
        return false;
    }

    /**
     *  相当于普通的ListView的
     *  Adapter.getView(int position, View convertView, ViewGroup parent)
     */
    protected abstract View createItemView(int position, View convertView, ViewGroup parent);

    /**
     * 设置是否只让被选中的项可用
     * @param selectionDisabled
     * @return
     */
    public final BaseWheelAdapter setSelectionDisabled(boolean selectionDisabled){
    	if(selectionDisabled != this.selectionDisabled){
    		this.selectionDisabled = selectionDisabled;
    		super.notifyDataSetChanged();
    	}
		return this;
    }

	public final void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	/**
     * 设置WheelView要展示的数据源及其item界面
     * @param items
     * @return
     */
	public final BaseWheelAdapter setItems(List<T> items) {
		this.items = items;
        notifyDataSetChanged();
		return this;
	}

	/**
	 * 设置是否循环
	 * @param loop
	 * @return
     */
	public final BaseWheelAdapter setLoop(boolean loop) {
		if(loop != this.loop){
			this.loop = loop;
	        notifyDataSetChanged();
		}
        
        return this;
    }

	/**
	 * 设置可见的item个数
	 * @param visibleItems
	 */
	public final BaseWheelAdapter setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
        notifyDataSetChanged();
        return this;
    }
	
	@Override
	public final int getCount() {
		if(loop){
			// In loop mode the count is effectively endless, and rows wrap onto items by modulo.
			return (ListUtils.isEmpty(items))? 0:Integer.MAX_VALUE;
		}else{
			// For example, 5 items with visibleItems 3 give 7 rows: one blank, five items and one
			// blank. With visibleItems 4 there are 8 rows, of which rows 0, 1 and 7 are blank.
			return (ListUtils.isEmpty(items))? 0:items.size()+visibleItems-1;
		}
	}

	@Override
	public final Object getItem(int position) {
		// The position wraps by the item count.
		return (ListUtils.isEmpty(items))? null:items.get(position%items.size());
	}

	@Override
	public final long getItemId(int position) {
		return (ListUtils.isEmpty(items))? position:position % items.size();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		int i;
		if(loop){
			// 循环时item数量为Integer.MAX_VALUE，所以取模
			i = position%items.size();
		}else{
			// 首尾各补visibleItems/2个空白项，使首项和尾项能滚动到中间
			if(position < visibleItems/2 || position >= visibleItems/2+items.size()){
				// The value −1 marks a padding row outside the real items.
				i = -1;
			}else{
				i = position-visibleItems/2;
			}
		}
		
		View item;
		if(i == -1){
			// Padding rows are still built from item 0 and then set to INVISIBLE. An invisible
			// view keeps its layout space, so padding rows take up the same room as real rows.
			item = createItemView(0, convertView, parent);
		}else{
			item = createItemView(i, convertView, parent);
		}
		
		if(!loop){
			// 如果不循环，则多余的item设为不可见
			if(i == -1){
	        	item.setVisibility(View.INVISIBLE);
	        }else{
	        	item.setVisibility(View.VISIBLE);
	        }
		}
		
		return item;
	}

	@Deprecated
    @Override
    public final void notifyDataSetInvalidated() {
    	super.notifyDataSetInvalidated();
    }
    
    @Deprecated
    @Override
    public final void notifyDataSetChanged() {
    	super.notifyDataSetChanged();
    }
}
