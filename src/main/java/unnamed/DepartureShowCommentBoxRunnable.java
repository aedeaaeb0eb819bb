/*
 * Starts the activity's showCommentBox. DepartureDetailCallBack posts this 300 ms after a
 * departure detail loads.
 */
package unnamed;

class DepartureShowCommentBoxRunnable implements Runnable {
    final DepartureDetailCallBack detailCallBack;

    DepartureShowCommentBoxRunnable(DepartureDetailCallBack detailCallBack) {
        this.detailCallBack = detailCallBack;
    }

    @Override
    public void run() {
        detailCallBack.activity.showCommentBox.start();
    }
}
