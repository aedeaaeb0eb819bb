/*
 * Passes a click on the attention control to PositionMainAdapter's delegate as an
 * ImageLoadingButton.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionMainAdapter;
import com.welmenix.views.button.ImageLoadingButton;

public class PositionMainAttentionClickListener implements View.OnClickListener {

    final PositionMainAdapter adapter;

    public PositionMainAttentionClickListener(PositionMainAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View view) {
        // The cast requires this listener to be set only on an ImageLoadingButton; any other view
        // type throws ClassCastException.
        adapter.delegate.onPositionAttentionItemClick((ImageLoadingButton) view);
    }
}
