/*
 * After the server accepts a birthday change, copies the activity's birthday string into shared
 * preferences under the birthday key. Errors are handled only by the base class, so the saved
 * preference keeps its old value.
 */
package unnamed;

import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.FriendIntroActivity;
import com.welmenix.utils.SPUtils;

/**
 * 保存生日
 * 
 */
class BirthdaySaveCallback extends HttpRequestCallBack {
	final BirthdayClickListener clickListener;

	BirthdaySaveCallback(final BirthdayClickListener birthdayClickListener) {
		this.clickListener = birthdayClickListener;
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		// The birthday is read when the reply arrives, not when the request was sent.
		SPUtils.setString(this.clickListener.activity,
				SPUtils.PERSIONINFO_BIRTHDAY,
				FriendIntroActivity.getBirthday(this.clickListener.activity));
	}
}
