package com.welmenix.views.crop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import unnamed.CropResetRunnable;
import unnamed.CropRotateRunnable;
import unnamed.FaceDetectRunnable;
import unnamed.HandlerMessagePostTask;

/**
 * Crops a bitmap in a CropImageView: crop(bitmap) shows it and places the crop rectangle (faces
 * are looked for in a background job), startRotate turns it, cropAndSave returns the part inside
 * the rectangle. The handler gets message 2000 when a background job starts and 2001 when it ends.
 */
public class CropImage {

	public static final int SHOW_PROGRESS = 2000;
	public static final int REMOVE_PROGRESS = 2001;

	/** Whether the user has to pick one of several faces. */
	public boolean mWaitingToPick;
	/** Whether a save is running. */
	public boolean mSaving;
	/** The crop rectangle in use. */
	public HighlightView mCrop;

	private Context mContext;
	private Handler mHandler;
	private CropImageView mImageView;
	private Bitmap mBitmap;

	/** Runs after the image is shown: face detection, which places the crop rectangle. */
	public Runnable afterResetRunnable = new FaceDetectRunnable(this);

	public CropImage(Context context, CropImageView imageView, Handler handler) {
		mContext = context;
		mImageView = imageView;
		mHandler = handler;
	}

	/** Static entries for the extracted background jobs. */
	public static Bitmap bitmapOf(CropImage cropImage) {
		return cropImage.mBitmap;
	}

	public static void setBitmap(CropImage cropImage, Bitmap bitmap) {
		cropImage.mBitmap = bitmap;
	}

	public static CropImageView imageViewOf(CropImage cropImage) {
		return cropImage.mImageView;
	}

	public static Handler handlerOf(CropImage cropImage) {
		return cropImage.mHandler;
	}

	/** Shows the bitmap and places the crop rectangle. */
	public void crop(Bitmap bm) {
		mBitmap = bm;
		startFaceDetection();
	}

	/** Turns the image by the given degrees (and the crop rectangle with it). */
	public void startRotate(float d) {
		if (isFinishing()) {
			return;
		}
		startBackgroundJob(new CropRotateRunnable(this, d));
	}

	private void startFaceDetection() {
		if (isFinishing()) {
			return;
		}
		mImageView.setImageBitmapResetBase(mBitmap, true);
		startBackgroundJob(new CropResetRunnable(this));
	}

	private boolean isFinishing() {
		return mContext instanceof Activity && ((Activity) mContext).isFinishing();
	}

	/** The part of the current bitmap inside the crop rectangle; the rectangles are removed. */
	public Bitmap cropAndSave() {
		Bitmap bmp = onSaveClicked(mBitmap);
		mImageView.mHighlightViews.clear();
		return bmp;
	}

	/** The part of the given bitmap inside the crop rectangle; the rectangles are removed. */
	public Bitmap cropAndSave(Bitmap bm) {
		Bitmap bmp = onSaveClicked(bm);
		mImageView.mHighlightViews.clear();
		return bmp;
	}

	/** Drops the crop rectangles without cropping. */
	public void cropCancel() {
		mImageView.mHighlightViews.clear();
		mImageView.invalidate();
	}

	private Bitmap onSaveClicked(Bitmap bm) {
		if (mSaving || mCrop == null || bm == null) {
			return bm;
		}
		mSaving = true;
		Rect r = mCrop.getCropRect();
		int width = r.width();
		int height = r.height();
		Bitmap croppedImage = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(croppedImage);
		Rect dstRect = new Rect(0, 0, width, height);
		canvas.drawBitmap(bm, r, dstRect, null);
		mSaving = false;
		return croppedImage;
	}

	/** Writes the bitmap as a JPEG into the app's cache folder and returns the file's path. */
	public String saveToLocal(Bitmap bm) {
		File file = new File(mContext.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			bm.compress(Bitmap.CompressFormat.JPEG, 75, fos);
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file.getAbsolutePath();
	}

	private void startBackgroundJob(Runnable job) {
		new Thread(new HandlerHolder(job, mHandler)).start();
	}

	/**
	 * A background job: tells the handler it starts (2000), runs, and tells it it ended (2001).
	 */
	public static class HandlerHolder implements Runnable {
		private final Handler mHandler;
		private final Runnable mJob;

		public HandlerHolder(Runnable job, Handler handler) {
			mJob = job;
			mHandler = handler;
		}

		/** For the extracted post task. */
		public static Handler handlerOf(HandlerHolder holder) {
			return holder.mHandler;
		}

		@Override
		public void run() {
			final CountDownLatch latch = new CountDownLatch(1);
			mHandler.post(new HandlerMessagePostTask(this, latch));
			try {
				latch.await();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			try {
				mJob.run();
			} finally {
				mHandler.sendMessage(mHandler.obtainMessage(REMOVE_PROGRESS));
			}
		}
	}
}
