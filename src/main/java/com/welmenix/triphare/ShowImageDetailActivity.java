/*
 * Full-screen image viewer that pages through a set of pictures, lets the user save the current
 * one and, for most sources, asks the server for its praise state. onCreate reads showType from
 * the launching Intent and, per type, fills showImages with URLs and usually showImagesInfor with
 * the matching ImageModel list, plus the start index and the host fid. The pager gets one inflated
 * page view per URL. initView then wires the listeners and jumps to the start index, and
 * getImagePraiseInfor queries the image at imagePosition. The listener and callback objects each
 * receive this activity, so they can use its public fields and, through the static getters, its
 * private views.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.adapter.ShowImagePagerAdapter;
import com.welmenix.engine.GetImagePraise1109Engine;
import com.welmenix.engine.GetPositionPhotoDetail1148Engine;
import com.welmenix.model.DepartureDetailInforModel;
import com.welmenix.model.DynamicModel;
import com.welmenix.model.ImageModel;
import com.welmenix.model.NoteDetailInforModel;
import com.welmenix.utils.FileUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.button.ImageTextButton;
import com.welmenix.views.viewpager.HackyViewPager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.ImagePageChangeListener;
import unnamed.ShowImageDetailBackClickListener;
import unnamed.SaveImageClickListener;
import unnamed.PraiseClickListener;
import unnamed.PhotoDetailCallback;
import unnamed.ImagePraiseInfoCallback;

@ContentView(R.layout.activity_show_image_detail)
public class ShowImageDetailActivity extends BaseActivity {
	/** 查看图片并支持点赞，标签游记的图片集 */
	public static final int SHOW_TRAVEL_DETAIL = 0;
	/** 查看图片并支持点赞，出行轨迹的图片 */
	public static final int SHOW_DEPARTURE_DETAIL = 1;
	/** 查看图片并支持点赞，首页推荐动态的图片集 */
	public static final int SHOW_DYNAMIC_LIST = 2;
	/** 查看图片并支持点赞，标签大片的图片集 */
	public static final int SHOW_GALLERY_LIST = 3;
	/** 查看图片不支持点赞，极信的图片集 */
	public static final int SHOW_IMCHAT_IMAGE = 4;
	/** 查看用户头像，不支持点赞 */
	public static final int SHOW_USER_ICON = 5;
	/** 查看图片并支持点赞，标签游记的位置游记列表 */
	public static final int SHOW_POSITION_LIST = 6;
	/** 查看图片并支持点赞，广场动态列表 */
	public static final int SHOW_DYNAMIC_DETAIL_LIST = 7;
	/** 当前活动标签的接龙大片列表 */
	public static final int SHOW_LABEL_FILM_LIST = 8;
	/**
	 * Bundle key for whether the pager is locked against swiping; it is read back when the
	 * activity is recreated from saved state.
	 */
	private static final String IS_LOCKED_KEY = "isLocked";

	/** 大图滑动的ViewPager */
	@ViewInject(R.id.show_image_detail_pager)
	private HackyViewPager imagePager;
	/** 返回按钮 */
	@ViewInject(R.id.show_image_detail_head_back_icon)
	private Button backIconButton;
	/** 翻动计次 */
	@ViewInject(R.id.show_image_detail_head_count_text)
	private TextView countText;
	/** 保存本地 */
	@ViewInject(R.id.show_image_save_button)
	private ImageView saveButton;
	/** 点赞 */
	@ViewInject(R.id.show_image_praise_button)
	private ImageTextButton praiseButton;

	/** 当前查看的图片序号 */
	public int imagePosition = 0;
	/** 供展示使用的图片列表（点赞并不会使用） */
	public List<String> showImages = new ArrayList<String>();
	/** 图片中保存的点赞信息 */
	public List<ImageModel> showImagesInfor = null;
	/** 动态大图列表的model */
	public DynamicModel dynamicModel = null;
	/** 扩展出行详情的model */
	public DepartureDetailInforModel startDetailData = null;
	/** 游记labelfilm图片详情的model */
	public NoteDetailInforModel noteDetailInforModel = null;
	/** 用0-1表示是否赞过，索引域赞数 */
	public int[] praiseInfor = new int[] { -1, -1 };
	/** 图片的展示类型，决定点赞的接口服务 */
	public int showType = -1;
	/** 宿主图片集的fid */
	public String imgsFid = "";

	/*----------------------------------get set---------------------------*/
	public static TextView getCountText(ShowImageDetailActivity context) {
		// Static accessor so objects holding only this activity, such as the listeners and
		// callbacks built below, can reach the private counter view.
		return context.countText;
	}

	/**
	 * Same accessor pattern for the private praise button.
	 */
	public static ImageTextButton getPraiseButton(ShowImageDetailActivity context) {
		return context.praiseButton;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		Bundle bundle = getIntent().getExtras();
		// With no extras at all the call throws and the catch leaves showType at -1; a Bundle
		// without the key yields 0, which is SHOW_TRAVEL_DETAIL.
		try {
			/* 获得大图展示类型 */
			showType = bundle.getInt("showType");
		} catch (Exception e) {
		}
		switch (showType) {
		case SHOW_TRAVEL_DETAIL:
			/* 获得当前大图位置索引和展示集合数据 */
			imagePosition = bundle.getInt("showIndex");
			// This case receives a whole NoteDetailInforModel; its image list supplies both the
			// praise data and, through getUrl, the display URLs, so both lists share indexes.
			noteDetailInforModel = (NoteDetailInforModel) bundle.getSerializable("showImages");
			showImagesInfor = noteDetailInforModel.getImgs();
			// Concatenating with an empty string turns the fid into text whatever its type.
			imgsFid = noteDetailInforModel.getFid() + "";
			for (ImageModel model : showImagesInfor) {
				showImages.add(model.getUrl());
			}
			break;
		case SHOW_DEPARTURE_DETAIL:
			/* 获得当前大图位置索引和展示集合数据 */
			imagePosition = bundle.getInt("showIndex");
			startDetailData = (DepartureDetailInforModel) bundle.getSerializable("showImages");
			showImagesInfor = startDetailData.getImgs();
			imgsFid = startDetailData.getFid() + "";
			for (ImageModel model : showImagesInfor) {
				showImages.add(model.getUrl());
			}
			break;
		case SHOW_DYNAMIC_LIST:
			/* 获得当前大图位置索引和展示集合数据 */
			imagePosition = bundle.getInt("showIndex");
			dynamicModel = (DynamicModel) bundle.getSerializable("showImages");
			showImagesInfor = dynamicModel.getImg();
			// getFid is assigned directly here, so this model already returns a String.
			imgsFid= dynamicModel.getFid();
			for (ImageModel model : showImagesInfor) {
				showImages.add(model.getUrl());
			}
			break;
		case SHOW_GALLERY_LIST:
			// Gallery images arrive as a bare list, so the fid comes from its own string extra;
			// the list cast is unchecked.
			imgsFid = bundle.getString("fid");
			/* 获得当前大图位置索引和展示集合数据 */
			imagePosition = bundle.getInt("showIndex");
			showImagesInfor = (List<ImageModel>) bundle.getSerializable("showImages");
			for (ImageModel model : showImagesInfor) {
				showImages.add(model.getUrl());
			}
			break;
		case SHOW_IMCHAT_IMAGE:
			/* 获得当前大图位置索引和展示集合数据 */
			imagePosition = bundle.getInt("showIndex");
			// showImages is replaced by the extra list and showImagesInfor stays null, which is
			// why this type is excluded from the praise query below.
			showImages = bundle.getStringArrayList("showImages");
			/* 极信展示的图片不支持点赞 */
			praiseButton.setVisibility(View.INVISIBLE);
			break;
		case SHOW_USER_ICON:
			// A single icon URL with no index extra, so imagePosition stays 0 and the pager has
			// one page.
			String icon = bundle.getString("showImages");
			showImages.add(icon);
			praiseButton.setVisibility(View.INVISIBLE);
			break;
		case SHOW_DYNAMIC_DETAIL_LIST:
			imgsFid = bundle.getString("fid");
			// One ImageModel is wrapped in a one-element list; no index is read, so the position
			// is 0 and the counter is hidden in initView.
			ImageModel imgData = (ImageModel) bundle.getSerializable("showImages");
			showImagesInfor =new ArrayList<ImageModel>();
			showImagesInfor.add(imgData);
			for (ImageModel model : showImagesInfor) {
				showImages.add(model.getUrl());
			}
			break;
		case SHOW_POSITION_LIST:
			/* 获得当前大图位置索引和展示集合数据 */
			imagePosition = bundle.getInt("showIndex");
			// No fid is set here, so imgsFid stays empty; this type's praise query uses a
			// different engine that needs only the iid.
			showImagesInfor = (List<ImageModel>) bundle.getSerializable("showImages");
			for (ImageModel model : showImagesInfor) {
				showImages.add(model.getUrl());
			}
			break;
		case SHOW_LABEL_FILM_LIST:
			/* 获得当前大图位置索引和展示集合数据 */
			imagePosition = bundle.getInt("showIndex");
			// Reads a list and index like the position list, but this type gets no praise query.
			showImagesInfor = (List<ImageModel>) bundle.getSerializable("showImages");
			for (ImageModel model : showImagesInfor) {
				showImages.add(model.getUrl());
			}
			break;
		}
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < showImages.size(); i++) {
			// One page view per URL; both lists go to the adapter with equal length.
			views.add(View.inflate(this, R.layout.view_show_image_viewpager, null));
		}
		ShowImagePagerAdapter adapter = new ShowImagePagerAdapter(this, views, showImages);
		imagePager.setAdapter(adapter);
		if (null != savedInstanceState) {
			// Restores the swipe lock, defaulting to unlocked when the key was never saved.
			boolean isLocked = savedInstanceState.getBoolean(IS_LOCKED_KEY, false);
			imagePager.setLocked(isLocked);
		}
		initView();
		/* 查询各图片点赞状态 */
		if (showType != SHOW_IMCHAT_IMAGE && showType != SHOW_USER_ICON && showType != SHOW_LABEL_FILM_LIST) {
			// IM chat and user icon have no ImageModel list to index, and the label film list is
			// also left without a query.
			getImagePraiseInfor();
		}
	}

	/**
	 * 初始化页面布局
	 */
	public void initView() {
		// The praise button is hidden here for every show type.
		praiseButton.setVisibility(View.INVISIBLE);
		/* 广场动态列表图片计次为空 */
		if (showType == SHOW_DYNAMIC_DETAIL_LIST) {
			countText.setVisibility(View.INVISIBLE);
		}
		// Position is zero-based; index 2 of 5 images shows "3/5".
		countText.setText((imagePosition + 1) + "/" + showImages.size());
		// The limit equals the image count, so every page stays alive once created instead of
		// being destroyed when swiped far away.
		imagePager.setOffscreenPageLimit(showImages.size());
		imagePager.setOnPageChangeListener(new ImagePageChangeListener(this));
		backIconButton.setOnClickListener(new ShowImageDetailBackClickListener(this));
		saveButton.setOnClickListener(new SaveImageClickListener(this));
		praiseButton.setOnClickListener(new PraiseClickListener(this));
		// Called after the change listener is attached, so a non-zero start position is reported
		// to it.
		imagePager.setCurrentItem(imagePosition);
	}

	/**
	 * 获得初始化的图片点赞信息
	 */
	public void getImagePraiseInfor() {
		switch (showType) {
		case SHOW_POSITION_LIST:
			// Only the current image is queried; an image without an iid skips the request
			// entirely.
			if (showImagesInfor.get(imagePosition).getIid() != null) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("iid", showImagesInfor.get(imagePosition).getIid());
				GetPositionPhotoDetail1148Engine.getResult(new PhotoDetailCallback(this), params, this);
			}
			break;
		default:
			// Covers the travel, departure, dynamic, gallery and dynamic detail types, sending
			// both the image iid and the host fid.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("iid", showImagesInfor.get(imagePosition).getIid());
			params.put("fid", imgsFid);
			GetImagePraise1109Engine.getResult(new ImagePraiseInfoCallback(this), params, this);
			break;
		}
	}

	/**
	 * 图片保存方法
	 * 
	 * @param title
	 *            图片标题（请使用时间戳保证唯一性）
	 * @param bm
	 *            图片经过解码的Bitmap
	 */
	public void saveImage(String title, Bitmap bm) {
		FileUtils fileUtils = new FileUtils(this);
		// Title "abc" gives "<image cache dir>/abc.jpg", so reusing a title maps to the same file.
		String imagePath = fileUtils.getImageCachePath() + File.separator + title + ".jpg";
		File file = new File(imagePath);
		// An existing file is not rewritten; the user is told it is already saved.
		if (file.exists()) {
			ScreenOutput.makeShort(this, "图片已保存");
		} else {
			try {
				FileOutputStream out = new FileOutputStream(file);
				try {
					// JPEG at quality 90; the stream is closed in finally even when compress or
					// flush throws.
					bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.flush();
				} finally {
					out.close();
				}
				// The media scanner broadcast makes the new file visible to gallery apps.
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(file);
				intent.setData(uri);
				sendBroadcast(intent);
				ScreenOutput.makeShort(this, "图片保存完成");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// Any partly written file is removed so a later save with the same title is not
				// mistaken for a finished one.
				file.delete();
				ScreenOutput.makeShort(this, "图片保存失败");
			} catch (IOException e) {
				e.printStackTrace();
				file.delete();
				ScreenOutput.makeShort(this, "图片保存失败");
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking starts here and is ended in onPause, so the two calls must stay paired.
		MobclickAgent.onPageStart(this.getLocalClassName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getLocalClassName());
		MobclickAgent.onPause(this);
	}
}
