/*
 * Runs on the crop screen's handler after face detection to flag whether the user must pick among
 * faces, add a centred default highlight and focus the first highlight.
 */
package unnamed;

import com.welmenix.views.crop.CropImage;

class FaceDetectPostTask implements Runnable {

    final FaceDetectRunnable task;

    FaceDetectPostTask(FaceDetectRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        // faceCount is written by FaceDetectRunnable.run before this task is posted.
        this.task.cropImage.mWaitingToPick = this.task.faceCount > 1;

        this.task.addDefaultHighlight();
        CropImage.imageViewOf(this.task.cropImage).invalidate();
        if (CropImage.imageViewOf(this.task.cropImage).mHighlightViews.size() > 0) {
            this.task.cropImage.mCrop = CropImage.imageViewOf(this.task.cropImage).mHighlightViews.get(0);
            this.task.cropImage.mCrop.setFocus(true);
        }

        if (this.task.faceCount > 1) {
        }
    }

}
