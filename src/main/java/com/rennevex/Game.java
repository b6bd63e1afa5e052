package com.rennevex;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet of a game. Its first start creates the engine, lets the game fill it and shows it;
 * leaving saves the progress and closes the music.
 */
public abstract class Game extends MIDlet {
	private GameEngine engine;

	protected void startApp() {
		if (engine == null) {
			engine = new GameEngine(this);
			initialize(engine);
		}
		Display.getDisplay(this).setCurrent(engine);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		if (engine != null) {
			engine.saveStore.save();
			engine.musicPlayer.close();
		}
	}

	/**
	 * Queues the game's first scenes and starts the engine.
	 */
	protected abstract boolean initialize(GameEngine game);

	/**
	 * The game's name, which also names its record store.
	 */
	protected abstract String getTitle();

	protected abstract int[] getGridSize();
}
