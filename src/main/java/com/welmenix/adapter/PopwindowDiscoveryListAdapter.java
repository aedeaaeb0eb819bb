/*
 * Backs a popup list of fixed strings that can highlight one selected row. When the constructor
 * flag is true, getView marks the row at selectedItems as selected, clearing the mark on the
 * others. notifySelectedState moves that index using a 1-based position. Each row reuses its text
 * and container views through a holder kept on the row tag.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.triphare.R;

public class PopwindowDiscoveryListAdapter extends BaseAdapter
{
	private Context mContext;
	private String[] strArrayItems;
	/**
	 * Zero-based index of the highlighted row, starting at the first row.
	 */
	private int selectedItems = 0;
	private boolean isSelectedFirstItem = false;// 是否显示选中的状态

	public PopwindowDiscoveryListAdapter(Context context,
			String[] strArrayItemsCopy, boolean SelectedFirstItem)
	{
		mContext = context;
		strArrayItems = strArrayItemsCopy;
		isSelectedFirstItem = SelectedFirstItem;
	}

	@Override
	public int getCount()
	{
		return strArrayItems.length;
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public class ViewHolder
	{
		public LinearLayout linearDiscovery;
		public TextView listItemText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		if (convertView == null)
		{
			convertView = View.inflate(mContext, R.layout.discoverpopwindow_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.listItemText = (TextView) convertView
					.findViewById(R.id.list_item_text);
			viewHolder.linearDiscovery = (LinearLayout) convertView
					.findViewById(R.id.linear_discovery);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// With the flag false, selected state is never touched, so rows keep whatever state their
		// views already had.
		if (isSelectedFirstItem)
		{

			if (position == selectedItems)
			{
				viewHolder.listItemText.setSelected(true);
				viewHolder.linearDiscovery.setSelected(true);
			}
			else
			{
				viewHolder.listItemText.setSelected(false);
				viewHolder.linearDiscovery.setSelected(false);
			}
		}
		viewHolder.listItemText.setText(strArrayItems[position]);
		return convertView;
	}

	/**
	 * 修改选中的item
	 * 传进来的position是从1开始的，故此处在position中就会减去1
	 */
	public void notifySelectedState(int position)
	{
		// Converts the 1-based position to the stored index, so 3 becomes 2. The highlight changes
		// only when the list redraws, because this method does not call notifyDataSetChanged.
		selectedItems = position - 1;
	}
}
