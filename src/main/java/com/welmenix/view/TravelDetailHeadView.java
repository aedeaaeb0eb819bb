/*
 * A travel-detail header view that inflates its layout into itself, binds fields and click
 * handlers with xUtils, and forwards taps on the user icon to the hosting context.
 */
package com.welmenix.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welmenix.listener.OnClickTravelDetailListener;
import com.welmenix.triphare.R;

@ContentView(R.layout.view_travel_detail_head)
public class TravelDetailHeadView extends LinearLayout {

	@ViewInject(R.id.travel_detail_list_view_head_image)
	private ImageView headImage;
	@ViewInject(R.id.travel_detail_list_view_head_user_icon)
	private CircularImageView userIcon;
	

	private OnClickTravelDetailListener listener = null;

	public TravelDetailHeadView(Context context) {
		super(context);
		// The context must implement OnClickTravelDetailListener, or this cast throws when the
		// view is built.
		listener = (OnClickTravelDetailListener) context;
		inflate(context, R.layout.view_travel_detail_head, this);
		// Runs after inflation so the annotated ids exist as children to bind.
		ViewUtils.inject(this);
		this.init();

	}

	private void init() {

	}



	@OnClick(R.id.travel_detail_list_view_head_user_icon)
	public void onTravelDetailHeadUserIconClick(View view) {
		listener.onClickTravelDetailUserIcon();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

}
