package com.rennevex.minigame;

import static org.junit.Assert.*;

import org.junit.Test;

import com.rennevex.GameEngine;
import com.rennevex.Phone;
import com.rennevex.SaveStore;

/**
 * Exit from the main menu: the game ends and its progress is in the record store at the next start.
 */
public class ExitTest {
	@Test
	public void exitStoresProgressForNextStart() throws Exception {
		GameEngine engine = Phone.start();
		Phone.until(MainMenuScreen.class);
		SaveStore save = engine.saveStore;
		save.putInt(StatKeys.life, 4);
		save.putInt(StatKeys.stage, 7);
		save.putInt(StatKeys.character, 2);
		save.putInt(StatKeys.bomb, 2);
		save.putInt(StatKeys.silver, 350);
		int[] slots = save.getIntArray(StatKeys.collection);
		slots[3] = 12;
		save.putIntArray(StatKeys.collection, slots);
		for (int i = 0; i < 4; i++) {
			Phone.press(Phone.DOWN);
		}
		Phone.press(Phone.FIRE);

		// The next start reads the store the way the engine does.
		SaveStore next = new SaveStore("FaithAndDestin", 1);
		assertEquals(4, next.getInt(StatKeys.life));
		assertEquals(7, next.getInt(StatKeys.stage));
		assertEquals(2, next.getInt(StatKeys.character));
		assertEquals(2, next.getInt(StatKeys.bomb));
		assertEquals(350, next.getInt(StatKeys.silver));
		assertEquals(12, next.getIntArray(StatKeys.collection)[3]);
	}
}
