/*
 * Rotates the crop screen's bitmap by a fixed number of degrees by posting a CropRotatePostTask to
 * its handler and blocking until that task counts down the latch.
 */
package unnamed;

import com.welmenix.views.crop.CropImage;

import java.util.concurrent.CountDownLatch;

public class CropRotateRunnable implements Runnable {

    final CropImage cropImage;
    final float degrees;

    public CropRotateRunnable(CropImage cropImage, float degrees) {
        this.cropImage = cropImage;
        this.degrees = degrees;
    }

    @Override
    public void run() {
        CountDownLatch latch = new CountDownLatch(1);
        (CropImage.handlerOf(cropImage)).post(new CropRotatePostTask(this, latch));
        try {
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

}
