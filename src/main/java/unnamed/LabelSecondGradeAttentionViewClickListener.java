/*
 * Click handler that reports an attention tap to the adapter's delegate.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.welmenix.adapter.LabelFilmMainAdapter;

public class LabelSecondGradeAttentionViewClickListener implements OnClickListener {

    final LabelFilmMainAdapter adapter;

    public LabelSecondGradeAttentionViewClickListener(final LabelFilmMainAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Calls the overload that takes only the view, with no cast and no header text.
        LabelFilmMainAdapter.getDelegate(adapter).onLabelSecondGradeAttentionClick(v);
    }
}
