/*
 * Shows a QR code card for a label, movie, activity, location or user, built from the QRCodeModel
 * passed in the launching Intent. onCreate reads the model and initView fills the icon, name,
 * description and a type-specific tip, sizes the code area as a square derived from screen width,
 * and calls createQRCode only when the model has a URL. createQRCode builds the text to encode and
 * a cache file path and hands both to QRCodeCreateTask on a new thread. The static getters expose
 * the private logo, progress and image views to code holding only this activity.
 */
package com.welmenix.triphare;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.model.QRCodeModel;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.utils.FileUtils;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.wave.WaveView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.QRCodeCreateTask;

@ContentView(R.layout.activity_show_qr_code)
public class ShowQRCodeActivity extends BaseActivity implements View.OnClickListener {

	/** 代规则 */
	public static final int QR_CODE_LABEL = 1001;
	/**代电影 */
	public static final int QR_CODE_MOVIE = 1002;
	/**带活动 */
	public static final int QR_CODE_ACTIVITIES = 1003;
	/** 代位置*/
	public static final int QR_CODE_LOCATION = 1004;
	/**代男士  */
	public static final int QR_CODE_USER_MALE = 1005;
	/**代女士  */
	public static final int QR_CODE_USER_FEMALE = 1006;

	/**头部通用actionbar*/
	@ViewInject(R.id.show_qr_code_actionbar)
	private LinearLayout actionBarLayout;
	/**展示相关内容的图标*/
	@ViewInject(R.id.show_qr_code_icon)
	private ImageView iconImage;
	/**二维码相关名称*/
	@ViewInject(R.id.show_qr_code_name)
	private TextView nameText;
	/**内容描述*/
	@ViewInject(R.id.show_qr_code_type)
	private TextView typeText;
	/**二维码的背景层，可让二维码生成前显示渐变进度条*/
	@ViewInject(R.id.show_qr_code_image_layout)
	private FrameLayout imageLayout;
	/**二维码图片*/
	@ViewInject(R.id.show_qr_code_image)
	private ImageView qrImage;
	/**提示文字*/
	@ViewInject(R.id.show_qr_code_tips)
	private TextView tipsText;
	/**生成二维码时，用于显示进度*/
	@ViewInject(R.id.show_qr_code_progressbar)
	private WaveView progressWave;
	/**二维码中间的图标*/
	@ViewInject(R.id.show_qr_code_logo)
	private ImageView logoImage;
	
	/**传入页面的二维码相关参数*/
	private QRCodeModel qrCodeInfo=null;
	
	/*------------------------------get set-----------------------------*/
	public static ImageView getLogoImage(ShowQRCodeActivity context) {
		// Static accessor for code that holds only the activity, such as the task started in
		// createQRCode.
		return context.logoImage;
	}

	public static WaveView getProgressWave(ShowQRCodeActivity context) {
		return context.progressWave;
	}

	public static ImageView getQrImage(ShowQRCodeActivity context) {
		return context.qrImage;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		Bundle bundle = getIntent().getExtras();
		try {
			// With no extras the call throws and qrCodeInfo stays null.
			qrCodeInfo = (QRCodeModel) bundle.getSerializable("qr_code_info");
		} catch (Exception e) {
		}
		initView();
	}

	public void initView() {
		// The shared action bar's left button closes the screen through onClick; its right text is
		// not used here.
		actionBarLayout.findViewById(R.id.left_button).setOnClickListener(this);
		actionBarLayout.findViewById(R.id.right_text).setVisibility(View.INVISIBLE);
		((TextView) actionBarLayout.findViewById(R.id.center_text)).setText("二维码");
		// User types load the icon with the icon display config; every other type uses the arc
		// config.
		ImageLoaderHelper.GetInstance().display(iconImage, qrCodeInfo.getImg(), (qrCodeInfo.getType() == QR_CODE_USER_MALE || qrCodeInfo.getType() == QR_CODE_USER_FEMALE) ? BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig() : BitmapDisplayConfigHelper.GetInstance().getArcBitmapUtilsConfig());
		String tips = "";
		switch (qrCodeInfo.getType()) {
		case QR_CODE_LABEL:
			tips = getResources().getString(R.string.qr_code_label_tips);
			break;
		case QR_CODE_MOVIE:
			tips = getResources().getString(R.string.qr_code_movies_tips);
			break;
		case QR_CODE_ACTIVITIES:
			tips = getResources().getString(R.string.qr_code_activities_tips);
			break;
		case QR_CODE_LOCATION:
			tips = getResources().getString(R.string.qr_code_location_tips);
			break;
		case QR_CODE_USER_MALE:
		case QR_CODE_USER_FEMALE:
			// The local named female holds the male drawable too when the type is
			// QR_CODE_USER_MALE.
			Drawable female = getResources().getDrawable((qrCodeInfo.getType() == QR_CODE_USER_FEMALE) ? R.drawable.female_icon : R.drawable.male_icon);
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// minimum size first or nothing would show.
			female.setBounds(0, 0, female.getMinimumWidth(), female.getMinimumHeight());
			nameText.setCompoundDrawablePadding(DensityUtil.dip2px(3));
			nameText.setCompoundDrawables(null, null, female, null);
			tips = getResources().getString(R.string.qr_code_user_tips);
			break;
		// An unknown type leaves the tip text empty and still shows the name and description.
		default:
			break;
		}
		nameText.setText(qrCodeInfo.getTt());
		typeText.setText(qrCodeInfo.getDes());
		tipsText.setText(tips);
		// The square side is screen width minus 96dp; a 1080px screen at density 3 gives 1080 -
		// 288 = 792px.
		int qrImageValue=(int) (DeviceInforUtils.widthScreen - DensityUtil.dip2px(96));
		imageLayout.setLayoutParams(new LinearLayout.LayoutParams(qrImageValue, qrImageValue));
		tipsText.setLayoutParams(new LinearLayout.LayoutParams(qrImageValue, LinearLayout.LayoutParams.WRAP_CONTENT));
		// A null or empty URL starts no task; only a toast is shown.
		if(qrCodeInfo.getUrl()!=null&&qrCodeInfo.getUrl().length()>0){
			createQRCode();
		}else{
			ScreenOutput.makeShort(ShowQRCodeActivity.this, "二维码生成异常！");
		}
	}

	/**
	 * 独立线程生成二维码
	 */
	public void createQRCode() {
		// Type 1004 with id 7 gives "qr_1004_7.jpg" in the image cache, so each type and id pair
		// has its own file.
		String path2 = new FileUtils(ShowQRCodeActivity.this).getImageCachePath() + File.separator + "qr_" + qrCodeInfo.getType() + "_" + qrCodeInfo.getId() + ".jpg";
		// The type and id are appended as query parameters after a "?", so the URL is expected to
		// carry no query of its own.
		String contents = qrCodeInfo.getUrl() + "?from=exampleapp&type=" + qrCodeInfo.getType() + "&id=" + qrCodeInfo.getId();
		// Generation runs on a new thread to keep the UI thread free.
		new Thread(new QRCodeCreateTask(this, contents, path2)).start();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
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

}
