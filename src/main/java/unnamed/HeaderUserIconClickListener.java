package unnamed;

import android.view.View;

import com.welmenix.view.YListViewHeader;

/**
 * Click on the trip owner's icon in the travel detail header: tells the header's listener.
 */
public class HeaderUserIconClickListener implements View.OnClickListener {

	final YListViewHeader header;

	public HeaderUserIconClickListener(YListViewHeader header) {
		this.header = header;
	}

	@Override
	public void onClick(View v) {
		YListViewHeader.getListener(header).onClickUserIcon();
	}
}
