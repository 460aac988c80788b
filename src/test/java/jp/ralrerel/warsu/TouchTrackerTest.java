/*
 * Feeds built MotionEvents to AppContextHolder.onTouchEvent to check TouchTracker's slots. A
 * finger keeps its slot while it stays down, a freed slot goes to the next new finger,
 * pointer-down and pointer-up are reported as ACTION_DOWN and ACTION_UP, and a fifth finger gives
 * ACTION_CANCEL and leaves the tracked fingers unchanged.
 */
package jp.ralrerel.warsu;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchTrackerTest {
	// 指ID idsの指がx = 10 * ID, y = 100 + IDにある事象です。indexは押された/離された指の位置です。
	private static MotionEvent event(int action, int index, int... ids) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ids.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
		for (int i = 0; i < ids.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = ids[i];
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 10 * ids[i];
			coords[i].y = 100 + ids[i];
		}
		// Android packs the index of the finger going down or up into the action's pointer-index
		// bits.
		int fullAction = action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		return MotionEvent.obtain(0, 0, fullAction, ids.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	// ゲーム側と同じく、WarsUの画面(AppContextHolder)に事象を渡します。
	private static AppContextHolder newView() {
		WarsU activity = Robolectric.buildActivity(WarsU.class).setup().get();
		// WarsU sets the game view as the only child of the content frame.
		return (AppContextHolder) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void pointersKeepTheirSlotsUntilLifted() {
		AppContextHolder view = newView();
		view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 7));
		view.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN, 1, 7, 2));
		assertEquals(MotionEvent.ACTION_DOWN, view.touchAction);
		assertEquals(1, view.touchSlot);
		// Finger 7 took slot 0 and finger 2 slot 1, so slot 1 holds x = 10 * 2 = 20.
		assertEquals(20f, view.touchX[1], 0);

		view.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP, 0, 7, 2));
		assertEquals(MotionEvent.ACTION_UP, view.touchAction);
		view.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN, 1, 2, 3));
		// Finger 7's lift freed slot 0, so the new finger 3 takes it even though it is at index 1.
		assertEquals(0, view.touchSlot);
		view.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP, 1, 2, 3));
		view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 2));
		// Finger 2 is now at index 0 but keeps its slot 1.
		assertEquals(1, view.touchSlot);
		view.onTouchEvent(event(MotionEvent.ACTION_UP, 0, 2));
		view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 5));
		view.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN, 1, 5, 6));
		// After the last finger lifts all slots are free, so finger 5 gets 0 and finger 6 gets 1.
		assertEquals(1, view.touchSlot);
	}

	@Test
	public void moreThanFourPointersLeaveTheStateAlone() {
		AppContextHolder view = newView();
		view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0));
		view.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN, 1, 0, 1));
		view.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN, 2, 0, 1, 2));
		view.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN, 3, 0, 1, 2, 3));
		view.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN, 4, 0, 1, 2, 3, 9));
		assertEquals(MotionEvent.ACTION_CANCEL, view.touchAction);
		view.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP, 4, 0, 1, 2, 3, 9));
		// The fifth finger was never tracked, so its lift leaves four fingers.
		assertEquals(4, view.touchTracker.getPointerCount());
		view.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP, 3, 0, 1, 2, 3));
		// Finger 3 had slot 3, the last of the four.
		assertEquals(3, view.touchSlot);
	}
}
