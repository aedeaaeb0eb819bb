/*
 * Lets the user pick a photo from the device albums in a grid. onCreate initializes the shared
 * AlbumHelperUtils with the application context and reads showType. initViews then merges every
 * bucket's imageList into PhotoAlbumList, which feeds SinglePhotoAlbumAdapter, and item taps go to
 * SinglePhotoAlbumItemClickListener, which receives this activity.
 */
package com.welmenix.triphare;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.adapter.SinglePhotoAlbumAdapter;
import com.welmenix.model.PhotoAlbumModel;
import com.welmenix.model.PhotoTargetModel;
import com.welmenix.utils.AlbumHelperUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.SinglePhotoAlbumItemClickListener;

/**
 * 选择本地相册图片的activity
 */
@ContentView(R.layout.activity_single_photo_album)
public class SinglePhotoAlbumActivity extends BaseActivity implements View.OnClickListener {

	/** 选择相册中的图片，要求选择数量为1 */
	public static final int TYPE_ALBUM = 0;

	/** 相册展示类型 */
	public int showType = TYPE_ALBUM;
	/** 相册标题 */
	@ViewInject(R.id.photo_album_title)
	public TextView photoAlbumTitle;
	/** 相册展示表 */
	@ViewInject(R.id.photo_album_gridview)
	public GridView photoAlbumGridView;

	/** 待展示的图片集 */
	public List<PhotoTargetModel> ImageBucketList;
	/**
	 * All photos of all buckets in one flat list, in bucket order.
	 */
	public List<PhotoAlbumModel> PhotoAlbumList;
	public AlbumHelperUtils helper;
	/** 待展示的图片文件地址 */
	public List<String> images = null;
	/** 相册展示 */
	public SinglePhotoAlbumAdapter adapter;
	/** 头部bar */
	@ViewInject(R.id.activity_single_photo_top_bar)
	public LinearLayout activitySinglePhotoTopBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		helper = AlbumHelperUtils.getHelper();
		// init must run before initViews asks the helper for buckets.
		helper.init(getApplicationContext());
		Bundle bundle = getIntent().getExtras();
		try {
			// A missing key yields 0, which is TYPE_ALBUM; null extras are caught and keep the
			// default.
			showType = bundle.getInt("showType");
		} catch (Exception e) {
		}
		initViews();
	}

	private void initViews() {
		activitySinglePhotoTopBar.findViewById(R.id.left_button).setOnClickListener(this);
		((TextView)activitySinglePhotoTopBar.findViewById(R.id.center_text)).setText("相册");
		activitySinglePhotoTopBar.findViewById(R.id.right_text).setVisibility(View.INVISIBLE);
		
		ImageBucketList = helper.getImagesBucketList(false);
		PhotoAlbumList = new ArrayList<PhotoAlbumModel>();
		// Buckets of 3 and 4 photos give a 7-item grid with no album grouping.
		for (int i = 0; i < ImageBucketList.size(); i++) {
			PhotoAlbumList.addAll(ImageBucketList.get(i).imageList);
		}
		adapter = new SinglePhotoAlbumAdapter(this, PhotoAlbumList, showType, photoAlbumGridView);
		// A fully transparent selector removes the grid's default press highlight.
		photoAlbumGridView.setSelector(new ColorDrawable(0));
		photoAlbumGridView.setAdapter(adapter);
		photoAlbumGridView.setOnItemClickListener(new SinglePhotoAlbumItemClickListener(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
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
		// The adapter's cache is released together with the activity.
		adapter.clearCache();
	}

}
