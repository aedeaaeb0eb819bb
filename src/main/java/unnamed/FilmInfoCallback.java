/*
 * Handles the film info response for the film page. It hides the loading layout, strips a byte
 * order mark, parses the body and merges the result into the activity's existing film info.
 */
package unnamed;

import com.welmenix.engine.GetFilmInfor1154Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.FilmInforModel;
import com.welmenix.triphare.FilmMainActivity;
import com.welmenix.utils.EncodeUtils;

public class FilmInfoCallback extends HttpRequestCallBack {

	final FilmMainActivity activity;

	public FilmInfoCallback(FilmMainActivity filmMainActivity) {
		super();
		activity = filmMainActivity;
	}

	@Override
	public void onError(Throwable tr, boolean isOnCallback) {
		super.onError(tr, isOnCallback);
	}

	public void onLoading(long count, long current, boolean isUploading) {
		super.onLoading(count, current, isUploading);
	}

	public void onSuccess(String res) {
		super.onSuccess(res);
		FilmMainActivity.getNullLayout(activity).updateLoadingType(0);
		res = EncodeUtils.removeBOM(res);
		FilmInforModel list = GetFilmInfor1154Engine.parseResult(res);
		// The parsed model is merged only when the activity already holds film info, and is
		// dropped otherwise. After the merge the title shows the film's tgc and the adapter
		// redraws.
		if (FilmMainActivity.getFilmInfor(activity)!=null) {
			FilmMainActivity.getFilmInfor(activity).Update(list);
			FilmMainActivity.getTitleText(activity).setText(FilmMainActivity.getFilmInfor(activity).getTgc());
			FilmMainActivity.getAdapter(activity).notifyDataSetChanged();
		}
	}
}
