/*
 * Forwards a tap on one carousel page's box to the pager adapter's delegate, passing the page
 * position that was fixed when the listener was built.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.CarouselViewPagerAdapter;

public class CarouselBoxClickListener implements View.OnClickListener {

    final CarouselViewPagerAdapter adapter;
    final int position;

    public CarouselBoxClickListener(CarouselViewPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CarouselViewPagerAdapter.getDelegate(adapter).onClickCarouselBox(position);
    }
}
