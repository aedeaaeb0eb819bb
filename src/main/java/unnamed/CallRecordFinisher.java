/*
 * Second step after CallErrorUpdater: saves the call record from the activity's record fields,
 * starts a fade-out on the root layout and finishes the activity.
 */
package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.welmenix.triphare.R;
import com.welmenix.triphare.VoiceCallActivity;

class CallRecordFinisher implements Runnable {
	private final CallErrorUpdater parent;
	
	CallRecordFinisher(final CallErrorUpdater parent) {
		this.parent = parent;
	}

	public void run() {
		this.parent.owner.activity.saveCallRecord(
			0,
			VoiceCallActivity.getRecordUser(this.parent.owner.activity),
			VoiceCallActivity.getRecordName(this.parent.owner.activity),
			VoiceCallActivity.getRecordAvatar(this.parent.owner.activity),
			VoiceCallActivity.getRecordExtra(this.parent.owner.activity)
		);
		// An 800 ms alpha fade from opaque to clear. finish is called right after the fade starts,
		// not when it ends.
		Animation animation = new AlphaAnimation(1.0F, 0.0F);
		animation.setDuration(800L);
		this.parent.owner.activity.findViewById(R.id.root_layout).startAnimation(animation);
		this.parent.owner.activity.finish();
	}
}
