/*
 * Click handler for the header's attention button. It hands the delegate the tapped button
 * together with the header text view labelFilmMainHeaderTextNum1 from the holder.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.welmenix.adapter.LabelFilmMainAdapter;
import com.welmenix.adapter.LabelFilmMainAdapter.LabelFilmHeaderViewHolder;
import com.welmenix.views.button.ImageLoadingButton;

public class LabelSecondGradeAttentionClickListener implements OnClickListener {

    final LabelFilmMainAdapter adapter;

    final LabelFilmHeaderViewHolder holder;

    public LabelSecondGradeAttentionClickListener(final LabelFilmMainAdapter adapter, final LabelFilmHeaderViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The cast requires this listener to be set only on an ImageLoadingButton; on any other
        // view it throws ClassCastException.
        LabelFilmMainAdapter.getDelegate(adapter).onLabelSecondGradeAttentionClick((ImageLoadingButton) v, this.holder.labelFilmMainHeaderTextNum1);
    }
}
