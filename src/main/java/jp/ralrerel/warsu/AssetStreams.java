/*
 * Keeps the game's save data in app-private "<name>.dat" files and opens raw resources by name.
 * Reads load up to 1 MiB from an offset into memory. Writes go to a memory buffer: open*Output
 * stores the buffer, the file name and the header offset in static fields, and a later flushToFile
 * splices the buffer into the file. WarsU.spEncMode chooses plain or encoded bytes and is settled
 * from the "soft" file when that file is first created or read.
 */
package jp.ralrerel.warsu;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

abstract class AssetStreams {

	private static ByteArrayOutputStream pendingBuffer;
	private static String fileName;
	private static int headerOffset;

	/**
	 * Rewrites the file as the old bytes before headerOffset, then the pending bytes, then the old
	 * bytes past their end. A 100-byte file with header 10 and 20 pending bytes keeps 10 old
	 * bytes, then 20 new ones, then old positions 30..99. It needs an earlier open*Output call and
	 * an existing file, and every exception is swallowed.
	 */
	public static void flushToFile() {
		try {

			byte[] bytes;
	        byte[] buf = new byte[1024 * 1024];
	        String fileStr;

			// pending情報
            byte[] outBytes;
            int headerSize, pendingSize;

	        bytes = pendingBuffer.toByteArray();
			// header + write data
            pendingSize = bytes.length;
            outBytes = bytes;
            headerSize = headerOffset;
            int afterSize = headerSize + pendingSize;

            fileStr = fileName + ".dat";
	        InputStream inputStream = AppContextHolder.context.
	                openFileInput(fileStr);
	        int size = inputStream.read(buf, 0, 1024 * 1024);
	        inputStream.close();
	        // Opening for output truncates the file, which is why its contents were read into buf
	        // first.
	        OutputStream outputStream = AppContextHolder.context.
	                openFileOutput(fileStr, Context.MODE_PRIVATE);

	        // before
            if(headerSize > 0) {
            	outputStream.write(buf, 0, headerSize);
            }

            // 暗号化モードならデータを暗号化します
            if(WarsU.spEncMode == 1) {
            	// 暗号化
                outBytes = encode(bytes, headerOffset, bytes.length);
            }
            // Encoding starts at key position headerOffset, so each byte is keyed by its position
            // in the file, as decode expects.
            outputStream.write(outBytes);

            // after
            if(afterSize < size) {
            	// 書き込んだデータより後ろの部分を前に詰めて書き込みます
            	int offset = headerSize + pendingSize;
            	int toSize = size - offset;
            	int i;
            	for(i = 0; i < toSize; i++) {
    	            buf[i] = buf[offset ++];
            	}
            	outputStream.write(buf, 0, toSize);
            }

	        outputStream.close();

		} catch (Exception e) {
		}
	}

    /**
     * Subtracts soft[(i + offset) % 12] from bytes[i] in place, so index 0 stands for file
     * position offset; with offset 20, bytes[3] uses soft[11]. encode adds the same key bytes.
     */
    private static byte[] decode(byte[] bytes, int offset, int size) {

        byte[] soft = getSoftBytes();
        for(int i = 0; i < size; i++) {
            int index = i + offset;
            bytes[i] -= soft[index % soft.length];
        }
        return bytes;
    }

    private static byte[] encode(byte[] bytes, int offset, int size) {
        byte[] soft = getSoftBytes();
        for (int i = 0; i < size; i++) {
            int index = i + offset;
            bytes[i] += soft[index % soft.length];
        }
        return bytes;
    }

    /**
     * Derives the 12-byte key from the first 12 characters of WarsU.googleId, or of a fixed string
     * when the ID is null, so the key depends on the device ID.
     */
    private static byte[] getSoftBytes() {

        String text = WarsU.googleId;
        int LEN = 12;

        if (text == null) {
            text = "4a6h2bafMeD45iPlWaeG";
        }

        byte[] soft = new byte[LEN];

        int index = 0;
        for (; index < LEN; index++) {
            int key = 142 * index;

            char c = text.charAt(index);
            soft[index] = (byte) (key + c);
        }
        for (; index < LEN; index++) {
            soft[index] = -18;
        }

        return soft;
    }

	/**
	 * Creates path.dat holding dataLen zero bytes, but only if the file is missing. A new "soft"
	 * file created while the mode is still 0 fixes spEncMode at 2, so it is written plain. In mode
	 * 1 the zeros are written encoded, so they decode back to zeros.
	 */
	public static void ensureFile(String path, int dataLen) {
		try {
			String fileStr = path + ".dat";
			byte[] bytes;
			try {
				InputStream inputStream = AppContextHolder.context.
						openFileInput(fileStr);
                inputStream.close();

			} catch (FileNotFoundException e) {
				// 無い場合は作る
				OutputStream outputStream = AppContextHolder.context.
						openFileOutput(fileStr, Context.MODE_PRIVATE);
				bytes = new byte[dataLen];
				int i;
				for (i = 0; i < dataLen; i++) {
					bytes[i] = 0;
				}
                // spEnモードが0=softファイルが作られていない状態で初期化しようとしている場合
                // spEncMode を2とします。
                if(path.equals("soft") && WarsU.spEncMode == 0) {
                	Log.i("MyTrace", "makeSaveFile! (soft)");
                	WarsU.spEncMode = 2;
                }
                // バージョン1の場合は暗号化して書き込みます
                if (WarsU.spEncMode == 1) {
                    bytes = encode(bytes, 0, dataLen);
                }
				outputStream.write(bytes, 0, dataLen);
				outputStream.close();
			}
		} catch (Exception e) {
		}
	}

    /**
     * Returns a stream over the whole 1 MiB buffer, so bytes past the end of the file read as
     * zero; returns null if the file cannot be read.
     */
    public static DataInputStream openInputStream(String path, int offset) {		//ファイル読み込みInputStream
		try {
			String fileStr;
	        byte[] buf = new byte[1024 * 1024];
	        fileStr = path + ".dat";
	        InputStream inputStream = AppContextHolder.context.
	                openFileInput(fileStr);
	        inputStream.skip(offset);
	        int size = 1024 * 1024;
	        int readSize = inputStream.read(buf, 0, size);
	        inputStream.close();
			byte soft5 = 0, soft4 = 0, soft3 = 0, soft2 = 0, soft1 = 0;

			// spEncModeが未判定の場合、softファイルの先頭5バイトを復号し、
			// すべて0なら暗号化モード(1)、それ以外は2とします。
			if(path.equals("soft") && WarsU.spEncMode == 0){
                Log.i("MyTrace", "openDataInputStream! (soft)");
				// Detection assumes offset 0. If the first five bytes decode to all zeros, as
				// zeros written in mode 1 do, mode 1 is chosen; anything else selects 2.
				soft1 = (byte) (buf[0] - getSoftBytes()[0]);
				soft2 = (byte) (buf[1] - getSoftBytes()[1]);
				soft3 = (byte) (buf[2] - getSoftBytes()[2]);
                soft4 = (byte) (buf[3] - getSoftBytes()[3]);
				soft5 = (byte) (buf[4] - getSoftBytes()[4]);

				WarsU.spEncMode = ((soft1 == 0 && soft2 == 0 && soft3 == 0 && soft4 == 0 && soft5 == 0)) ? 1 : 2;
				Log.i("MyTrace", "soft1 = " + soft1 + " soft2 = " + soft2 + " soft3 = " + soft3);
				Log.i("MyTrace", "soft4 = " + soft4 + " soft5 = " + soft5 + " WarsU.spEncMode = " + WarsU.spEncMode);
            }

			// 暗号化モードならデータを復号して返します
	        if(WarsU.spEncMode == 1) {
	            decode(buf, offset, readSize);
	        }
	        return new DataInputStream(new ByteArrayInputStream(buf));
		} catch (Exception e) {
			}
		return null;
	}

    public static DataOutputStream openOutputStream (String path, int headerSize){	//ファイル書き込みOutputStream
            fileName = path;
            headerOffset = headerSize;
            pendingBuffer = new ByteArrayOutputStream();
            return new DataOutputStream(pendingBuffer);
	}

	/**
	 * Tries the name with each "." replaced by "-i2x." first, so "a.png" becomes "a-i2x.png", and
	 * records in ImageLoader.keyed which name was opened. Returns null on failure.
	 */
	public static InputStream openRawStream(String name) {
		try {
			int id = ImageResourceResolver.lookupImage(name.replaceAll("\\.", "-i2x\\."));
			if (id != -1) {
				ImageLoader.keyed = true;
			} else {
				id = ImageResourceResolver.lookupImage(name);
				ImageLoader.keyed = false;
			}
			return AppContextHolder.context.getResources().openRawResource(id);
		} catch (Exception e) {
			return null;
		}
	}

	public static OutputStream openBufferedOutput(String path, int headerSize) {
		fileName = path;
		headerOffset = headerSize;
		pendingBuffer = new ByteArrayOutputStream();
		return pendingBuffer;
	};


}
