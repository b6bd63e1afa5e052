/*
 * Starts the game by pushing the startup and main menu screens, registering music under key m,
 * creating the refcode reader and going to entry 0; it also supplies a 5x4 grid and a title.
 */
package com.rennevex.minigame;

import com.rennevex.Game;
import com.rennevex.GameEngine;
import com.rennevex.RefCodeLoader;
import com.rennevex.StartupScreen;

public class FaithAndDestin extends Game {
	public RefCodeLoader refcodeReader;
	
	protected final boolean initialize(final GameEngine game) {
		game.push(new StartupScreen());
		game.push(new MainMenuScreen());
		
		game.musicPlayer.addResource("m", "/res/bm.mid");
		refcodeReader = new RefCodeLoader();
		game.goTo(0);
		return true;
	}
	
	protected final int[] getGridSize() {
		return new int[]{5, 4};
	}
	
	protected final String getTitle() {
		return "FaithAndDestin";
	}
}
