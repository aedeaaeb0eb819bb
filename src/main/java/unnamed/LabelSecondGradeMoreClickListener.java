/*
 * Click handler that passes the tapped view to the adapter's delegate as a second-grade "more"
 * click.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.welmenix.adapter.LabelFilmMainAdapter;

public class LabelSecondGradeMoreClickListener implements OnClickListener {

    final LabelFilmMainAdapter adapter;

    public LabelSecondGradeMoreClickListener(final LabelFilmMainAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        LabelFilmMainAdapter.getDelegate(adapter).onLabelSecondGradeMoreClick(v);
    }
}
