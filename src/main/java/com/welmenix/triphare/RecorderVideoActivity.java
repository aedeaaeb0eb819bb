/*
 * Records a short MP4 from the device camera with MediaRecorder into a file named by timestamp
 * under PathUtil's video path. The camera opens when the preview surface is created, or in
 * onResume if the surface is still valid. chooseCameraSettings then picks the frame rate and size,
 * which prepareRecorder uses when it unlocks the camera and hands it to a new MediaRecorder at
 * start. A stop by button or by the 30-second limit releases the recorder and the camera and asks
 * in a dialog whether to send, while an error only releases them. sendVideo shows a progress
 * dialog and connects a MediaScannerConnection. A screen-bright wake lock is held from onCreate or
 * onResume until onPause or onDestroy.
 */
package com.welmenix.triphare;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;
import com.welmenix.utils.FileUtils;
import com.welmenix.utils.VideoUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.RecorderDiscardListener;
import unnamed.RecorderSendConfirmListener;
import unnamed.RecorderScanCallback;
import unnamed.RecorderCloseListener;
import unnamed.RecorderExitListener;
import unnamed.RecorderSendPromptListener;

@ContentView(R.layout.activity_recorder_video)
public class RecorderVideoActivity extends BaseActivity implements
		MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener, SurfaceHolder.Callback, View.OnClickListener {

	/**
	 * Non-null while this activity holds the camera and set back to null on release;
	 * surfaceCreated, onResume and prepareRecorder check for null to decide whether to open one.
	 */
	private android.hardware.Camera mCameraEffect;
	private SurfaceHolder surfaceHolder;
	private MediaRecorder mMediaRecorder;
	/**
	 * Empty until prepareRecorder assigns a path, and sendVideo returns early on an empty path.
	 */
	public String videoPath = "";
	/**
	 * The 480x480 default stays when chooseCameraSettings gets no size list; otherwise it is
	 * replaced by 640x480 or a middle size.
	 */
	private int videoWidth = 480;
	private int videoHeight = 480;
	@ViewInject(R.id.mVideoView)
	private VideoView mVideoView;
	@ViewInject(R.id.recorder_start)
	private ImageView recordBtn;
	@ViewInject(R.id.recorder_stop)
	private ImageView recordStop;
	@ViewInject(R.id.switch_btn)
	private Button switchBtn;
	@ViewInject(R.id.chronometer)
	private Chronometer mChronometer;
	@ViewInject(R.id.recorder_video_top_bar)
	private LinearLayout topBar;

	private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
	Camera.Parameters mCameraParameters = null;
	/**
	 * -1 means no rate has been chosen, and prepareRecorder then leaves the recorder's frame rate
	 * unset.
	 */
	int frmRate = -1;

	public MediaScannerConnection msc = null;
	public ProgressDialog progressDialog = null;

	private static final String LOG_TAG = "RecorderVideoActivity";
	private static final String WAKE_LOCK_TAG = "RecordActivity";
	private PowerManager.WakeLock mWakeLock;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		topBar.findViewById(R.id.left_button).setOnClickListener(this);
		topBar.findViewById(R.id.right_text).setVisibility(View.INVISIBLE);
		((TextView)topBar.findViewById(R.id.center_text)).setText("视频录制");

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// 获取电源管理器对象
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
				WAKE_LOCK_TAG);
		// Acquired here and released in onPause; onResume acquires a new lock only when the field
		// is null, so on first start the lock from onCreate is kept rather than doubled.
		mWakeLock.acquire();

		initViews();
	}

	private void initViews() {
		switchBtn.setOnClickListener(this);
		switchBtn.setVisibility(View.VISIBLE);

		recordBtn.setOnClickListener(this);
		recordStop.setOnClickListener(this);

		surfaceHolder = mVideoView.getHolder();
		surfaceHolder.addCallback(this);
		// setType is ignored on API 11 and later, where the surface type is set automatically.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The recorder is released before the camera, because the recorder was given the camera
		// through setCamera.
		releaseRecorder();
		releaseCamera();
		if (mWakeLock != null) {
			mWakeLock.release();
			mWakeLock = null;
		}
	}

	@Override
	public void onBackPressed() {
		back(null);
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen always ends a recording in progress and gives up the camera, since
		// stopRecording releases both; onResume reopens the camera if the surface is still valid.
		stopRecording();
		if (mWakeLock != null) {
			mWakeLock.release();
			mWakeLock = null;
		}
	}
	
	/**
	 * Called from the top-bar left button and from onBackPressed with a null view; resources are
	 * released before finish.
	 */
	public void back(View v){
		releaseRecorder();
		releaseCamera();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.switch_btn:
			switchCamera();
			break;
		case R.id.recorder_start:// Start
			// On failure the buttons stay idle; prepareRecorder has already shown a dialog if
			// there is no SD card or the camera could not open.
			if (startRecording()) {
				Toast.makeText(this, R.string.The_video_to_start,
						Toast.LENGTH_SHORT).show();
				switchBtn.setVisibility(View.INVISIBLE);
				recordBtn.setVisibility(View.INVISIBLE);
				recordBtn.setEnabled(false);
				recordStop.setVisibility(View.VISIBLE);
				// Resetting the base to now makes the chronometer count from zero for this clip.
				mChronometer.setBase(SystemClock.elapsedRealtime());
				mChronometer.start();
			}
			break;
		case R.id.recorder_stop:
			// Disabled at once so a repeated tap cannot stop twice.
			recordStop.setEnabled(false);
			stopRecording();
			switchBtn.setVisibility(View.VISIBLE);
			mChronometer.stop();
			recordBtn.setVisibility(View.VISIBLE);
			recordStop.setVisibility(View.INVISIBLE);
			// 弹出确认和取消
			new AlertDialog.Builder(this)
					.setMessage(R.string.Whether_to_send)
					.setPositiveButton(R.string.ok,
							new RecorderSendConfirmListener(this))
					.setNegativeButton(R.string.cancel,
							new RecorderDiscardListener(this))
					.setCancelable(false).show();
			break;
		case R.id.left_button:
			back(v);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mWakeLock == null) {
			// 获取电源管理器对象
			PowerManager pm = (PowerManager) this
					.getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
					WAKE_LOCK_TAG);
			mWakeLock.acquire();
		}
		// Reopens the camera that onPause released, but only for a surface that still exists and
		// is valid, because surfaceCreated is not called again for a surface that outlived the
		// pause.
		if (mCameraEffect == null && surfaceHolder != null && surfaceHolder.getSurface() != null
				&& surfaceHolder.getSurface().isValid()) {
			surfaceCreated(surfaceHolder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		this.surfaceHolder = holder;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Opens only when no camera is held, so calls from both this callback and onResume do not
		// open it twice.
		if (mCameraEffect == null) {
			if (!openCamera()) {
				showOpenCameraError();
				return;
			}
		}
		try {
			// Uses the surfaceHolder field rather than the argument; both come from mVideoView's
			// holder.
			mCameraEffect.setPreviewDisplay(surfaceHolder);
			mCameraEffect.startPreview();

			// The settings read here only feed fields used by the next prepareRecorder; the
			// running preview is not reconfigured.
			chooseCameraSettings();

		} catch (Exception ex) {
			EMLog.e("video", "start preview fail " + ex.getMessage());
			showOpenCameraError();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	public void stopRecording() {
		if (mMediaRecorder != null) {
			// Listeners are detached first, so a late info or error event from this recorder does
			// not call back into stopRecording.
			mMediaRecorder.setOnErrorListener(null);
			mMediaRecorder.setOnInfoListener(null);
			try {
				mMediaRecorder.stop();
			} catch (RuntimeException e) {
				// A RuntimeException from stop() is only logged, and the recorder and camera
				// are still released.
				EMLog.e("video", "stopRecording error:" + e.getMessage());
			}
		}
		releaseRecorder();
		// The camera is released as well, so the next startRecording goes through prepareRecorder,
		// which opens it again.
		if (mCameraEffect != null) {
			mCameraEffect.stopPreview();
			releaseCamera();
		}
	}

	public void sendVideo(View view) {
		if (TextUtils.isEmpty(videoPath)) {
			EMLog.e("Recorder", "recorder fail please try again!");
			return;
		}
		// The connection and the dialog are created once and reused; each call shows the dialog
		// and connects again, and RecorderScanCallback receives this activity.
		if (msc == null) {
			msc = new MediaScannerConnection(RecorderVideoActivity.this, new RecorderScanCallback(this));
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(RecorderVideoActivity.this);
			progressDialog.setMessage("processing...");
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
		msc.connect();

	}

	private void releaseRecorder() {
		if (mMediaRecorder != null) {
			mMediaRecorder.release();
			mMediaRecorder = null;
		}
	}

	protected void releaseCamera() {
		// Any exception from stopPreview or release is swallowed, so the teardown paths that call
		// this keep going.
		try {
			if (mCameraEffect != null) {
				mCameraEffect.stopPreview();
				mCameraEffect.release();
				mCameraEffect = null;
			}
		} catch (Exception e) {
		}
	}

	@SuppressLint("NewApi")
	private boolean prepareRecorder() {
		// Without an SD card, a dialog is shown and false is returned before the camera is
		// touched.
		if (!FileUtils.isExitsSdcard()) {
			showNoSdCardError();
			return false;
		}
		if (mCameraEffect == null) {
			if (!openCamera()) {
				showOpenCameraError();
				return false;
			}
		}
		mVideoView.setVisibility(View.VISIBLE);

		// MediaRecorder requires this order: stop the preview and unlock the camera before
		// setCamera, set the sources before the output format, set the format before the encoders
		// and size, and set the output file before prepare(); another order throws
		// IllegalStateException.
		mCameraEffect.stopPreview();
		mMediaRecorder = new MediaRecorder();
		mCameraEffect.unlock();
		mMediaRecorder.setCamera(mCameraEffect);

		// Set sources
		mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);

		mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

		// Front camera 270 degrees and back camera 90, matching the portrait preview from
		// setDisplayOrientation(90); the hint only tags the file and does not rotate the frames.
		if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			mMediaRecorder.setOrientationHint(270);
		} else {
			mMediaRecorder.setOrientationHint(90);
		}
		mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		mMediaRecorder.setVideoSize(videoWidth, videoHeight);
		// 384 * 1024 = 393,216 bits per second.
		mMediaRecorder.setVideoEncodingBitRate(384 * 1024);
		if (frmRate != -1)
			mMediaRecorder.setVideoFrameRate(frmRate);

		// Each prepare gets a new file named by the current time in milliseconds, so recordings do
		// not overwrite one another.
		videoPath = PathUtil.getInstance().getVideoPath() + "/"
				+ System.currentTimeMillis() + ".mp4";
		mMediaRecorder.setOutputFile(videoPath);
		// 30000 ms is 30 seconds; reaching it makes onInfo receive
		// MEDIA_RECORDER_INFO_MAX_DURATION_REACHED.
		mMediaRecorder.setMaxDuration(30000);

		mMediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
		try {
			mMediaRecorder.prepare();
			return true;
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only when prepare() throws; the recorder is released so that the next
		// startRecording builds a fresh one.
		releaseRecorder();
		return false;
	}

	public boolean startRecording() {
		// A recorder is prepared only when none exists; stopRecording and releaseRecorder both set
		// the field back to null.
		if (mMediaRecorder == null) {
			if (!prepareRecorder())
				return false;
		}
		mMediaRecorder.setOnInfoListener(this);
		mMediaRecorder.setOnErrorListener(this);
		mMediaRecorder.start();
		return true;
	}

	/**
	 * 切换摄像头
	 */
	@SuppressLint("NewApi")
	public void switchCamera() {
		if (mCameraEffect == null) {
			return;
		}

		// Needs at least two cameras; otherwise nothing changes and the current camera stays open.
		if (Camera.getNumberOfCameras() < 2) {
			// Only one camera available!!!
			return;
		}
		// Disabled during the swap and enabled again at the end, whether the swap succeeded or
		// not.
		switchBtn.setEnabled(false);

		if (mCameraEffect != null) {
			mCameraEffect.stopPreview();
			mCameraEffect.release();
			mCameraEffect = null;
		}

		try {
			switch (cameraFacing) {
			case Camera.CameraInfo.CAMERA_FACING_BACK:
				// cameraFacing is set only after open returns, so a failed open leaves the
				// previous facing; for example, BACK switches to FRONT and the next recording gets
				// the 270-degree hint.
				mCameraEffect = android.hardware.Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
				cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;

				break;
			case Camera.CameraInfo.CAMERA_FACING_FRONT:
				mCameraEffect = android.hardware.Camera
						.open(Camera.CameraInfo.CAMERA_FACING_BACK);
				cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
				break;
			default:
				break;
			}

			mCameraEffect.lock();

			mCameraEffect.setDisplayOrientation(90);

			mCameraEffect.setPreviewDisplay(mVideoView.getHolder());
			mCameraEffect.startPreview();
			chooseCameraSettings();
		} catch (IOException e) {
			// On either failure the camera ends up released and null, and a later surfaceCreated
			// or onResume can open one again.
			mCameraEffect.release();
			mCameraEffect = null;
		} catch (RuntimeException e) {
			EMLog.e("video", "switch camera fail " + e.getMessage());
			releaseCamera();
		}

		switchBtn.setEnabled(true);
	}

	@SuppressLint("NewApi")
	private boolean openCamera() {
		try {
			if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				mCameraEffect = android.hardware.Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
			} else {
				mCameraEffect = android.hardware.Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
			}
			mCameraEffect.getParameters();
			mCameraEffect.lock();
			surfaceHolder = mVideoView.getHolder();
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

			// A fixed 90-degree rotation turns the preview to portrait; no orientation is computed
			// for each device.
			mCameraEffect.setDisplayOrientation(90);
			return true;
		} catch (RuntimeException e) {
			EMLog.e("video", "init Camera fail " + e.getMessage());
			return false;
		}
	}

	private void showOpenCameraError() {
		new AlertDialog.Builder(this).setTitle(R.string.prompt).setMessage(R.string.Open_the_equipment_failure)
				.setPositiveButton(R.string.ok, new RecorderCloseListener(this))
				.setCancelable(false).show();
	}

	private void showNoSdCardError() {
		new AlertDialog.Builder(this).setTitle(R.string.prompt).setMessage("SD卡不存在!")
				.setPositiveButton(R.string.ok, new RecorderExitListener(this))
				.setCancelable(false).show();
	}

	/**
	 * 选择合适的视频尺寸
	 */
	private void chooseCameraSettings() {
		// With no camera there is nothing to query, so the activity finishes.
		if (mCameraEffect == null) {
			finish();
			return;
		}

		// 获取Camera可以支持的帧速率（未必真的支持）
		List<Integer> supportedPreviewFrameRates = mCameraEffect.getParameters().getSupportedPreviewFrameRates();
		if (supportedPreviewFrameRates != null && supportedPreviewFrameRates.size() > 0) {
			// Sorted ascending, so without 15 fps the lowest rate is used: [10, 20, 30] gives 10
			// and [15, 30] gives 15.
			Collections.sort(supportedPreviewFrameRates);
			boolean yuvContains15 = false;
			for (int i = 0; i < supportedPreviewFrameRates.size(); i++) {
				if (supportedPreviewFrameRates.get(i) == 15)
					yuvContains15 = true;
			}
			if (yuvContains15)
				frmRate = 15;
			else
				frmRate = supportedPreviewFrameRates.get(0);
		}

		// 获取Camera可以支持的分辨率，并设置一个合适的值
		List<Camera.Size> supportedVideoSizes = VideoUtils.getResolutionList(mCameraEffect);
		if (supportedVideoSizes != null && supportedVideoSizes.size() > 0) {
			// 640x480 wins if it is listed; otherwise the element at size/2 in comparator order is
			// used, so 5 sizes give index 2 and 4 sizes also give index 2.
			Collections.sort(supportedVideoSizes, new VideoUtils.ResolutionComparator());
			boolean ifFind640_480 = false;
			// 查询是否有640*480
			for (int i = 0; i < supportedVideoSizes.size(); i++) {
				Camera.Size size = supportedVideoSizes.get(i);
				if (size != null && size.width == 640 && size.height == 480) {
					videoWidth = size.width;
					videoHeight = size.height;
					ifFind640_480 = true;
					break;
				}

			}
			// 没有640*480，就用中间的分辨率
			if (!ifFind640_480) {
				int halfIndex = supportedVideoSizes.size() / 2;
				if (halfIndex >= supportedVideoSizes.size())
					halfIndex = supportedVideoSizes.size() - 1;
				videoWidth = supportedVideoSizes.get(halfIndex).width;
				videoHeight = supportedVideoSizes.get(halfIndex).height;
			}
		}
	}

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		// Any recorder error ends the recording and releases both the recorder and the camera
		// before the toast.
		stopRecording();
		Toast.makeText(this, "录制出错", Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		EMLog.v("video", "onInfo");
		// Only the duration limit is handled; it repeats the stop-button steps, and its dialog
		// uses RecorderSendPromptListener with a cancel button that only dismisses.
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
			EMLog.v("video", "max duration reached");
			stopRecording();
			switchBtn.setVisibility(View.VISIBLE);
			mChronometer.stop();
			recordBtn.setVisibility(View.VISIBLE);
			recordStop.setVisibility(View.INVISIBLE);
			mChronometer.stop();

			// send video after recorder
			if (videoPath != null) {
				String st = getResources().getString(R.string.Whether_to_send);
				new AlertDialog.Builder(this).setMessage(st)
						.setPositiveButton(R.string.ok, new RecorderSendPromptListener(this))
						.setNegativeButton(R.string.cancel, null)
						.setCancelable(false).show();
			}
		}
	}
	
}
