/*
 * Hides the help overlay on tap. NoteDetailCallBack attaches this when it shows the overlay for
 * the first time.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.DynamicDetailActivity;

class NoteHideHelpClickListener implements View.OnClickListener {
    final NoteDetailCallBack detailCallBack;

    NoteHideHelpClickListener(NoteDetailCallBack commentDeailCallBack) {
        this.detailCallBack = commentDeailCallBack;
    }

    @Override
    public void onClick(View v) {
        DynamicDetailActivity.getHelpLayout(this.detailCallBack.activity).setVisibility(View.GONE);
    }
}
