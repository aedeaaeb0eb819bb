/*
 * Delayed step of AttentionSubmitCallback that moves the label's gz count by one, down when fo is
 * 0 and up otherwise. It then writes the new number into the callback's count view, so a count of
 * 12 with fo 1 shows "13".
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.triphare.LabelFilmMainActivity;

class GzCountUpdateHandler implements Handler.Callback {

	final AttentionSubmitCallback parent;

	GzCountUpdateHandler(AttentionSubmitCallback parent) {
		this.parent = parent;
	}

	@Override
	public boolean handleMessage(Message msg) {
		LabelFilmMainActivity.getLabelInfo(parent.activity).setGz(
				LabelFilmMainActivity.getLabelInfo(parent.activity).getGz()
				+ (LabelFilmMainActivity.getLabelInfo(parent.activity).getFo() == 0 ? -1 : 1));
		parent.countView.setText(LabelFilmMainActivity
				.getLabelInfo(parent.activity).getGz() + "");
		// Returning false leaves the message unconsumed, so the Handler's own handleMessage may
		// still run.
		return false;
	}
}
