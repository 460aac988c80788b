/*
 * Robolectric tests of AssetStreams, the named .dat files in the activity's files directory. They
 * check writing a span at an offset, flushing with flushToFile and reading it back, that the
 * encoded mode changes the stored bytes but still reads back the written values, and how a read of
 * soft.dat fixes WarsU.spEncMode.
 */
package jp.ralrerel.warsu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AssetStreamsTest {
	private WarsU activity;

	@Before
	public void setUp() {
		// spEncMode is static, so each test starts from 0; a read made while it is 0 sets it to 1
		// or 2, as the last test shows.
		WarsU.spEncMode = 0;
		activity = Robolectric.buildActivity(WarsU.class).setup().get();
	}

	private byte[] file(String name) throws Exception {
		// Reads the raw bytes on disk, without decoding, so a test can compare what is stored with
		// what a read returns.
		return Files.readAllBytes(new File(activity.getFilesDir(), name + ".dat").toPath());
	}

	private static byte[] read(String name, int offset, int length) throws Exception {
		byte[] bytes = new byte[length];
		AssetStreams.openInputStream(name, offset).readFully(bytes);
		return bytes;
	}

	@Test
	public void writesSpanAtHeaderOffsetAndReadsItBack() throws Exception {
		byte[] pattern = new byte[100];
		for (int i = 0; i < 100; i++) {
			pattern[i] = (byte) (i + 1);
		}
		OutputStream whole = AssetStreams.openBufferedOutput("config", 0);
		whole.write(pattern);
		AssetStreams.flushToFile();

		DataOutputStream out = AssetStreams.openOutputStream("config", 10);
		out.writeInt(0x7f6e5d4c);
		AssetStreams.flushToFile();

		byte[] expected = pattern.clone();
		System.arraycopy(new byte[] {0x7f, 0x6e, 0x5d, 0x4c}, 0, expected, 10, 4);
		assertArrayEquals(expected, file("config"));
		DataInputStream in = AssetStreams.openInputStream("config", 10);
		assertEquals(0x7f6e5d4c, in.readInt());
		// After the four int bytes at offsets 10 to 13 comes byte 14, which the pattern set to 14
		// + 1 = 15, so the rest of the file was kept.
		assertEquals(15, in.readByte());
	}

	@Test
	public void encodedModeStoresChangedBytesAndReadsThemBack() throws Exception {
		WarsU.spEncMode = 1;
		AssetStreams.ensureFile("save", 16);
		AssetStreams.openOutputStream("save", 4).write(new byte[] {5, 6, 7});
		AssetStreams.flushToFile();

		// In mode 1 the stored bytes at 4 to 6 differ from the written 5, 6, 7.
		assertFalse(Arrays.equals(new byte[] {5, 6, 7}, Arrays.copyOfRange(file("save"), 4, 7)));
		assertArrayEquals(new byte[] {0, 0, 0, 0, 5, 6, 7, 0}, read("save", 0, 8));
		// A read starting at offset 5 decodes to the same bytes as the read from 0, so reads need
		// not begin at the start of the file.
		assertArrayEquals(new byte[] {6, 7, 0}, read("save", 5, 3));
	}

	// soft.datの先頭5バイトが符号化された0なら1、それ以外は2です。
	@Test
	public void detectsEncodingModeFromSoftFile() throws Exception {
		// The soft.dat made when the activity started is not five encoded zeros, so this read sets
		// mode 2.
		read("soft", 0, 5);
		assertEquals(2, WarsU.spEncMode);

		new File(activity.getFilesDir(), "soft.dat").delete();
		WarsU.spEncMode = 1;
		// Created in mode 1, the new file begins with encoded zeros; resetting to 0 forces the
		// next read to detect it again, giving 1.
		AssetStreams.ensureFile("soft", 100);
		WarsU.spEncMode = 0;
		read("soft", 0, 5);
		assertEquals(1, WarsU.spEncMode);
	}
}
