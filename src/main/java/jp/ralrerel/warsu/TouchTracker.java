/*
 * Keeps the ids of up to four touch pointers in fixed slots, so coordinates come out in slot
 * order. processEvent must run first on each MotionEvent: it stores the event, normalises the
 * action and claims a slot on a press. readCoordinates and findActiveIndex read that stored state,
 * and readCoordinates frees slots on a release.
 */
package jp.ralrerel.warsu;

import android.view.MotionEvent;

class TouchTracker {

	/**
	 * Slot i holds a pointer id, or -1 when free.
	 */
	private int[] activePointerIds = new int[4];

	private int pointerIndex;
	private int pointerId;
	private int action;
	private int pointerCount;

	private MotionEvent event;

	private int findPointerIndex(int activeIndex) {
		for (int i = 0; i < pointerCount; i++) {
			if (event.getPointerId(i) == activePointerIds[activeIndex]) {
				return i;
			}
		}
		// A slot whose id is absent from the event, including a free slot, falls back to pointer
		// index 0.
		return 0;
	}

	/**
	 * Pointer down and up are reported as ACTION_DOWN and ACTION_UP; with more than four pointers
	 * it returns ACTION_CANCEL and leaves the state untouched.
	 */
	public int processEvent(final MotionEvent event) {
		this.event = event;
		// E.g. action 0x0105 gives pointer index 1 here and ACTION_POINTER_DOWN below, reported as
		// ACTION_DOWN.
		pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;

		switch (this.event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_POINTER_DOWN:
			action = MotionEvent.ACTION_DOWN;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			action = MotionEvent.ACTION_UP;
			break;
		default:
			action = this.event.getAction() & MotionEvent.ACTION_MASK;
		}

		// On this return, event, pointerIndex and action already reflect the new event, but
		// pointerCount and pointerId do not.
		if (this.event.getPointerCount() > 4)
			return MotionEvent.ACTION_CANCEL;

		pointerCount = this.event.getPointerCount();

		pointerId = this.event.getPointerId(pointerIndex);

		if (action == MotionEvent.ACTION_DOWN) {
			for (int i = 0; i < 4; i++) {
				if (activePointerIds[i] == -1) {
					activePointerIds[i] = pointerId;
					break;
				}
			}
		}

		return action;
	}

	public void readCoordinates(float[] x, float[] y) {
		for (int i = 0; i < pointerCount; i++) {
			x[i] = event.getX(findPointerIndex(i));
			y[i] = event.getY(findPointerIndex(i));
		}

		if (action == MotionEvent.ACTION_UP) {
			for (int i = 0; i < 4; i++) {
				if (activePointerIds[i] == pointerId) {
					activePointerIds[i] = -1;
					break;
				}
			}

			// When the last pointer lifts, every slot is cleared for the next gesture.
			if (pointerCount == 1) {
				for (int i = 0; i < 4; i++) {
					activePointerIds[i] = -1;
				}
			}
		}
	}

	public int findActiveIndex() {
		for (int i = 0; i < 4; i++) {
			if (pointerId == activePointerIds[i]) {
				return i;
			}
		}
		// A pointer holding no slot yields 0, the same as slot 0.
		return 0;
	}

	/**
	 * @return the pointerCount
	 */
	public int getPointerCount() {
		return pointerCount;
	}

	public TouchTracker() {
		for (int i = 0; i < 4; i++) {
			activePointerIds[i] = -1;
		}
	}
}
