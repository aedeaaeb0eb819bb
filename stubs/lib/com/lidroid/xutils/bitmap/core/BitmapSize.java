// Stand-in for xUtils 2 (com.lidroid.xutils.bitmap.core.BitmapSize): the largest width and height an image is decoded at.
package com.lidroid.xutils.bitmap.core;

public class BitmapSize {

	private final int width;
	private final int height;

	public BitmapSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** This size times factor, e.g. 1080x1920 scaled by 0.25 gives 270x480. */
	public BitmapSize scale(float factor) {
		return new BitmapSize((int) (width * factor), (int) (height * factor));
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public String toString() {
		return "_" + width + "_" + height;
	}
}
