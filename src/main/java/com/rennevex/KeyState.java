package com.rennevex;

import javax.microedition.lcdui.game.GameCanvas;

import unnamed.Button;
import unnamed.TilePos;

/**
 * Wrapper of key code and game button,
 * Applied to phones which have 5-way navigation keys.
 *
 */
public final class KeyState {
	/**
	 * The prev values hold what was current at the last reset and are compared by isStateHeld and
	 * isCodeHeld.
	 */
	private int keyState, prevKeyState, keyCode, prevKeyCode;
	private int pointerX, pointerY, originX, originY;
	private boolean dragged;
	public final boolean repeatable;
	private PlatformKeys platformKeys;
	
	/**
	 * Creates new key state with reference to platform-related keys (soft keys).
	 * @param repeat whether keys are repeatable
	 * @param p origin of the touch screen coordinates
	 */
	public KeyState(GameEngine engine, boolean repeat, TilePos p) {
		// Soft key codes are detected once here against the canvas.
		platformKeys = PlatformKeys.create(engine);
		repeatable = repeat;
		// set origin of touch screen coordinates
		originX = p.getX();
		originY = p.getY();
	}

	final void setKeyState(int state) {
		keyState = state;
	}

	final void setKeyCode(int code) {
		keyCode = code;
	}

	final void setLeftSoftKey() {
		keyCode = platformKeys.softKeyLeft;
	}

	final void setRightSoftKey() {
		keyCode = platformKeys.softKeyRight;
	}

	public final int getKeyCode() {
		return keyCode;
	}
	
	/**
	 * Saving before clearing lets the next cycle see the same value reported again as held.
	 */
	final void reset() {
		prevKeyState = keyState;
		prevKeyCode = keyCode;
		keyState = 0;
		keyCode = 0;
		// MIN_VALUE keeps the pointer outside any practical rectangle until a new pointer event
		// arrives.
		pointerX = Integer.MIN_VALUE;
		pointerY = Integer.MIN_VALUE;
		dragged = false;
	}

	public final boolean isLeftPressed() {
		return ((keyState & GameCanvas.LEFT_PRESSED) != 0);
	}
	public final boolean isRightPressed() {
		return ((keyState & GameCanvas.RIGHT_PRESSED) != 0);
	}
	public final boolean isUpPressed() {
		return ((keyState & GameCanvas.UP_PRESSED) != 0);
	}
	public final boolean isDownPressed() {
		return ((keyState & GameCanvas.DOWN_PRESSED) != 0);
	}
	public final boolean isFirePressed() {
		return ((keyState & GameCanvas.FIRE_PRESSED) != 0);
	}
	public final boolean isActive() {
		return (keyState != 0 || keyCode != 0);
	}

	/** checks for left soft key */
	public final boolean isLeftSoftKey() {
		return keyCode == platformKeys.softKeyLeft;
	}
	
	/** checks for right soft key */
	public final boolean isRightSoftKey() {
		return keyCode == platformKeys.softKeyRight;
	}

	public final boolean isStateHeld() {
		// Zero never counts as held, so an idle key is not treated as a repeat.
		return (keyState != 0 && keyState == prevKeyState);
	}

	public final boolean isCodeHeld() {
		return (keyCode != 0 && keyCode == prevKeyCode);
	}

	/** Sets touch screen coordinates for pressed pointer (moved). */
	final void setPointer(int x, int y) {
		// Stored relative to the origin, e.g. origin (10,20) and touch (50,60) give (40,40).
		pointerX = x - originX;
		pointerY = y - originY;
	}
	
	/**
	 * Sets touch screen coordinates for dragged pointer.
	 */
	final void setPointerDragged(int x, int y) {
		dragged = true;
		pointerX = x - originX;
		pointerY = y - originY;
	}
	
	/** Indicates the touch screen is being dragged. */
	public final boolean isDragged() {
		return dragged;
	}
	
	/**
	 * Indicates whether the pointer is on the rectangle, assuming it is on a touch screen.
	 * The rectangle coordinates are relative to the touch screen origin.
	 * @param x left coordinate
	 * @param y top coordinate
	 * @param width rectangle width
	 * @param height rectangle height
	 * @return True only if the pointer lies inside the rectangle.
	 */
	public final boolean isInRect(int x, int y, int width, int height) {
		// Edges are inclusive: x 0 with width 10 accepts 0 through 10, eleven pixels.
		return x <= pointerX && pointerX <= x + width &&
				y <= pointerY && pointerY <= y + height;
	}

	/** See {@link #isInRect(int, int, int, int)}. */
	public final boolean isInBox(Button b) {
		return pointerX >= b.x && pointerX <= b.x + b.width && pointerY >= b.y && pointerY <= b.y + b.height;
	}

	public final String toString() {
		return "keystate " + keyState + "; key code " + keyCode;
	}

	public final int getKeyState() {
		return keyState;
	}
}
