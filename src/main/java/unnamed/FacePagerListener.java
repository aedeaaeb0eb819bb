/*
 * Keeps the face-type tabs and page indicator in step with the face pager. Pages form three
 * groups, 0–4, 5–7 and 8–9; selecting a page marks its group's face type and redraws the indicator
 * for the page's place within that group.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.welmenix.triphare.IMChatActivity;

public class FacePagerListener implements ViewPager.OnPageChangeListener {

	public FacePagerListener(IMChatActivity activity) {
		this.activity = activity;
	}

	final IMChatActivity activity;
	
	/**
	 * The scroll callbacks do nothing; only page selection changes state.
	 */
	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Example: position 6 falls in the second group, so type 1 is selected and the indicator
		// shows index 1 of 3; positions 10 and above match no branch and leave everything
		// unchanged.
		if (position < 5) {
			IMChatActivity.getFaceTypeAdapter(activity).setFaceTypeSelected(0);
			IMChatActivity.getFaceTypeIndicator(activity).removeAllViews();
			IMChatActivity.getFaceTypeIndicator(activity).setIndex(position, 5);
		} else if (position >= 5 && position < 8) {
			IMChatActivity.getFaceTypeAdapter(activity).setFaceTypeSelected(1);
			IMChatActivity.getFaceTypeIndicator(activity).removeAllViews();
			IMChatActivity.getFaceTypeIndicator(activity)
					.setIndex(position - 5, 3);
		} else if (position >= 8 && position < 10) {
			IMChatActivity.getFaceTypeAdapter(activity).setFaceTypeSelected(2);
			IMChatActivity.getFaceTypeIndicator(activity).removeAllViews();
			IMChatActivity.getFaceTypeIndicator(activity)
					.setIndex(position - 8, 2);
		}
	}

}
