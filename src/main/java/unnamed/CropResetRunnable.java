/*
 * Blocks the calling thread until a CropResetPostTask has run on the crop screen's handler, then
 * runs the crop screen's afterResetRunnable on this same thread.
 */
package unnamed;

import android.graphics.Bitmap;

import com.welmenix.views.crop.CropImage;

import java.util.concurrent.CountDownLatch;

public class CropResetRunnable implements Runnable {

    final CropImage cropImage;

    public CropResetRunnable(CropImage cropImage) {
        this.cropImage = cropImage;
    }

    @Override
    public void run() {
        CountDownLatch latch = new CountDownLatch(1);
        Bitmap b = CropImage.bitmapOf(cropImage);
        (CropImage.handlerOf(cropImage)).post(new CropResetPostTask(this, b, latch));
        try {
            // Must not run on the handler's own thread, or the posted task could never run and
            // this await would never return.
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        cropImage.afterResetRunnable.run();
    }

}
