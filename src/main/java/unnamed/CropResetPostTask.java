/*
 * Runs on the crop screen's handler to install a bitmap, recentre an unscaled image and release
 * the thread waiting on the latch.
 */
package unnamed;

import android.graphics.Bitmap;

import com.welmenix.views.crop.CropImage;

import java.util.concurrent.CountDownLatch;

class CropResetPostTask implements Runnable {

    final CropResetRunnable owner;

    final Bitmap bitmap;
    final CountDownLatch latch;

    CropResetPostTask(CropResetRunnable owner, Bitmap bitmap, CountDownLatch latch) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.latch = latch;
    }

    @Override
    public void run() {
        // Skips null or the already-current bitmap; the old one is recycled only after the view
        // shows the new one.
        if (bitmap != CropImage.bitmapOf(owner.cropImage) && bitmap != null) {
            CropImage.imageViewOf(owner.cropImage).setImageBitmapResetBase(bitmap, true);
            CropImage.bitmapOf(owner.cropImage).recycle();
            CropImage.setBitmap(owner.cropImage, bitmap);
        }
        if (CropImage.imageViewOf(owner.cropImage).getScale() == 1F) {
            CropImage.imageViewOf(owner.cropImage).center(true, true);
        }
        // Counted down last so the waiting thread resumes only after the view update.
        latch.countDown();
    }

}
