/*
 * A View that fills the screen with a splash image and stores input and billing results in plain
 * fields for the game to read. Touches pass through a TouchTracker into touchAction, touchSlot and
 * the four-slot coordinate arrays; the back key sets backKeyPressed; purchase results go into
 * receivedItems and grantedItems. Each construction overwrites the static context, so it refers to
 * the activity that most recently built a view.
 */
package jp.ralrerel.warsu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The game view: WarsU sets it as content; the game reads and sets its fields.
 */
public class AppContextHolder extends View {
	// receiveItem()で受け取った結果です。
	record ItemResult(String item, boolean granted, boolean restored) {
	}

	static Context context;

	/**
	 * Bit 0x1000 hides the navigation bar and bit 0x200 takes part in the full-screen choice, as
	 * WarsUTest shows.
	 */
	int optionFlags = 0x200 | 0x1000;
	int screenOnMode = 1;
	/**
	 * 0 means portrait and 1 landscape, the same coding getStartOrientation returns.
	 */
	int orientation;
	int previousOrientation;
	int screenWidth;
	int screenHeight;
	WarsU activity;

	/**
	 * receivedItems keeps every result in arrival order, refusals and repeats included;
	 * grantedItems keeps each granted name once.
	 */
	final List<ItemResult> receivedItems = new ArrayList<>();
	final Set<String> grantedItems = new HashSet<>();
	boolean purchaseHistoryRestored;
	boolean paused;
	boolean finishOnLeave = false;

	final TouchTracker touchTracker = new TouchTracker();
	int touchAction;
	int touchSlot;
	/**
	 * One entry per slot 0 to 3, indexed by touchSlot.
	 */
	final float[] touchX = new float[4];
	final float[] touchY = new float[4];
	boolean backKeyPressed;

	private ImageHolder splash;

	public AppContextHolder(WarsU activity) {
		super(activity);
		context = activity;
	}

	// config.datの先頭1バイトが1なら横向き(1)、それ以外は縦向き(0)で開始します。
	public int getStartOrientation() {
		try {
			return AssetStreams.openInputStream("config", 0).readByte() == 1 ? 1 : 0;
		} catch (Exception e) {
			return 0;
		}
	}

	public void setScreenSize(int orient, int width, int height) {
		orientation = orient;
		screenWidth = width;
		screenHeight = height;
	}

	public boolean isTabletAts() {
		return WarsU.isTablet;
	}

	public void attachActivity(WarsU activity) {
		this.activity = activity;
	}

	public void receiveItem(String item, boolean granted, boolean restored) {
		receivedItems.add(new ItemResult(item, granted, restored));
		if (granted) {
			grantedItems.add(item);
		}
	}

	public void setPurchaseHistoryRestored(boolean restored) {
		purchaseHistoryRestored = restored;
	}

	public void stopGame() {
		paused = true;
	}

	public void resumeGame() {
		paused = false;
	}

	public boolean shouldFinishOnLeave() {
		return finishOnLeave;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The splash is loaded on the first draw and kept; a null bitmap simply draws nothing.
		if (splash == null) {
			splash = ImageLoader.loadImage("AndSplash.png");
		}
		if (splash.bitmap != null) {
			// A null source rectangle scales the whole bitmap to the view's current size.
			canvas.drawBitmap(splash.bitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
		}
	}

	// 4本までの指をスロット0～3に割り当てます。4本を超えたとき(ACTION_CANCELが返る)は状態を変えません。
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchAction = touchTracker.processEvent(event);
		if (touchAction != MotionEvent.ACTION_CANCEL) {
			touchSlot = touchTracker.findActiveIndex();
			touchTracker.readCoordinates(touchX, touchY);
		}
		// Returning true on every event keeps the rest of the gesture coming to this view.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backKeyPressed = true;
			// Consuming the back key stops the activity's default back handling; other keys go to
			// View's usual handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backKeyPressed = false;
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
