/*
 * Builds a full-screen carousel dialog that pages through activity entries from the server, with a
 * row of indicator dots. Builder.create() inflates the layout and keeps its views; getServerData()
 * sends a request whose result goes to HttpCallBack_GetCarouselData, and initViews() turns the
 * activities list into pages, dots and a new adapter. initViews needs create() to have run first
 * and returns without doing anything while the list is null or empty. The static getters and
 * setActivities expose the builder's private state to the helper callback and listener classes,
 * each of which is given this builder.
 */
package com.welmenix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welmenix.adapter.CarouselViewPagerAdapter;
import com.welmenix.engine.GetCarouselDialog1171Engine;
import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.ActivitiesInforModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CarouselCloseClick;
import unnamed.CarouselItemClickListener;
import unnamed.CarouselPageChangeListener;
import unnamed.CarouselDataCallback;

public class CarouselDialog extends Dialog {
	
	public CarouselDialog(Context context, int theme) {
		super(context, theme);
	}

	public CarouselDialog(Context context) {
		super(context);
	}


	public static class Builder {
		
		/**
		 * Request kinds for getServerData, sent as the string value of the "ty" parameter.
		 */
		public static final int PRESENT_BOX_CLICK = 0;
		public static final int AUTOMIC_CLICK = 1;

		public interface CarouselDelegate {
			/**
			 * 获取轮播图数据
			 */
			void onGetData();
			
			/**
			 * 无轮播图数据
			 */
			void onNoData();
		}

		private List<ActivitiesInforModel> activities;
		private ImageView closeImageView;
		private LinearLayout viewPagerLayout, iconLayout;
		
		private CarouselDelegate delegate;
		private CarouselViewPagerAdapter viewPagerAdapter;
		
		private AutoScrollViewPager viewPager;
		private HttpManagerDetail httpManager = null;

		private Context context;


		//轮播图
		public HttpRequestCallBack HttpCallBack_GetCarouselData = new  CarouselDataCallback(this);

		public static List<ActivitiesInforModel> getActivities(Builder builder) {
			return builder.activities;
		}

		/**
		 * Lets code outside the builder replace the list that initViews reads; it returns the same
		 * list it was given.
		 */
		public static List setActivities(Builder builder, List activities) {
			builder.activities = activities;
			return activities;
		}

		public static Context getContext(Builder builder) {
			return builder.context;
		}

		public static LinearLayout getIconLayout(Builder builder) {
			return builder.iconLayout;
		}

		public static CarouselDelegate getDelegate(Builder builder) {
			return builder.delegate;
		}

		public Builder(Context context) {
			this.context = context;
		}
		public void setCarouselDelegate(CarouselDelegate delegate) {
			this.delegate = delegate;
		}
		
		public CarouselDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			final CarouselDialog dialog = new CarouselDialog(context, R.style.carousestyle);


			// 1.获取Dialog布局
			View layout = inflater.inflate(R.layout.view_carousel_dialog, null);
			
			// 2.轮播图模块：轮播窗口
			viewPagerLayout = (LinearLayout) layout.findViewById(R.id.carousel_viewpager_layout);
			
			// 3.轮播图模块：轮播窗口ViewPager
			viewPager = (AutoScrollViewPager) layout.findViewById(R.id.carousel_viewpager);
			
			// 4.轮播图模块：轮播窗口右上角关闭按钮
			closeImageView = (ImageView) layout.findViewById(R.id.close_image_view);
			closeImageView.setOnClickListener(new CarouselCloseClick(Builder.this, dialog));
			
			// 5.轮播图模块：轮播图底部的点的layout，用来装载滑动viewpager的底部小点图片排（导引）
			iconLayout = (LinearLayout) layout.findViewById(R.id.carousel_viewpager_icon_layout);
	
			// 6.轮播窗口宽度为屏幕宽度，高度为屏幕高度的0.56倍
			FrameLayout.LayoutParams layoutParams = 
					new FrameLayout.LayoutParams((int)DeviceInforUtils.widthScreen, (int)(DeviceInforUtils.heightScreen * 0.56F));
			layoutParams.gravity = Gravity.CENTER;
			// The page area is sized from the stored screen size: e.g. 1080 x 1920 gives 1080 x
			// 1075 px (1920 x 0.56 = 1075.2, truncated), centered in its frame.
			viewPagerLayout.setLayoutParams(layoutParams);
			
			// 7.完成（对话框内容设置为layout）
			dialog.setContentView(layout);
	
			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
	
			lp.width = (int)DeviceInforUtils.widthScreen; 
			lp.height = WindowManager.LayoutParams.MATCH_PARENT;
			
			return dialog;
		}
		
		public void initViews() {
			if(activities != null && activities.size() > 0) {
				List<View> viewPagerViews = new ArrayList<View>();
				
				// Old dots are removed, so repeated calls leave one dot per activity instead of
				// appending more.
				iconLayout.removeAllViews();
	
				//添加滑动图片
				int iconWidth = (int) context.getResources().getDimension(R.dimen.findings_viewpager_image_select_icon_width);
				int iconPadding = (int) context.getResources().getDimension(R.dimen.findings_viewpager_image_select_icon_padding);
				LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconWidth, iconWidth);
				// Each dot is a square of the icon width, with the padding dimension as its right
				// and bottom margin; all dots share this one params object.
				iconParams.setMargins(0, 0, iconPadding, iconPadding);
				
					
				for (int i = 0; i < activities.size(); i++) {
		
					//添加移动图片
					View viewPagerGroup = View.inflate(context,
							R.layout.item_findings_viewpager_image, null);
					
					FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT);
		
					// About a third of the screen width is split between the image's left and
					// right margins: at 1080 px, 1080 x 0.34 truncates to 367, each side gets 183
					// (integer half) and the image keeps 714 px.
					int width = (int) (DeviceInforUtils.widthScreen * 0.33999997F);
					imageParams.setMargins(width / 2, 0, width /2, 0);
					
					viewPagerGroup.findViewById(R.id.findings_viewpager_image)
							.setLayoutParams(imageParams);
					
					viewPagerViews.add(viewPagerGroup);
		
					ImageView iconImageView = new ImageView(context);
					// The first dot starts with the selected image and the rest use the plain one.
					if (i == 0) {
						iconImageView
								.setImageResource(R.drawable.findings_viewpager_icon_select);
					} else {
						iconImageView
								.setImageResource(R.drawable.findings_viewpager_icon);
					}
		
					iconImageView.setLayoutParams(iconParams);
					iconLayout.addView(iconImageView);
		
				}
				// The adapter is built anew on each call, so the pages follow the views and list
				// just made, as the dots do.
				viewPagerAdapter = new CarouselViewPagerAdapter(context, viewPagerViews, 
					activities, new CarouselItemClickListener(Builder.this));
				viewPager.setAdapter(viewPagerAdapter);
				viewPager.setSwipeScrollDurationFactor(1);
				viewPager.setOnPageChangeListener(new CarouselPageChangeListener(Builder.this));
			}
		}
		
		/**
		 * 获取轮播图数据
		 * @param ty 类型：PRESENT_BOX_CLICK(0) 礼盒点击; AUTOMIC_CLICK(1)
		 */
		public void getServerData(int ty) {
			// Without a network, only a short toast is shown and no request is made.
			if( NetWorkUtils.isNetwork(context)){
				// A previous request whose getHttpCode() is still 0 is cancelled through its
				// Cancelable before the new request replaces httpManager.
				if(httpManager != null && httpManager.getHttpCode() == 0) {
					httpManager.getCancelable().cancel();
				}
				Map<String,Object> map = new HashMap<String, Object>();
				// PRESENT_BOX_CLICK sends ty=0 and AUTOMIC_CLICK sends ty=1; any other value sends
				// an empty map.
				switch(ty) {
				case PRESENT_BOX_CLICK:
					map.put("ty", "0");
					break;
				case AUTOMIC_CLICK:
					map.put("ty", "1");
				default:
					break;
				}
				// The engine returns the manager for this request, which is kept so a later call
				// can cancel it; the response goes to HttpCallBack_GetCarouselData.
				httpManager = GetCarouselDialog1171Engine.
						getResult(Builder.this.HttpCallBack_GetCarouselData,
								map, context);
			} else {
				ScreenOutput.makeShort(context,R.string.toast_no_internet);
			}
		}
	}
	
	
}
