/*
 * Lets the user crop the image named by the "path" extra. The file is decoded at reduced size and
 * handed to CropImage with a Handler backed by CropImageHandler; the user can rotate it before
 * confirming. OK saves the crop and returns its path under "path". Cancel, the back key and an
 * unreadable input all return RESULT_OK with a "cancel" extra, so callers tell them apart by that
 * extra, not the result code. The decoded bitmap is recycled in onDestroy.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.views.crop.CropImage;
import com.welmenix.views.crop.CropImageView;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.CropImageHandler;

/**
 * 裁剪图片（头像、封面）：传入"path"，返回裁剪后保存的"path"；取消时返回"cancel"
 */
@ContentView(R.layout.activity_crop_image)
public class CropImageActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.crop_image_view)
	private CropImageView imageView;
	@ViewInject(R.id.crop_image_progress)
	private View indicatorView;
	@ViewInject(R.id.crop_image_cancel)
	private View cancelButton;
	@ViewInject(R.id.crop_image_ok)
	private View okButton;
	@ViewInject(R.id.crop_image_rotate_left)
	private View rotateLeftButton;
	@ViewInject(R.id.crop_image_rotate_right)
	private View rotateRightButton;

	private Bitmap bitmap;
	private CropImage cropImage;
	/**
	 * Created with the activity; getHandler gives it to code outside this class.
	 */
	private Handler handler = new Handler(new CropImageHandler(this));

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		rotateLeftButton.setOnClickListener(this);
		rotateRightButton.setOnClickListener(this);

		String path = getIntent().getStringExtra("path");
		// A missing extra or a file that cannot be decoded finishes at once with the cancel
		// result, before CropImage is created.
		bitmap = path == null ? null : decodeBitmap(path);
		if (bitmap == null) {
			cancel();
			return;
		}
		cropImage = new CropImage(this, imageView, handler);
		cropImage.crop(bitmap);
	}

	/**
	 * 按屏幕大小缩小读入的图片
	 */
	private Bitmap decodeBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions, without pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// The larger screen side is the limit, or 1280 when the screen size is zero or less.
		int maxSize = Math.max((int) DeviceInforUtils.widthScreen, (int) DeviceInforUtils.heightScreen);
		if (maxSize <= 0) {
			maxSize = 1280;
		}
		int sampleSize = 1;
		// Doubles until both sides fit. Example: 4000x3000 with maxSize 1920: 4000/2 = 2000 is
		// still too wide, 4000/4 = 1000 fits and 3000/4 = 750 fits, so sampleSize is 4.
		while (options.outWidth / sampleSize > maxSize || options.outHeight / sampleSize > maxSize) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.crop_image_cancel:
			cancel();
			break;
		case R.id.crop_image_ok:
			// The result of cropAndSave is written by saveToLocal, and the path it returns goes
			// back to the caller.
			String path = cropImage.saveToLocal(cropImage.cropAndSave());
			Intent intent = new Intent();
			intent.putExtra("path", path);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.crop_image_rotate_left:
			// 270 degrees is used for left and 90 for right.
			cropImage.startRotate(270.f);
			break;
		case R.id.crop_image_rotate_right:
			cropImage.startRotate(90.f);
			break;
		default:
			break;
		}
	}

	/**
	 * 取消裁剪
	 */
	private void cancel() {
		Intent intent = new Intent();
		intent.putExtra("cancel", "cancel");
		// Cancel also uses RESULT_OK; only the "cancel" extra marks it.
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and handled as cancel, so this key always yields the "cancel" result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancel();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getLocalClassName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getLocalClassName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers the early cancel in onCreate, where no bitmap was decoded.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public static Handler getHandler(CropImageActivity activity) {
		return activity.handler;
	}

	public static View getIndicatorView(CropImageActivity activity) {
		return activity.indicatorView;
	}
}
