/*
 * Task posted by the resize listener that smooth-scrolls the departure content list to position 0,
 * reaching the activity through that listener.
 */
package unnamed;

import com.welmenix.triphare.CreateDepartureActivity;

class CreateDepartureScrollTopRunnable implements Runnable {

    final CreateDepartureResizeListener resizeListener;

    CreateDepartureScrollTopRunnable(CreateDepartureResizeListener resizeListener) {
        this.resizeListener = resizeListener;
    }

    @Override
    public void run() {
        CreateDepartureActivity.getContentList(resizeListener.activity).smoothScrollToPosition(0);
    }
}
