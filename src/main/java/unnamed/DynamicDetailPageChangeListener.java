/*
 * Keeps the detail screen's title bar and comment box in step with the ViewPager: page 0 shows the
 * post itself, and any other page shows its comments. On each selection it closes the comment box,
 * sets the right button and centre title, then picks a comment style. While mCommentStyle is 3 the
 * style is not applied, and only mOldCommentStyle records the choice. The note detail takes
 * precedence over the departure detail when both are loaded.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.welmenix.triphare.DynamicDetailActivity;
import com.welmenix.triphare.R;

public class DynamicDetailPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final DynamicDetailActivity activity;

	public DynamicDetailPageChangeListener(DynamicDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// Closing first keeps an open comment box from carrying over to the new page.
		activity.closeCommentBox();
		if (arg0 == 0) {
			DynamicDetailActivity.getTitleLayout(activity).findViewById(R.id.right_button)
					.setVisibility(View.VISIBLE);
			// The title is the owner's getNn followed by "的动态", taken from the note detail if
			// loaded, else the departure detail, else plain "动态".
			if (DynamicDetailActivity.getNoteDetail(activity) != null) {
				((TextView) DynamicDetailActivity.getTitleLayout(activity).findViewById(R.id.center_text))
						.setText(DynamicDetailActivity.getNoteDetail(activity).getNn() + "的动态");
			} else if (DynamicDetailActivity.getDepartureDetail(activity) != null) {
				((TextView) DynamicDetailActivity.getTitleLayout(activity).findViewById(R.id.center_text))
						.setText(DynamicDetailActivity.getDepartureDetail(activity).getNn() + "的动态");
			} else {
				((TextView) DynamicDetailActivity.getTitleLayout(activity).findViewById(R.id.center_text))
						.setText("动态");
			}

		} else {
			DynamicDetailActivity.getTitleLayout(activity).findViewById(R.id.right_button)
					.setVisibility(View.INVISIBLE);
			((TextView) DynamicDetailActivity.getTitleLayout(activity).findViewById(R.id.center_text))
					.setText("动态评论");
		}

		// Style rule: on page 0, 2 when the loaded detail has a non-empty getCmComment list and 1
		// when that list is null or empty; any other page gives 4. On page 0 with neither detail
		// loaded, nothing changes.
		if (activity.mCommentStyle != 3) {
			if (arg0 == 0) {
				if (DynamicDetailActivity.getNoteDetail(activity) != null) {
					if (DynamicDetailActivity.getNoteDetail(activity).getCmComment() != null
							&& DynamicDetailActivity.getNoteDetail(activity).getCmComment().size() > 0) {
						DynamicDetailActivity.setCommentStyle(activity, 2);
					} else {
						DynamicDetailActivity.setCommentStyle(activity, 1);
					}
				} else if (DynamicDetailActivity.getDepartureDetail(activity) != null) {
					if (DynamicDetailActivity.getDepartureDetail(activity).getCmComment() != null
							&& DynamicDetailActivity.getDepartureDetail(activity).getCmComment().size() > 0) {
						DynamicDetailActivity.setCommentStyle(activity, 2);
					} else {
						DynamicDetailActivity.setCommentStyle(activity, 1);
					}
				}
			} else {
				// On comment pages mOldCommentStyle is recorded as 4 as well as applied.
				activity.mOldCommentStyle = 4;
				DynamicDetailActivity.setCommentStyle(activity, 4);
			}

		} else {
			// Same rule as above, but stored only in mOldCommentStyle, leaving the current style 3
			// in place.
			if (arg0 == 0) {
				if (DynamicDetailActivity.getNoteDetail(activity) != null) {
					if (DynamicDetailActivity.getNoteDetail(activity).getCmComment() != null
							&& DynamicDetailActivity.getNoteDetail(activity).getCmComment().size() > 0) {
						activity.mOldCommentStyle = 2;
					} else {
						activity.mOldCommentStyle = 1;
					}
				} else if (DynamicDetailActivity.getDepartureDetail(activity) != null) {
					if (DynamicDetailActivity.getDepartureDetail(activity).getCmComment() != null
							&& DynamicDetailActivity.getDepartureDetail(activity).getCmComment().size() > 0) {
						activity.mOldCommentStyle = 2;
					} else {
						activity.mOldCommentStyle = 1;
					}
				}
			} else {
				activity.mOldCommentStyle = 4;
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

}
