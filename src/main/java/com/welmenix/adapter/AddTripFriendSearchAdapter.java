/*
 * Backs a list with one row per string in the caller's list, each showing the text after a "搜索："
 * prefix in the footer-item layout. The constructor keeps the caller's list itself, so the
 * caller's later changes show up once the adapter is notified. Rows are recycled through a holder
 * whose TextView xUtils injects once, when the row is first inflated.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmenix.triphare.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Search list of the add-friend screen: one row for the typed text, which leads to the search
 * for more friends. The caller keeps the list and refills it.
 */
public class AddTripFriendSearchAdapter extends BaseAdapter {
	private Context context;
	private List<String> searchResults;

	public AddTripFriendSearchAdapter(Context context, List<String> searchResults) {
		this.context = context;
		this.searchResults = searchResults;
	}

	@Override
	public int getCount() {
		// The size is read from the caller's list on each call, so after refilling it the caller
		// must call notifyDataSetChanged to keep the count and rows in step.
		return searchResults.size();
	}

	@Override
	public Object getItem(int position) {
		return searchResults.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchItemViewHolder holder;
		if (convertView == null) {
			// Inflating against the parent without attaching gives the row the parent's layout
			// params. xUtils then fills searchTitle by its view id, and the holder is stored as
			// the tag so recycled rows skip that lookup.
			convertView = LayoutInflater.from(context).inflate(R.layout.view_search_dynamic_footer_item, parent, false);
			holder = new SearchItemViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (SearchItemViewHolder) convertView.getTag();
		}
		holder.searchTitle.setText("搜索：" + searchResults.get(position));
		return convertView;
	}

	public class SearchItemViewHolder {
		@ViewInject(R.id.search_dynamic_footer_title)
		public TextView searchTitle;
	}
}
