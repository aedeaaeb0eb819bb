/*
 * Handles the response to a praise toggle on the film page. On success it flips the film's py flag
 * between 0 and 1, sets the praise button to the matching state and schedules
 * FilmPraiseCountCallback to adjust the shown count.
 */
package unnamed;

import android.os.Handler;
import android.widget.TextView;

import com.welmenix.engine.GetPraiseFilm1161Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.FilmMainActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.views.button.ImageLoadingButton;
import com.umeng.analytics.MobclickAgent;

public class FilmPraiseCallback extends HttpRequestCallBack {

	
	final TextView praiseNumText;
	final FilmMainActivity activity;
	final ImageLoadingButton praiseButton;

	public FilmPraiseCallback(FilmMainActivity filmMainActivity, ImageLoadingButton praise_main_image,
			TextView praise_main_num) {
		super();
		activity = filmMainActivity;
		praiseButton = praise_main_image;
		praiseNumText = praise_main_num;
	}

	@Override
	public void onError(Throwable tr, boolean isOnCallback) {
		super.onError(tr, isOnCallback);
		// On error the button stops loading in the status it already had, so it looks the same as
		// before.
		praiseButton.stopLoading(praiseButton.getButtonStatus());
	}

	@Override
	public void onSuccess(String res) {
		super.onSuccess(res);
		res = EncodeUtils.removeBOM(res);
		boolean success = GetPraiseFilm1161Engine.parseResult(res);
		if (success) {
			FilmMainActivity.getFilmInfor(activity).setPy((FilmMainActivity.getFilmInfor(activity)
					.getPy() == 0) ? 1 : 0);
		}
		// The button follows py even when the request failed, so a failed toggle puts back the
		// previous state: 4 for py 0 and 5 for py 1. Any other py value skips stopLoading.
		switch (FilmMainActivity.getFilmInfor(activity).getPy()) {
		case 0:
			praiseButton.stopLoading(4);
			break;
		case 1:
			praiseButton.stopLoading(5);
			break;
		default:
			break;
		}
		
		// When parseResult returns true, the count changes 1200 ms later, not at once. The event is
		// logged even when parseResult returned false.
		if (success) {
			Handler handler = new Handler(new FilmPraiseCountCallback(this));
			handler.sendEmptyMessageDelayed(0, 1200);
		}
		MobclickAgent.onEvent(activity, "AAN_1");
	}
}
