/*
 * Shows every photo from all image buckets flattened into a single grid, titled either as a plain
 * album or as a note cover picker. The "showType" extra picks the mode; in travel mode
 * "travelImages" is also read into images. Taps go to PhotoAlbumItemClickListener; the back button
 * finishes the screen.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.adapter.UserIconPhotoAlbumAdapter;
import com.welmenix.model.PhotoAlbumModel;
import com.welmenix.model.PhotoTargetModel;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.AlbumHelperUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.PhotoAlbumItemClickListener;

/**
 * 我的相册
 */
@ContentView(R.layout.activity_user_icon_photo_album)
public class UserIconPhotoAlbumActivity extends BaseActivity implements
		View.OnClickListener{
	
	@ViewInject(R.id.user_icon_photo_album_gridview)
	public GridView photoAlbumGridView;
	public List<PhotoTargetModel> ImageBucketList;
	public List<PhotoAlbumModel> PhotoAlbumList;
	public UserIconPhotoAlbumAdapter adapter;
	public AlbumHelperUtils helper;
	public final static int IMAGEDETAILBACK = 1;
	/**
	 * 头标题
	 */
	@ViewInject(R.id.user_icon_photo_album_topbar)
	private LinearLayout topBar;
	private TextView centerText;
	private ImageView leftButton, rightButton;
	
	public final static int TYPE_ALBUM = 0;
	public final static int TYPE_TRAVEL_IMAGE = 1;
	public int showType = TYPE_ALBUM;
	public List<String> images = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		// The helper is initialised with the application context before its bucket list is read
		// below.
		helper = AlbumHelperUtils.getHelper();
		helper.init(getApplicationContext());
		/*获取穿过来的图片实例*/
        Bundle mBundle = new Bundle();
	    mBundle = this.getIntent().getExtras();
	    // A missing bundle is caught here, leaving showType at TYPE_ALBUM and images null.
	    try {
	    	showType = mBundle.getInt("showType");
	    	// The travel image list is read only in cover-picking mode.
	    	if(showType == TYPE_TRAVEL_IMAGE){
	    		images = mBundle.getStringArrayList("travelImages");
	    	}
		} catch (Exception e) {
		}
		
		initViews();
	}
	/**
	 * 初始化顶部导航栏
	 */
	private void initViews(){
		leftButton = ((ImageView) topBar.findViewById(R.id.left_button));
		rightButton = ((ImageView) topBar.findViewById(R.id.right_button));
		topBar.findViewById(R.id.right_relative).setVisibility(View.GONE);
		topBar.findViewById(R.id.right_text).setVisibility(View.GONE);
		rightButton.setVisibility(View.INVISIBLE);
		centerText = ((TextView) topBar.findViewById(R.id.center_text));
		// The title is chosen by showType, so initViews must run after the extras are read.
		centerText.setText(showType == TYPE_TRAVEL_IMAGE ? "选择笔记封面" : "相册");
		leftButton.setOnClickListener(this);
		/**
		 * 初始化相册资源
		 */
		ImageBucketList = helper.getImagesBucketList(false);
		PhotoAlbumList = new ArrayList<PhotoAlbumModel>();
		// Concatenates the image lists of all buckets in bucket order into one grid source.
		for(int i = 0;i < ImageBucketList.size();i++){
			PhotoAlbumList.addAll(ImageBucketList.get(i).imageList);
		}
		adapter = new UserIconPhotoAlbumAdapter(this,PhotoAlbumList);
		// A colour of 0 is fully transparent, so pressed cells show no selector highlight.
		photoAlbumGridView.setSelector(new ColorDrawable(0));
		photoAlbumGridView.setAdapter(adapter);
		photoAlbumGridView.setOnItemClickListener(new PhotoAlbumItemClickListener(this));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful return from IMAGEDETAILBACK is accepted, but nothing is done with it.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case IMAGEDETAILBACK:
				// 暂时不需要处理
				break;
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			this.finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getLocalClassName());
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getLocalClassName());
	    MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onResultDataCodeEvent(ResultDataCodeEvent event) {
		super.onResultDataCodeEvent(event);
	}
}
