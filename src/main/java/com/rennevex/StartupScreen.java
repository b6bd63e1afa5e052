package com.rennevex;

import javax.microedition.lcdui.Graphics;

/**
 * The first scene: a short title screen that leaves by itself after a moment or on a key, so the
 * scene queued after it follows.
 */
public final class StartupScreen extends Scene {
	private int shownTime;

	private static final int showTime = 1500;

	public final void pause() {
		super.pause();
		fadeInTime = 350;
		fadeOutTime = 350;
	}

	public final void update(KeyState keyState, int ticks) {
		if (!exiting && (keyState.isActive() || shownTime > showTime)) {
			exit();
		}
	}

	public final void tick(int ticks) {
		shownTime += ticks;
	}

	public final void draw(Graphics g, int ticks) {
		fillScreen(g, 0x1f1f1f);
		drawFadeAlpha(g, 0);
	}
}
