/*
 * Click handler making the same call as LabelMoreGradeClickListener. It passes the adapter's
 * current info model to the delegate's more-second-grade callback.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.welmenix.adapter.LabelFilmMainAdapter;

public class LabelMovieMoreGradeClickListener implements OnClickListener {

    final LabelFilmMainAdapter adapter;

    public LabelMovieMoreGradeClickListener(final LabelFilmMainAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        LabelFilmMainAdapter.getDelegate(adapter).onLabelMoreSecondGradeClick(LabelFilmMainAdapter.getInfoModel(adapter));
    }
}
