package unnamed;

import android.view.View;

import com.welmenix.view.YListViewHeader;

/**
 * Click on the companion icons in the travel detail header: tells the header's listener.
 */
public class TogetherIconsClickListener implements View.OnClickListener {

	final YListViewHeader header;

	public TogetherIconsClickListener(YListViewHeader header) {
		this.header = header;
	}

	@Override
	public void onClick(View v) {
		YListViewHeader.getListener(header).onClickTogeterFriendIcon();
	}
}
