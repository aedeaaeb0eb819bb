/*
 * Backs a popup list of fixed strings in the discovery item layout, with no selection
 * highlighting. Each row only shows its string.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.triphare.R;

public class PopwindowGrayStyleListAdapter extends BaseAdapter
{
	private Context mContext;
	private String[] strArrayItems;

	public PopwindowGrayStyleListAdapter(Context context, String[] strArrayItemsCopy)
	{
		mContext = context;
		strArrayItems = strArrayItemsCopy;
	}

	@Override
	public int getCount()
	{
		return strArrayItems.length;
	}

	@Override
	public Object getItem(int position)
	{
		// getItem returns null and getItemId returns 0 for every row.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	public class ViewHolder
	{
		public LinearLayout linearDiscovery;
		public TextView listItemText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Logs every getView call with its position at verbose level.
		Log.v("xxxxxx", "getView：" + position);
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
		// Indexes straight into the array, so the count always matches the array length given at
		// construction.
		viewHolder.listItemText.setText(strArrayItems[position]);
		return convertView;
	}
}
