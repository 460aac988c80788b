package jp.ralrerel.warsu;

import android.graphics.Bitmap;

/**
 * Holds a loaded image for whoever draws it; info.transparent marks a keyed ("-i2x") image.
 */
class ImageHolder {
	static class Info {
		boolean transparent;
	}

	final Info info = new Info();
	Bitmap bitmap;

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
