/*
 * Routes a click to MoreSecondGradeAdapter's delegate with the dataList item found at the index
 * passed in as pos.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.MoreSecondGradeAdapter;

public class LabelFilmChildTapListener implements View.OnClickListener {

    MoreSecondGradeAdapter adapter;
    final int position;

    public LabelFilmChildTapListener(MoreSecondGradeAdapter adapter ,int pos){
        this.adapter = adapter;
        position = pos;
    }


    @Override
    public void onClick(View view) {
        // Calls the same delegate method as the other LabelFilmChild listeners.
        adapter.delegate.onLableFilmChildItemClick(adapter.dataList.get(position));
    }
}
