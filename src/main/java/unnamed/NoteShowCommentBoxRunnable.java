/*
 * Starts the activity's showCommentBox. NoteDetailCallBack posts this 300 ms after a note detail
 * has loaded.
 */
package unnamed;

class NoteShowCommentBoxRunnable implements Runnable {
    final NoteDetailCallBack detailCallBack;

    NoteShowCommentBoxRunnable(NoteDetailCallBack commentDeailCallBack) {
        this.detailCallBack = commentDeailCallBack;
    }

    @Override
    public void run() {
        detailCallBack.activity.showCommentBox.start();
    }
}
