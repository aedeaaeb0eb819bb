/*
 * Finds up to three faces in a copy of the crop screen's bitmap scaled to at most 256 wide, then
 * posts a FaceDetectPostTask to the handler. run() fills imageMatrix, scale and faceCount, which
 * the posted task and the highlight helpers then read.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

import com.welmenix.views.crop.CropImage;
import com.welmenix.views.crop.HighlightView;

public class FaceDetectRunnable implements Runnable {

    final CropImage cropImage;
    Matrix imageMatrix;
    float scale;
    int faceCount;
    /**
     * The length of this array sets the maximum number of faces findFaces reports.
     */
    FaceDetector.Face[] faces;

    public FaceDetectRunnable(CropImage cropImage) {
        this.cropImage = cropImage;
        scale = 1F;
        faces = new FaceDetector.Face[3];
    }

    private void addFaceHighlight(FaceDetector.Face face) {
        PointF midPoint = new PointF();
        // Box half-size is twice the scaled eye distance: eyes 20 px apart at scale 4 give r =
        // 160.
        int r = ((int) (face.eyesDistance() * scale)) * 2;
        face.getMidPoint(midPoint);
        midPoint.x *= scale;
        midPoint.y *= scale;
        int midX = (int) midPoint.x;
        int midY = (int) midPoint.y;
        HighlightView hv = new HighlightView(CropImage.imageViewOf(cropImage));
        int width = CropImage.bitmapOf(cropImage).getWidth();
        int height = CropImage.bitmapOf(cropImage).getHeight();
        Rect imageRect = new Rect(0, 0, width, height);
        RectF faceRect = new RectF(midX, midY, midX, midY);
        faceRect.inset(-r, -r);
        // Each inset shrinks the square equally on all sides so it stays centred; e.g. left = -30
        // insets by 30, which also pulls right in by 30.
        if (faceRect.left < 0) {
            faceRect.inset(-faceRect.left, -faceRect.left);
        }
        if (faceRect.top < 0) {
            faceRect.inset(-faceRect.top, -faceRect.top);
        }
        if (faceRect.right > imageRect.right) {
            faceRect.inset(faceRect.right - imageRect.right, faceRect.right - imageRect.right);
        }
        if (faceRect.bottom > imageRect.bottom) {
            faceRect.inset(faceRect.bottom - imageRect.bottom, faceRect.bottom - imageRect.bottom);
        }

        hv.setup(imageMatrix, imageRect, faceRect, false, true);
        CropImage.imageViewOf(cropImage).add(hv);
    }

    final void addDefaultHighlight() {
        HighlightView hv = new HighlightView(CropImage.imageViewOf(cropImage));
        int width = CropImage.bitmapOf(cropImage).getWidth();
        int height = CropImage.bitmapOf(cropImage).getHeight();
        Rect imageRect = new Rect(0, 0, width, height);
        // Default crop is a centred square of 80% of the shorter side: 1000x600 gives size 480 at
        // x 260, y 60.
        int size = Math.min(width, height) * 4 / 5;
        int x = (width - size) / 2;
        int y = (height - size) / 2;
        RectF cropRect = new RectF(x, y, x + size, y + size);
        hv.setup(imageMatrix, imageRect, cropRect, false, true);
        CropImage.imageViewOf(cropImage).add(hv);
    }

    private Bitmap createScaledBitmap() {
        Bitmap faceBitmap = null;
        if (CropImage.bitmapOf(cropImage) == null) {
            return null;
        }
        // Only wider bitmaps are shrunk; at width 1024 scale becomes 0.25, otherwise scale keeps
        // its value.
        if (CropImage.bitmapOf(cropImage).getWidth() > 256) {
            scale = 256F / CropImage.bitmapOf(cropImage).getWidth();
        }

        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        faceBitmap = Bitmap.createBitmap(CropImage.bitmapOf(cropImage), 0, 0, CropImage.bitmapOf(cropImage).getWidth(), CropImage.bitmapOf(cropImage).getHeight(), matrix, true);

        return faceBitmap;
    }

    @Override
    public void run() {
        imageMatrix = CropImage.imageViewOf(cropImage).getImageMatrix();
        Bitmap faceBitmap = createScaledBitmap();
        // Inverted so detector coordinates map back to the full bitmap: 0.25 becomes 4.
        scale = 1F / scale;
        if (faceBitmap != null) {
            FaceDetector detector = new FaceDetector(faceBitmap.getWidth(), faceBitmap.getHeight(), faces.length);
            faceCount = detector.findFaces(faceBitmap, faces);
        }
        // Recycles the copy only when it is a distinct object, since createBitmap may hand back
        // the source bitmap itself.
        if (null != faceBitmap && faceBitmap != CropImage.bitmapOf(cropImage)) {
            faceBitmap.recycle();
        }

        // Highlights are added on the handler's thread via FaceDetectPostTask, not on this thread.
        CropImage.handlerOf(cropImage).post(new FaceDetectPostTask(this));
    }

}
