/*
 * Base activity for screens that share content. It remembers the title, link and text of the
 * current share, builds the text handed to the share controller, and opens or closes a custom
 * share dialog. Callers set the content with settingShare or settingInviteShare before opening the
 * dialog, because the controller keeps whatever text was set last. The activity also passes SSO
 * authorization results from onActivityResult to the controller and closes the dialog on destroy.
 */
package com.welmenix.triphare;

import android.content.Intent;

import com.welmenix.dialog.UmengCustomerShareDialog;
import com.welmenix.engine.ShareEngine;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * 带分享功能的页面基类：保存分享的标题、链接、内容，设置友盟分享内容，打开和关闭自定义分享对话框
 */
public class BaseShareActivity extends BaseActivity {

	/** 友盟分享服务 */
	public final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	/** 分享的标题 */
	public String shareTitle = null;
	/** 分享的链接 */
	public String shareUrl = null;
	/** 分享的内容 */
	public String shareContent = null;
	/** 分享的动态id */
	public String shareTid = null;
	/** 分享的用户id */
	public String shareFid = null;
	/** 分享的类型 */
	public String shareTy = null;

	/** 分享协议（旧版页面使用） */
	public ShareEngine shareEngine = new ShareEngine();

	/** 自定义分享对话框 */
	private UmengCustomerShareDialog.Builder umengCustomerBuilder = null;
	/**
	 * Builder and dialog are created together each time a dialog opens and cleared together on
	 * close.
	 */
	private UmengCustomerShareDialog umengCustomerDialog = null;

	/**
	 * 设置分享内容
	 * 
	 * @param title 分享的标题
	 * @param url 分享的链接
	 * @param type 分享的数据类型：1、3动态列表，2出发详情，4旅记详情，5活动网页（data为内容），6地点，7个人主页，8标签，9电影，10活动
	 * @param data 分享的数据
	 */
	public void settingShare(String title, String url, int type, Object data) {
		shareTitle = title;
		shareUrl = url;
		String content;
		// Type 5 with String data uses the data as the text. Otherwise a non-empty shareContent
		// from an earlier call wins, and the title is the last resort. Example: type 2,
		// shareContent null, title "Trip" gives "Trip <url>".
		if (type == 5 && data instanceof String) {
			content = (String) data;
		} else if (shareContent != null && shareContent.length() > 0) {
			content = shareContent;
		} else {
			content = title;
		}
		// A null title arrives here as null and becomes empty, so the text does not start with
		// "null".
		if (content == null) {
			content = "";
		}
		mController.setShareContent(content + " " + url);
	}

	/**
	 * 设置分享内容（旧版页面的参数顺序：内容、标题、链接、类型、数据）
	 */
	public void settingShare(String content, String title, String url, int type, Object data) {
		// Content is stored first so the four-argument overload picks it up, unless type is 5 with
		// String data.
		shareContent = content;
		settingShare(title, url, type, data);
	}

	/**
	 * 设置邀请好友的分享内容
	 */
	public void settingInviteShare(Object data, String url) {
		shareTitle = "邀请好友";
		shareUrl = url;
		shareContent = "我在这里记录旅行、结伴出发，快来加入吧！";
		mController.setShareContent(shareContent + " " + url);
	}

	/**
	 * 打开自定义分享对话框
	 * 
	 * @param type 对话框类型，见UmengCustomerShareDialog.Builder的常量
	 * @param optionDelegate 对话框中操作项的回调，可以为空
	 */
	public void openUmengCustomerDialog(int type, UmengCustomerShareDialog.Builder.UmengCustomerOptionDelegate optionDelegate) {
		// Any dialog still open is dismissed first, so only one exists at a time.
		closeUmengCustomerDialog();
		umengCustomerBuilder = new UmengCustomerShareDialog.Builder(this, type, optionDelegate);
		umengCustomerDialog = umengCustomerBuilder.create();
		umengCustomerDialog.show();
	}

	/**
	 * 关闭自定义分享对话框
	 */
	public void closeUmengCustomerDialog() {
		if (umengCustomerDialog != null && umengCustomerDialog.isShowing()) {
			umengCustomerDialog.dismiss();
		}
		// References are cleared even when the dialog was not showing.
		umengCustomerDialog = null;
		umengCustomerBuilder = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 新浪微博等SSO授权回调
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so no dialog stays attached to this activity once it is
		// destroyed.
		closeUmengCustomerDialog();
		super.onDestroy();
	}
}
