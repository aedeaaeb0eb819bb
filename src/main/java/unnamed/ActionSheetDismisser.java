/*
 * Runnable that removes an ActionSheet's sheet view from its container view, so the removal can be
 * posted and run later.
 */
package unnamed;

import com.welmenix.views.ActionSheet;

public class ActionSheetDismisser implements Runnable {

    final ActionSheet sheet;

    public ActionSheetDismisser(final ActionSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void run() {
        ActionSheet.getContainerView(this.sheet).removeView(ActionSheet.getSheetView(this.sheet));
    }
}
