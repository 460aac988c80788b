/*
 * Turns an asset name into a bitmap wrapped in an ImageHolder, preferring a scaled "-i2x"
 * resource. For GIF names it reads the raw bytes itself so it can cut out the GIF's transparent
 * colour. loadImage stores its keyed result in the static field keyed just before calling
 * decodeGif, which reads that field back.
 */
package jp.ralrerel.warsu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

abstract class ImageLoader {

	static public boolean keyed;

	/**
	 * Returns a mutable ARGB_8888 copy of original in which every pixel whose ARGB value equals
	 * removeColor exactly, alpha included, becomes 0, i.e. fully transparent.
	 */
	private static Bitmap removeColor(Bitmap original, int removeColor) {
		int width = original.getWidth();
		int height = original.getHeight();
		Bitmap copy = original.copy(Bitmap.Config.ARGB_8888, true);
		copy.setHasAlpha(true);
		int[] pixels = new int[width * height];
		original.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int p = 0; p < pixels.length; p++) {
			int color = pixels[p];
			if (color != removeColor) {

			} else
				pixels[p] = 0;
		}
		copy.setPixels(pixels, 0, width, 0, 0, width, height);
		return copy;
	}

	static public ImageHolder loadImage(String fileName) {
		ImageHolder imageHolder = new ImageHolder();
		Bitmap bitmap;
		int id = -1;
		boolean keyed = false;
		// Every dot is replaced, so "Cursor.gif" becomes "Cursor-i2x.gif". Only the AndMGames,
		// AndPlane and AndSplash PNGs have such a variant, so only those end up with keyed true.
		String scaledName = fileName.replaceAll("\\.", "-i2x\\.");
		boolean anim = scaledName.equals("Title-i2x.gif");
		// Prefer the "-i2x" resource; fall back to the plain name.
		if ((id = ImageResourceResolver.lookupImage(scaledName)) != -1) {
			keyed = true;
		} else {
			id = ImageResourceResolver.lookupImage(fileName);
		}

		if (fileName.indexOf(".gif") >= 0 && ! anim) {
			try {
				InputStream is = AssetStreams.openRawStream(fileName);
				byte[] content = new byte[1 << 19];
				is.read(content);
				is.close();
				// Must be set before decodeGif, which reads this static field for the transparent
				// flag it returns.
				ImageLoader.keyed = keyed;
				return decodeGif(content);
			} catch (Exception ignore) {
			}
		}

		// Reached for non-GIF names, for Title.gif, and when opening or decoding the GIF stream
		// throws.
		bitmap = BitmapFactory.decodeResource(
				AppContextHolder.context.getResources(), id);
		imageHolder.setBitmap(bitmap);
		imageHolder.info.transparent = keyed;

		return imageHolder;
	}

	static public ImageHolder decodeGif(byte[] content) {
		ImageHolder result = new ImageHolder();
		Bitmap bitmap;
		// Bytes become unsigned values, e.g. 0xF9, read as -7, becomes 249, so they compare with
		// 0x21 and 0xf9.
		int[] res = new int[content.length];
		for (int i = 0; i < content.length; i++) {
			res[i] = content[i];
			if (res[i] < 0)
				res[i] += 256;
		}

		bitmap = BitmapFactory
				.decodeByteArray(content, 0, content.length);
		// Size of the global colour table from the screen descriptor flags
		int p = res[10] & 0x07;
		int f = 2;
		for (int i = 0; i < p; i++) {
			f *= 2;
		}
		// With p = 7, f = 256 entries and e = 768 bytes, so the block after the 13-byte header and
		// the table starts at offset 781.
		int e = f * 3;

		// Graphic control extension with the transparency flag set
		if (res[e + 13] == 0x21) {
			if (res[e + 14] == 0xf9) {
				int set = 16;
				if ((res[e + set] & 0x01) != 0) {
					set = 20;
					e += set - 1;
					// Palette entry of the transparent colour index
					int t = res[e] * 3;
					int c = (res[t + 13] << 16);
					c |= res[t + 14] << 8;
					c |= res[t + 15];
					// A pure white or black key is rewritten in the palette to 0x01fe02 and
					// decoded again, so only pixels drawn with that index match; this writes into
					// the caller's array.
					if (c == 0xffffff || c == 0x000000) {
						content[t + 13] = 0x01;
						content[t + 14] = (byte) 0xfe;
						content[t + 15] = 0x02;
						bitmap = BitmapFactory.decodeByteArray(content, 0,
								content.length);
						c = 0x01fe02;
					}
					// Bitmap pixels carry alpha, so the key needs an opaque alpha byte, e.g.
					// 0xff01fe02.
					c |= 0xff000000;
					bitmap = removeColor(bitmap, c);
				}
			}
		}

		result.setBitmap(bitmap);
		result.info.transparent = keyed;
		return result;
	}

	/**
	 * Resolves the name without decoding; the ImageId holds -1 for an unknown name.
	 */
	static public ImageId loadImageId(String fileName) {
		int resource = ImageResourceResolver.lookupImage(fileName);
		ImageId imageId = new ImageId();
		imageId.setId(resource);
		return imageId;
	}

}
