package com.rennevex;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import com.rennevex.minigame.HelpScreen;
import com.rennevex.minigame.MainMenuScreen;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * The rules the menu jobs rest on: the scene queue, the key hold and the save store.
 */
public class EngineTest {
	static GameEngine engine;

	@BeforeClass
	public static void start() throws Exception {
		engine = Phone.start();
	}

	@Test
	public void queueRunsScenesInOrderOfPushAndClears() {
		engine.clearStack();
		HelpScreen first = new HelpScreen();
		MainMenuScreen second = new MainMenuScreen();
		engine.push(first);
		engine.push(second);
		Phone.step(1);
		assertSame(first, engine.current);
		assertSame(engine, first.game);
		assertNull(second.game);
		// A scene that exits fades out, then the next one in the queue follows.
		first.exit();
		Phone.until(MainMenuScreen.class);
		assertFalse(first.shown);
		engine.clearStack();
		assertTrue(engine.scenes.isEmpty());
		assertFalse(second.shown);
		Phone.step(1);
		assertSame(second, engine.current);
	}

	@Test
	public void heldKeyCountsAgainOnlyAfterThreshold() throws Exception {
		engine.clearStack();
		engine.push(new MainMenuScreen());
		Scene menu = Phone.until(MainMenuScreen.class);
		DisplayAccess access = MIDletBridge.getMIDletAccess().getDisplayAccess();
		int down = engine.getKeyCode(Phone.DOWN);
		access.keyPressed(down);
		Thread.sleep(100);
		// Held for 13 cycles of 50 ms: the first passes, then every sixth with the default 300 ms.
		Phone.step(13);
		access.keyReleased(down);
		Thread.sleep(100);
		assertEquals(3, Phone.field(menu, "selectedIndex"));
	}

	@Test
	public void saveStoreRoundTripsThroughRecordStore() {
		SaveStore store = new SaveStore("RoundTrip", 1);
		store.putInt("n", -42);
		store.putBoolean("b", true);
		store.putIntArray("a", new int[] {3, -1, 7});
		store.putIntMatrix("m", new int[][] {{1, 2, 3}, {4, 5, 6}});
		store.putInt("gone", 1);
		store.remove("gone");
		store.save();

		SaveStore back = new SaveStore("RoundTrip", 1);
		assertEquals(-42, back.getInt("n"));
		assertTrue(back.getBoolean("b"));
		assertArrayEquals(new int[] {3, -1, 7}, back.getIntArray("a"));
		int[][] m = back.getIntMatrix("m");
		assertArrayEquals(new int[] {1, 2, 3}, m[0]);
		assertArrayEquals(new int[] {4, 5, 6}, m[1]);
		assertFalse(back.containsKey("gone"));
		assertEquals(0, back.getInt("gone"));
		assertNull(back.getIntArray("gone"));
	}
}
