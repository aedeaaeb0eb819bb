/*
 * Shows search results as one user per row, reusing the letter-grouped row layout with its letter
 * header and grey boxes turned off and its divider hidden on the first row. Each row shows gender,
 * name, age and avatar. Taps on the row's click area go to a listener created with the adapter,
 * the position and the user, and the context kept by the constructor is exposed through the static
 * getDelegate accessor.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.ImageLoaderHelper;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.TripFriendSearchItemClickListener;

/**
 * 行友搜索页面的适配器
 *
 */
public class TripFriendSearchAdapter extends BaseImageListAdapter {

	private Context context;
	private List<UserInforModel> users;
	private LayoutInflater inflater; 
	private OnListItemMultipleClickListener clickListener;
	
	/**
	 * Lets the item click listener obtain the delegate held by a given adapter instance.
	 */
	public static OnListItemMultipleClickListener getDelegate(com.welmenix.adapter.TripFriendSearchAdapter adapter) {
		return adapter.clickListener;
	}
	
	/**
	 * The context must implement OnListItemMultipleClickListener or the cast below throws
	 * ClassCastException.
	 */
	public TripFriendSearchAdapter(Context context, List<UserInforModel> users) {
		this.context = context;
		this.users = users;
		this.inflater = LayoutInflater.from(this.context);
		this.clickListener = (OnListItemMultipleClickListener)context;
	}

	@Override
	public int getCount() {
		return this.users.size();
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
		ViewHolder viewHolder = null;
		UserInforModel user = users.get(position);
		// Only a recycled LinearLayout, whose tag holds the holder, is reused; any other view
		// leads to a fresh inflate and injection.
		if (null != convertView && convertView instanceof LinearLayout) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.sort_item, null);
			x.view().inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		}
		// The letter header and both grey boxes are hidden on every row.
		viewHolder.singleHuiDiKuangView.setVisibility(View.GONE);
		viewHolder.huiDiKaungView.setVisibility(View.GONE);
		viewHolder.letterText.setVisibility(View.GONE);
		// The divider is hidden only for position 0 and shown again for all other rows, which
		// recycled views need.
		if (position == 0) {
			viewHolder.catalogLine.setVisibility(View.GONE);
		} else {
			viewHolder.catalogLine.setVisibility(View.VISIBLE);
		}
		// A gender value of 0 selects the female icon; any other value selects the male one.
		viewHolder.sexIcon.setImageResource(user.getGd() == 0 ? R.drawable.female : R.drawable.male);
		viewHolder.userNameText.setText(user.getNn());
		viewHolder.ageText.setText("" + user.getAg());
		
		final int getPosition = position;
		final UserInforModel getData = user;
		viewHolder.letterLayout.setOnClickListener(new TripFriendSearchItemClickListener(this, getPosition, getData));
		// A cached avatar bitmap from the base class is set directly; otherwise the loader fetches
		// the URL with the icon configuration.
		if(getBitmapByKey(user.getFu()) == null){
			ImageLoaderHelper.GetInstance().display(viewHolder.headIcon, user.getFu(), BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());
		} else{
			viewHolder.headIcon.setImageBitmap(getBitmapByKey(user.getFu()));
		}
		
		return convertView;
	}
	
	/**
	 * Fields are injected by xUtils from the row layout; the trailing comments give each view's
	 * role.
	 */
	public class ViewHolder {
		@ViewInject(R.id.catalog_line) View catalogLine;// 分割线
		@ViewInject(R.id.view_hui_di_kaung) View huiDiKaungView; // 灰底框
		@ViewInject(R.id.view_single_hui_di_kuang) View singleHuiDiKuangView; // 单独展示分割线
		@ViewInject(R.id.linear_letter) LinearLayout letterLayout;// 条目的点击区域
		@ViewInject(R.id.txt_letter) TextView letterText;//实体类中的首字母的TextView
		@ViewInject(R.id.img_sex) ImageView sexIcon;//性别图片
		@ViewInject(R.id.iv_head_out) ImageView headIcon;//头像
		@ViewInject(R.id.txt_user_name) TextView userNameText;//用户名字
		@ViewInject(R.id.personal_age) TextView ageText;//具体年龄
	}

}
