/*
 * Forwards a click on one label to the fold view's clickListener, passing the label index fixed at
 * construction; nothing happens when no listener is set.
 */
package unnamed;

import android.view.View;

import com.welmenix.views.LabelFoldView;

public class LabelFoldItemClickListener implements View.OnClickListener {

    final LabelFoldView labelFoldView;
    final int index;

    public LabelFoldItemClickListener(LabelFoldView labelFoldView, int index) {
        this.labelFoldView = labelFoldView;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (labelFoldView.clickListener != null) {
            labelFoldView.clickListener.onClickType(this.index);
        }
    }

}
