/*
 * Forwards a tap on a banner page to the pager adapter's delegate with the page position fixed
 * when the listener was created; the clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FindingsViewPagerAdapter;

public class FindingsBannerClick implements View.OnClickListener {
	final int position;
	final FindingsViewPagerAdapter adapter;
	public FindingsBannerClick(final FindingsViewPagerAdapter adapter,final int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View view) {
		FindingsViewPagerAdapter.getDelegate(adapter).onClickFindingsBanner(position);
	}
	
}
