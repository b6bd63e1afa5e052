package com.rennevex;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.BitmapFont;
import unnamed.RectPainter;

/**
 * Abstract screen of the program.
 * A scene is updated, ticked and drawn by the game and fades in when entered
 * and fades out when exited.
 */
public abstract class Scene {
	/**
	 * Durations of the fade-in and fade-out in ticks; 0 completes that fade in a single cycle.
	 */
	protected int fadeInTime, fadeOutTime;
	/**
	 * Starts at 1 (fully covered) so a new scene fades in from black; 0 means fully revealed.
	 */
	protected float fadeLevel = 1f, easedFadeLevel;

	protected static int screenWidth;
	protected static int screenHeight;

	public GameEngine game;
	protected SaveStore saveStore;
	protected boolean shown, paused;
	boolean exiting;

	/**
	 * Starts fading in; updateTransition moves it to scActing once fadeLevel is clamped at 0.
	 */
	protected int transitionState = scFadeIn;
	protected static final int scFadeIn = 1, scFadeOut = 4, scActing = 2;

	private int holdTime, holdThreshold = 300;
	
	public abstract void update(KeyState keyState, int ticks);

	/** 
	 * The key state holds per x ms instead of every tick.
	 * Call this at start of scene's update(KeyState) to enable this.
	 * Related: setHoldThreshold(int)
	 */
	final boolean tryHold(KeyState keyState, int ticks) {
		// A first press is never held because its value differs from the previous cycle's, so it
		// always passes through.
		if(keyState.isStateHeld() || keyState.isCodeHeld()) {
			holdTime += ticks;
			// With 50 ticks per cycle and the default threshold of 300, five cycles are swallowed
			// and the sixth passes, then the count starts over.
			if (holdTime < holdThreshold) {
				keyState.reset(); // ignore key
				return false;  // someone else make scene change based on this key should check boolean.
			}
		}
		// Clearing here makes every accepted repeat wait a full threshold again.
		holdTime = 0;
		return true;
	}

	public abstract void tick(int ticks);

	/** Advances the fade transition by the time elapsed since the last cycle.
	 * @return false once the scene has faded out and was popped, true otherwise
	 */
	final boolean updateTransition(int ticks, boolean reset) {
		if (exiting) {
			transitionState = scFadeOut;
			// When the fade-out ends the scene removes itself and returns false so the caller
			// stops using it this cycle.
			if (!stepFade(ticks, fadeOutTime, 1)) { 
				game.popScene();
				BitmapFont.release();
				return false; // done transition
			}
		} else {
			// Once fadeLevel is clamped at 0 each later step overshoots again and returns false,
			// so the state stays scActing.
			if (!stepFade(ticks, fadeInTime, -1)) {
				transitionState = scActing;
			} else {
				transitionState = scFadeIn;
			}
		}
		return true;
	}

	/** 
	 * Paints the scene.
	 */
	public abstract void draw(Graphics g, int ticks);

	/**
	 * Marks this Scene as hidden.
	 */
	public void hide() {
		shown = false;
	}

	/**
	 * Hook for subclasses; does nothing by default.
	 */
	public void onEnter() {}

	/**
	 * Marks this Scene as paused.
	 */
	public void pause() {
		paused = true;
	}

	/**
	 * Marks this Scene as shown.
	 */
	public void show() {
		shown = true;
	}

	/** 
	 * Sets how long a key must be held before it counts again.
	 */
	public final void setHoldThreshold(int t) {
		holdThreshold = t;
	}

	private boolean stepFade(int ticks, int time, int direction) {
		// Step is the elapsed fraction of the fade time, e.g. 50 ticks of a 500 tick fade moves
		// 0.1, so ten cycles.
		float step = (time == 0)? 1f : ((float)ticks/time);
		this.fadeLevel += step*direction; 
		// The squared level eases the fade; 0.5 gives 0.25.
		easedFadeLevel = this.fadeLevel*this.fadeLevel;
		// Only passing beyond 0 or 1 ends the fade; landing exactly on a bound takes one more
		// cycle.
		if ((direction < 0 && this.fadeLevel < 0) || 
				(direction > 0 && this.fadeLevel > 1f))
		{
			if (this.fadeLevel < 0) {
				this.fadeLevel = 0;
				easedFadeLevel = 0; 
			} else {
				this.fadeLevel = 1f;
				easedFadeLevel = 1f;
			}
			return false;
		}
		return true;
	}

	/** 
	 * Loads the image whose path is stored under the given index.
	 */
	public final Image loadImage(int index) {
		try {
			return Image.createImage(saveStore.getStringAt(index));
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Call this to close this scene.
	 * Scene's fading out starts now; without a fade-out time it is popped at once.
	 */
	public final void exit() {
		if (fadeOutTime == 0) {
			game.popScene();
		} else {
			exiting = true;
		}
	}

	/**
	 * Fills the whole screen with the given color.
	 */
	public static void fillScreen(Graphics g, int color) {
		g.setColor(color);
		g.fillRect(0, 0, screenWidth, screenHeight);
	}

	/** Draw a black fade rect covering the screen
	 * 
	 */
	protected final void drawFadeAlpha(Graphics g, int alpha) {
		// Alpha sits in the top byte over black RGB, e.g. level 0.5 gives 127<<24 = 0x7F000000.
		RectPainter.fillTiledRect(g, 0, 0, screenWidth, screenHeight, (((int)(fadeLevel * 255))<<24));
	}

	/** Draw a black fade rect covering the screen
	 * 
	 */
	protected static void drawFadeLevel(Graphics g, int alpha, float level) {
		RectPainter.fillTiledRect(g, 0, 0, screenWidth, screenHeight, (((int)(level * 255))<<24));
	}
	
	public final boolean isExiting() {
		return exiting;
	}

	public static int getWidth() {
		return screenWidth;
	}
	
	public static int getHeight() {
		return screenHeight;
	}

}
