/*
 * Checks name-to-resource lookup and image decoding. ImageResourceResolver maps PNG names and
 * FileResourceResolver maps GIF, .mld and .bin names to raw or drawable resources, mostly under
 * the lowercased base name, and an unknown name gives id -1. The other tests check that a GIF's
 * background becomes transparent, that AndSplash loads as a keyed image while AndBase and GIFs do
 * not, and how decodeGif treats a white transparent colour.
 */
package jp.ralrerel.warsu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
	@Before
	public void setUp() {
		// Building the activity creates the AppContextHolder, which sets the static context that
		// getResources and the loaders use.
		Robolectric.buildActivity(WarsU.class).setup();
	}

	@Test
	public void everyNameGivesItsResource() throws Exception {
		Resources resources = AppContextHolder.context.getResources();
		String names = "AndBase AndYBase1 AndYBase2 AndUp AndDown AndLeft AndRight AndYUp AndYDown AndYLeft AndYRight"
				+ " AndLabel2 AndLabel3 AndLabel4 AndEnter AndYLabel2 AndYEnter AndYMini AndType21 AndType22 AndType23";
		for (String name : names.split(" ")) {
			assertEquals(name.toLowerCase(), resources.getResourceEntryName(ImageResourceResolver.lookupImage(name + ".png")));
		}
		for (String name : "AndMGames AndPlane AndSplash".split(" ")) {
			// These three are looked up under their -i2x name, while loadImage and openRawStream
			// are given the plain name, as the later checks show.
			assertEquals(name.toLowerCase(), resources.getResourceEntryName(ImageResourceResolver.lookupImage(name + "-i2x.png")));
		}
		names = "NumberD DownArrow Baku MenuArrow RightArrow Number Seisan Cursor Senryo Lvup Shojun MapChip MapChipD"
				+ " SentoAsase SentoHashi SentoIwayama SentoMinato SentoMori SentoSabaku SentoSea SentoShiba SentoTown"
				+ " SentoYama Sensha SenshaD Title";
		for (String name : names.split(" ")) {
			assertEquals(name.toLowerCase(), resources.getResourceEntryName(FileResourceResolver.lookupResource(name + ".gif")));
		}
		assertEquals(R.raw.main, ImageLoader.loadImageId("Main.mld").getId());
		assertEquals(R.raw.hit, FileResourceResolver.lookupResource("Hit.mld"));
		// A numeric .bin name does not follow the lowercase rule; this one maps to data2.
		assertEquals(R.raw.data2, FileResourceResolver.lookupResource("555632.bin"));
		// An unknown name yields an id of -1 rather than an exception.
		assertEquals(-1, ImageLoader.loadImageId("Unknown.gif").getId());

		InputStream data = AssetStreams.openRawStream("555631.bin");
		assertEquals(1, data.read());
		// ImageLoader.keyed is static: reading a .bin leaves it false and opening AndSplash.png
		// sets it, so the order of these checks matters.
		assertFalse(ImageLoader.keyed);
		AssetStreams.openRawStream("AndSplash.png").close();
		assertTrue(ImageLoader.keyed);
	}

	@Test
	public void loadsImagesAndKeysOutGifBackground() {
		ImageHolder baku = ImageLoader.loadImage("Baku.gif");
		// The corner pixel is the GIF's background, turned transparent, while the sample at (8, 8)
		// keeps its colour.
		assertEquals(Color.TRANSPARENT, baku.bitmap.getPixel(0, 0));
		assertEquals(Color.rgb(255, 90, 0), baku.bitmap.getPixel(8, 8));
		assertFalse(baku.info.transparent);

		ImageHolder base = ImageLoader.loadImage("AndBase.png");
		assertEquals(Color.rgb(90, 90, 90), base.bitmap.getPixel(16, 16));
		assertFalse(base.info.transparent);
		// Only the image that resolves to an -i2x resource is marked transparent; a plain PNG is
		// not.
		assertTrue(ImageLoader.loadImage("AndSplash.png").info.transparent);

		assertEquals(Color.rgb(200, 30, 30), ImageLoader.loadImage("Title.gif").bitmap.getPixel(8, 8));
	}

	// 透過色が白(または黒)なら、パレット中の同じ色の別の項目は残ります。
	@Test
	public void whiteTransparentColourIsRemappedFirst() throws Exception {
		byte[] gif = getClass().getResourceAsStream("/keyed.gif").readAllBytes();
		Bitmap bitmap = ImageLoader.decodeGif(gif).bitmap;
		// Pixel 0 uses the palette entry marked transparent, pixel 1 another white entry that must
		// stay opaque, and pixel 2 a colour that is neither.
		assertEquals(Color.TRANSPARENT, bitmap.getPixel(0, 0));
		assertEquals(Color.WHITE, bitmap.getPixel(1, 0));
		assertEquals(Color.RED, bitmap.getPixel(2, 0));
	}
}
