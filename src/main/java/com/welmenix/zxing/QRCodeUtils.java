/*
 * Encodes text into a QR code with ZXing, turns the module matrix into an ARGB bitmap, and writes
 * it as a JPEG file. createQRImage drives this path and calls addLogo only when a logo is given.
 * Encoding and file errors are printed and reported as false.
 */
package com.welmenix.zxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码图片
 */
public class QRCodeUtils {

	/**
	 * 生成二维码（中间放 logo）并存为 filePath（JPEG）
	 *
	 * @return 是否成功
	 */
	public static boolean createQRImage(String content, int widthPix, int heightPix, Bitmap logoBm, String filePath) {
		if (content == null || content.length() == 0) {
			return false;
		}
		try {
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// Highest error correction level, so a reader can still recover modules hidden under
			// the centered logo.
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			hints.put(EncodeHintType.MARGIN, 2);
			BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
			int[] pixels = new int[widthPix * heightPix];
			for (int y = 0; y < heightPix; y++) {
				for (int x = 0; x < widthPix; x++) {
					// Row-major index: pixel (x, y) sits at y * widthPix + x, so in a 200-wide
					// image (3, 1) lands at 203.
					pixels[y * widthPix + x] = bitMatrix.get(x, y) ? 0xff000000 : 0xffffffff;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
			if (logoBm != null) {
				bitmap = addLogo(bitmap, logoBm);
			}
			FileOutputStream out = new FileOutputStream(filePath);
			try {
				return bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} finally {
				// Closes the stream whether compress returns or throws; a failing close reaches
				// the IOException handler.
				out.close();
			}
		} catch (WriterException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 在二维码中间画 logo（宽为二维码的 1/5）
	 */
	private static Bitmap addLogo(Bitmap src, Bitmap logo) {
		int srcWidth = src.getWidth();
		int srcHeight = src.getHeight();
		int logoWidth = logo.getWidth();
		int logoHeight = logo.getHeight();
		if (srcWidth == 0 || srcHeight == 0 || logoWidth == 0 || logoHeight == 0) {
			return src;
		}
		// For a 400-pixel code and a 160-pixel logo this is 400 / 5 / 160 = 0.5, and both axes use
		// it, so the aspect ratio is kept.
		float scaleFactor = srcWidth * 1.0f / 5 / logoWidth;
		Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(src, 0, 0, null);
		canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
		// The logo is drawn at its unscaled centered offset, and the pivot scale keeps it
		// centered: x = (400 - 160) / 2 = 120 maps to 200 + (120 - 200) * 0.5 = 160, and the logo
		// spans 160 to 240.
		canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);
		return bitmap;
	}
}
