package com.rennevex;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.TilePos;

/**
 * The canvas of a game: a queue of scenes whose first one is current, run by one loop of about 50
 * ms a cycle, with the keys, the player's save store and the music player.
 */
public final class GameEngine extends javax.microedition.lcdui.game.GameCanvas implements Runnable {
	/**
	 * The player's progress, kept in the record store named by the game's title.
	 */
	public final SaveStore saveStore;
	public final MusicPlayer musicPlayer = new MusicPlayer(50);
	/**
	 * The screen's layout: 1 square, 2 wider than high, 3 higher than wide.
	 */
	public int screenLayout;

	private final Game midlet;
	final Vector scenes = new Vector();
	private final KeyState keyState;
	Scene current;
	private Graphics graphics;
	private Thread thread;
	volatile boolean running;

	private static final int cycleTime = 50, softKeyBox = 30;

	GameEngine(Game midlet) {
		super(false);
		setFullScreenMode(true);
		this.midlet = midlet;
		saveStore = new SaveStore(midlet.getTitle(), 1);
		keyState = new KeyState(this, true, new TilePos(0, 0));
		layout(getWidth(), getHeight());
	}

	private void layout(int w, int h) {
		Scene.screenWidth = w;
		Scene.screenHeight = h;
		screenLayout = (w > h) ? 2 : (w < h) ? 3 : 1;
		graphics = getGraphics();
	}

	protected void sizeChanged(int w, int h) {
		layout(w, h);
	}

	/**
	 * Appends a scene to the queue; it becomes current when those before it are gone.
	 */
	public final void push(Scene scene) {
		scenes.addElement(scene);
	}

	/**
	 * Removes the current scene; the next one in the queue follows.
	 */
	public final void popScene() {
		if (!scenes.isEmpty()) {
			Scene s = (Scene)scenes.elementAt(0);
			scenes.removeElementAt(0);
			s.hide();
		}
	}

	/**
	 * Empties the queue, the current scene included.
	 */
	public final void clearStack() {
		while (!scenes.isEmpty()) {
			popScene();
		}
	}

	/**
	 * Makes scene i of the queue current and starts the loop.
	 */
	public final void goTo(int i) {
		for (; i > 0; i--) {
			scenes.removeElementAt(0);
		}
		if (thread == null) {
			running = true;
			thread = new Thread(this);
			thread.start();
		}
	}

	/**
	 * Leaves the game: stores the progress and ends the MIDlet.
	 */
	public final void goBack() {
		running = false;
		clearStack();
		midlet.destroyApp(true);
		midlet.notifyDestroyed();
	}

	/**
	 * Stores the progress.
	 */
	public final void finishLevel() {
		saveStore.save();
	}

	public final void flushScreen() {
		flushGraphics();
	}

	public final void resetClip() {
		graphics.setClip(0, 0, Scene.screenWidth, Scene.screenHeight);
	}

	public final void run() {
		long last = System.currentTimeMillis();
		while (running) {
			long now = System.currentTimeMillis();
			cycle((int)(now - last));
			last = now;
			long wait = cycleTime - (System.currentTimeMillis() - now);
			if (wait > 0) {
				try {
					Thread.sleep(wait);
				} catch (InterruptedException e) {}
			}
		}
	}

	/**
	 * One cycle of the current scene: keys, update, tick, transition and drawing.
	 */
	final void cycle(int ticks) {
		if (scenes.isEmpty()) return;
		Scene s = (Scene)scenes.elementAt(0);
		if (s != current) {
			current = s;
			s.game = this;
			s.pause();
			s.show();
			s.onEnter();
		}
		synchronized (keyState) {
			keyState.setKeyState(getKeyStates());
		}
		// A held key that tryHold swallows has already been reset there, keeping it held.
		boolean fresh = s.tryHold(keyState, ticks);
		s.update(keyState, ticks);
		if (scenes.indexOf(s) == 0) {
			s.tick(ticks);
			if (s.updateTransition(ticks, false)) {
				resetClip();
				s.draw(graphics, ticks);
				flushGraphics();
			}
		}
		if (fresh) {
			synchronized (keyState) {
				keyState.reset();
			}
		}
	}

	protected final void keyPressed(int keyCode) {
		synchronized (keyState) {
			keyState.setKeyCode(keyCode);
		}
	}

	protected final void pointerPressed(int x, int y) {
		synchronized (keyState) {
			if (y > Scene.screenHeight - softKeyBox && x < softKeyBox) {
				keyState.setLeftSoftKey();
			} else if (y > Scene.screenHeight - softKeyBox && x > Scene.screenWidth - softKeyBox) {
				keyState.setRightSoftKey();
			} else {
				keyState.setPointer(x, y);
			}
		}
	}

	protected final void pointerDragged(int x, int y) {
		synchronized (keyState) {
			keyState.setPointerDragged(x, y);
		}
	}

	protected final void pointerReleased(int x, int y) {
		synchronized (keyState) {
			keyState.setPointerDragged(x, y);
		}
	}
}
