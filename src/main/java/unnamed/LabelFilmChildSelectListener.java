/*
 * Relays a click on a child view to the adapter delegate, supplying the dataList entry at the
 * position captured when this listener was created.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.MoreSecondGradeAdapter;

public class LabelFilmChildSelectListener implements View.OnClickListener {

    MoreSecondGradeAdapter adapter;
    final int position;

    public LabelFilmChildSelectListener(MoreSecondGradeAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        adapter.delegate.onLableFilmChildItemClick(adapter.dataList.get(position));
    }
}
