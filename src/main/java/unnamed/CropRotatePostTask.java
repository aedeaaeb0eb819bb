package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.welmenix.views.crop.CropImage;

import java.util.concurrent.CountDownLatch;

class CropRotatePostTask implements Runnable {

    final CropRotateRunnable owner;
    final CountDownLatch latch;

    CropRotatePostTask(CropRotateRunnable owner, CountDownLatch latch) {
        this.owner = owner;
        this.latch = latch;
    }

    /**
     * Rotates the whole bitmap by degrees and makes the first highlight the focused crop. An
     * Exception is swallowed, and the latch is counted down in a finally block so the waiting thread
     * is released.
     */
    @Override
    public void run() {
        try {
            Matrix m = new Matrix();
            m.setRotate(owner.degrees);
            Bitmap b = Bitmap.createBitmap(CropImage.bitmapOf(owner.cropImage), 0, 0,
                    CropImage.bitmapOf(owner.cropImage).getWidth(),
                    CropImage.bitmapOf(owner.cropImage).getHeight(), m, false);
            CropImage.setBitmap(owner.cropImage, b);
            CropImage.imageViewOf(owner.cropImage).resetView(b);
            if (CropImage.imageViewOf(owner.cropImage).mHighlightViews.size() > 0) {
                owner.cropImage.mCrop = CropImage.imageViewOf(owner.cropImage).mHighlightViews.get(0);
                owner.cropImage.mCrop.setFocus(true);
            }
        } catch (Exception e) {
        } finally {
            latch.countDown();
        }
    }

}
