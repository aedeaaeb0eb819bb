/*
 * Hands the dataList entry at a fixed position in MoreSecondGradeAdapter to the delegate's
 * child-item callback whenever its view is clicked.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.MoreSecondGradeAdapter;

public class LabelFilmChildPressListener implements View.OnClickListener {

    MoreSecondGradeAdapter adapter;
    final int position;

    public LabelFilmChildPressListener(MoreSecondGradeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        // The stored position must still be a valid index into dataList when the click arrives.
        adapter.delegate.onLableFilmChildItemClick(adapter.dataList.get(position));
    }
}
