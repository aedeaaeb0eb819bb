/*
 * Handles the reply to a note detail request for DynamicDetailActivity, following the same steps
 * as DepartureDetailCallBack but with the note detail, whose parser also takes the activity. On
 * success the detail is stored, the loading view reset and the pager built, and the comment box
 * starts 300 ms later. The comment style and start page are then chosen, a one-time help overlay
 * may be shown, the title is set and an UpdateDynamicEvent is posted. A null detail makes the
 * activity leave, and an error goes to the activity's error handler.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.welmenix.engine.GetNoteDetail1017Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.otto.BusProvider;
import com.welmenix.otto.UpdateDynamicEvent;
import com.welmenix.triphare.DynamicDetailActivity;
import com.welmenix.triphare.R;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;

public class NoteDetailCallBack extends HttpRequestCallBack {
    final DynamicDetailActivity activity;

    public NoteDetailCallBack(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable ex,
                        boolean isOnCallback) {
        super.onError(ex,
                isOnCallback);
        // Failures are passed on to onLoadingDynamicDetailError.
        this.activity.onLoadingDynamicDetailError();
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        String str = EncodeUtils.removeBOM(result);
        ScreenOutput.logI(str);
        DynamicDetailActivity.setNoteDetail(this.activity, GetNoteDetail1017Engine.parseResult(str,
                this.activity));
        DynamicDetailActivity.getLoadingView(this.activity).updateLoadingType(
                0);
        if (DynamicDetailActivity.getNoteDetail(this.activity) != null) {
            // The flag passed is true when the note's comment list is null or empty.
            DynamicDetailActivity.setupViewPager(this.activity,
                    DynamicDetailActivity.getNoteDetail(this.activity).getCmComment() == null
                            || DynamicDetailActivity.getNoteDetail(
                                    this.activity).getCmComment()
                            .size() == 0);
            // This is scheduled before the style and page are chosen. NoteShowCommentBoxRunnable
            // runs 300 ms later on this thread's looper.
            new Handler().postDelayed(new NoteShowCommentBoxRunnable(
                    this), 300);
            // Style 2 is set with comments and style 1 without; CommentTabClickListener acts only
            // in style 2.
            if (DynamicDetailActivity.getNoteDetail(this.activity)
                    .getCmComment() != null
                    && DynamicDetailActivity.getNoteDetail(this.activity)
                    .getCmComment().size() > 0) {
                DynamicDetailActivity.setCommentStyle(this.activity, 2);
            } else {
                DynamicDetailActivity.setCommentStyle(this.activity, 1);
            }
            // Type 2 opens on page 1 when the note has comments, e.g. one comment gives page 1 and
            // none gives page 0. Every other type opens on page 0.
            if (DynamicDetailActivity.getDynamicType(this.activity) == 2) {
                DynamicDetailActivity.getViewPager(this.activity)
                        .setCurrentItem(
                        DynamicDetailActivity.getNoteDetail(
                                this.activity).getCmComment() != null
                                && DynamicDetailActivity.getNoteDetail(
                                this.activity).getCmComment()
                                .size() != 0 ? 1 : 0);
            } else {
                DynamicDetailActivity.getViewPager(this.activity)
                        .setCurrentItem(0);
            }
            // Type 1, or a note without comments, makes the help overlay eligible. HELP_PAGE_TWO
            // is set at once, so the overlay is shown only the first time.
            if ((DynamicDetailActivity.getDynamicType(this.activity) == 1 || DynamicDetailActivity
                    .getNoteDetail(this.activity).getCmComment() == null)
                    || DynamicDetailActivity.getNoteDetail(this.activity)
                    .getCmComment().size() == 0) {
                if (!SPUtils.getBoolean(
                        this.activity,
                        SPUtils.HELP_PAGE_TWO, false)) {
                    DynamicDetailActivity.getHelpLayout(this.activity)
                            .setVisibility(View.VISIBLE);
                    SPUtils.setBoolean(
                            this.activity,
                            SPUtils.HELP_PAGE_TWO, true);
                    DynamicDetailActivity.getHelpLayout(this.activity)
                            .setOnClickListener(
                                    new NoteHideHelpClickListener(
                                            this));
                }
            }
            // The title is set only on page 0, so a type 2 note that opens on its comments keeps
            // the title it had.
            if (DynamicDetailActivity.getViewPager(this.activity)
                    .getCurrentItem() == 0) {
                ((TextView) DynamicDetailActivity.getTitleLayout(
                        this.activity).findViewById(R.id.center_text)).setText(DynamicDetailActivity
                        .getNoteDetail(
                                this.activity).getNn() + "的动态");
            }
            // Posts 0 with the tid, cm, pr and py of the loaded note, so bus subscribers get its
            // current values.
            BusProvider.getInstance().post(
                    new UpdateDynamicEvent(
                            0, DynamicDetailActivity
                            .getNoteDetail(this.activity).getTid(),
                            DynamicDetailActivity.getNoteDetail(
                                    this.activity).getCm(),
                            DynamicDetailActivity.getNoteDetail(
                                    this.activity).getPr(),
                            DynamicDetailActivity.getNoteDetail(
                                    this.activity).getPy()));
        } else {
            // A null parse means there is no detail to show, so the activity's leave is called.
            DynamicDetailActivity.leave(this.activity);
        }
    }
}
