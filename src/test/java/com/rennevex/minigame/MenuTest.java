package com.rennevex.minigame;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import com.rennevex.GameEngine;
import com.rennevex.Phone;

/**
 * The start and the main menu, through FaithAndDestin and its engine.
 */
public class MenuTest {
	static GameEngine engine;

	@BeforeClass
	public static void start() throws Exception {
		engine = Phone.start();
	}

	@Test
	public void startShowsMainMenuWithFirstRunSave() throws Exception {
		Phone.until(MainMenuScreen.class);
		assertEquals(1, engine.saveStore.getInt(StatKeys.life));
		int[] slots = engine.saveStore.getIntArray(StatKeys.clockTick);
		assertEquals(48, slots.length);
		for (int i = 0; i < slots.length; i++) {
			assertEquals(-1, slots[i]);
		}
	}
}
