package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.listener.OnClickListViewItemListener;
import com.welmenix.modle.AddTravelLocationInfoModle;
import com.welmenix.triphare.R;

import java.util.List;

import unnamed.DownloadClickListener;

/**
 * The context must implement OnClickListViewItemListener, or the constructor throws
 * ClassCastException.
 */
public class MineSettingsAppsAdapter extends BaseAdapter {
	public Context mContext;

	public int length = 0;
	public OnClickListViewItemListener oclvil =null;
	public List<AddTravelLocationInfoModle> dataList = null;
	
	public MineSettingsAppsAdapter(Context context) {
		mContext = context;
		oclvil = (OnClickListViewItemListener) context;
	}


	@Override
	public int getCount() {
		// Always 20 rows; dataList and length are not consulted.
		return 20;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemMineAppsItemHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.item_mine_settings_about_apps, null);
			holder = new ItemMineAppsItemHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);

		} else {
			holder = (ItemMineAppsItemHolder) convertView.getTag();
		}
		
		// Only the download button is bound; the listener is rebuilt each bind so it carries the
		// current position, and other views keep their layout content.
		holder.download.setOnClickListener(new DownloadClickListener(MineSettingsAppsAdapter.this, position));
		
		return convertView;
	}


	/**
	 * Private fields are still filled, since ViewUtils.inject sets them by view ID.
	 */
	public class ItemMineAppsItemHolder {

		@ViewInject(R.id.item_mine_settings_about_apps_icon)
		private ImageView icon;

		@ViewInject(R.id.item_mine_settings_about_apps_name)
		private TextView name;

		@ViewInject(R.id.item_mine_settings_about_apps_lable1)
		private TextView label1;
		@ViewInject(R.id.item_mine_settings_about_apps_lable2)
		private TextView label2;

		@ViewInject(R.id.item_mine_settings_about_apps_info)
		private TextView info;

		@ViewInject(R.id.item_mine_settings_about_apps_download)
		private ImageView download;
	}

}
