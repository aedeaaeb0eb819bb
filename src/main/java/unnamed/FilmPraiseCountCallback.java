/*
 * Runs after the delayed praise message. It moves the film's praise count one step in the
 * direction of py and shows the new count.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.model.FilmInforModel;
import com.welmenix.triphare.FilmMainActivity;

class FilmPraiseCountCallback implements Handler.Callback {

	final FilmPraiseCallback	callback;

	FilmPraiseCountCallback(FilmPraiseCallback filmPraiseCallback) {
		super();
		callback = filmPraiseCallback;
	}

	public boolean handleMessage(Message msg) {
		FilmInforModel filminforModel = FilmMainActivity.getFilmInfor(callback.activity);
		int pr = FilmMainActivity.getFilmInfor(callback.activity)
				.getPr();
		// py is read when the message runs. With py 1 a count of 10 becomes 11, and with py 0 it
		// becomes 9.
		if (FilmMainActivity.getFilmInfor(callback.activity)
				.getPy() == 0) {
			pr--;
		} else {
			pr++;
		}
		filminforModel.setPr(pr);
		callback.praiseNumText.setText(""
				+ (FilmMainActivity.getFilmInfor(callback.activity)
						.getPr()));
		return false;
	}
}
