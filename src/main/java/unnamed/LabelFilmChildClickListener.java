/*
 * Forwards a click on one child item of MoreSecondGradeAdapter to the adapter's delegate, passing
 * that item's data.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.MoreSecondGradeAdapter;

public class LabelFilmChildClickListener implements View.OnClickListener {


    MoreSecondGradeAdapter adapter;

    final int position;

    public LabelFilmChildClickListener(MoreSecondGradeAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        // The item is fetched from dataList when the click happens, using the position fixed at
        // construction.
        adapter.delegate.onLableFilmChildItemClick(adapter.dataList.get(position));
    }
}
