/*
 * Last step of the first-run help. A tap hides the second help layout, then makes the same bubble
 * choice as the bubble handler: bubble 0 when no label is set, or bubble 1 once while
 * showPhotoBubble is set.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.CreateDepartureActivity;

class CreateDepartureHelpDismissListener implements View.OnClickListener {

    final CreateDepartureHelpClickListener helpClickListener;

    CreateDepartureHelpDismissListener(CreateDepartureHelpClickListener helpClickListener) {
        this.helpClickListener = helpClickListener;
    }

    @Override
    public void onClick(View view) {
        CreateDepartureActivity.getHelpLayout2(helpClickListener.handler.activity).setVisibility(View.GONE);
        if (helpClickListener.handler.activity.labelInfor==null){
            helpClickListener.handler.activity.showPaoPao(0);
        }else if(helpClickListener.handler.activity.showPhotoBubble){
            // The flag is cleared before showing, so bubble 1 appears only once.
            helpClickListener.handler.activity.showPhotoBubble = false;
            helpClickListener.handler.activity.showPaoPao(1);
        }
    }
}
