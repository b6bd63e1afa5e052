package com.rennevex.minigame;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.rennevex.GameEngine;
import com.rennevex.Phone;
import com.rennevex.RefCodeLoader;
import com.rennevex.SaveStore;
import unnamed.MapScreen;
import unnamed.TitleScreen;

/**
 * The start and the main menu's jobs, through FaithAndDestin and its engine.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
	static GameEngine engine;
	static SaveStore save;

	@BeforeClass
	public static void start() throws Exception {
		engine = Phone.start();
		save = engine.saveStore;
	}

	/** Back to a fresh main menu with the first item selected. */
	static MainMenuScreen menu() {
		engine.clearStack();
		engine.push(new MainMenuScreen());
		return (MainMenuScreen)Phone.until(MainMenuScreen.class);
	}

	@Test
	public void a_startShowsMainMenuWithFirstRunSave() throws Exception {
		Phone.until(MainMenuScreen.class);
		assertEquals(1, save.getInt(StatKeys.life));
		int[] slots = save.getIntArray(StatKeys.collection);
		assertEquals(48, slots.length);
		for (int i = 0; i < slots.length; i++) {
			assertEquals(-1, slots[i]);
		}
		// The test resources give a distributor code file that ends with a line feed.
		assertEquals("0001", RefCodeLoader.refCode);
	}

	@Test
	public void a_menuStartsRegisteredMusicOrRunsSilent() throws Exception {
		Phone.until(MainMenuScreen.class);
		// The player is made from the registered file; this machine has no sound line, so it stays silent.
		Player first = (Player)Phone.field(engine.musicPlayer, "player");
		assertNotNull(first);
		Phone.step(5);
		assertTrue(Phone.current() instanceof MainMenuScreen);
		// Back to the menu: the track starts anew and the one before is closed, not left playing.
		menu();
		assertNotSame(first, Phone.field(engine.musicPlayer, "player"));
		assertEquals(Player.CLOSED, first.getState());
	}

	@Test
	public void b_keysAndTapMoveBetweenItems() throws Exception {
		MainMenuScreen m = menu();
		Phone.press(Phone.DOWN);
		assertEquals(1, Phone.field(m, "selectedIndex"));
		Phone.press(Phone.UP);
		Phone.press(Phone.UP);
		assertEquals(4, Phone.field(m, "selectedIndex"));
		// Items are stacked 20 px apart around y 150; the third (Help) starts at y 150.
		Phone.tap(120, 155);
		assertEquals(2, Phone.field(m, "selectedIndex"));
		Phone.until(HelpScreen.class);
	}

	@Test
	public void c_playWithoutRunSpendsLifeAndOpensCharacterChoice() throws Exception {
		save.putInt(StatKeys.life, 2);
		save.putBoolean(StatKeys.playing, false);
		menu();
		Phone.press(Phone.FIRE);
		Phone.until(TitleScreen.class);
		assertEquals(1, save.getInt(StatKeys.life));
		assertTrue(save.getBoolean(StatKeys.playing));
		assertEquals(1, save.getInt(StatKeys.stage));
	}

	@Test
	public void d_playWithRunContinuesOnMap() throws Exception {
		save.putBoolean(StatKeys.playing, true);
		menu();
		Phone.press(Phone.FIRE);
		Phone.until(MapScreen.class);
	}

	@Test
	public void e_newGameWithRunAsksFirst() throws Exception {
		save.putInt(StatKeys.life, 1);
		save.putInt(StatKeys.stage, 9);
		save.putBoolean(StatKeys.playing, true);
		MainMenuScreen m = menu();
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		assertEquals(Boolean.TRUE, Phone.field(m, "showingNewGame"));
		assertEquals(9, save.getInt(StatKeys.stage));
		Phone.step(12);
		Phone.press(Phone.SOFT_LEFT);
		Phone.until(TitleScreen.class);
		assertEquals(0, save.getInt(StatKeys.life));
		assertEquals(1, save.getInt(StatKeys.stage));
	}

	@Test
	public void f_noLifeOpensConfirmWhosePurchaseStaysUnpaid() throws Exception {
		save.putInt(StatKeys.life, 0);
		save.putBoolean(StatKeys.playing, false);
		MainMenuScreen m = menu();
		Phone.press(Phone.FIRE);
		assertEquals(Boolean.TRUE, Phone.field(m, "showingConfirm"));
		Phone.step(12);
		Phone.press(Phone.SOFT_LEFT);
		Phone.step(12);
		assertEquals(0, save.getInt(StatKeys.life));
		assertEquals(Boolean.FALSE, Phone.field(m, "showingBonus"));
		assertEquals(Boolean.FALSE, Phone.field(m, "showingConfirm"));
		// Cancel closes the panel too, and the menu goes on.
		Phone.press(Phone.FIRE);
		assertEquals(Boolean.TRUE, Phone.field(m, "showingConfirm"));
		Phone.step(12);
		Phone.press(Phone.SOFT_RIGHT);
		Phone.step(12);
		assertEquals(Boolean.FALSE, Phone.field(m, "showingConfirm"));
		assertSame(m, Phone.current());
	}

	@Test
	public void g_helpTurnsPagesAndGoesBack() throws Exception {
		menu();
		Phone.press(Phone.DOWN);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		HelpScreen h = (HelpScreen)Phone.until(HelpScreen.class);
		Object pager = Phone.field(h, "helpView");
		assertTrue(((Integer)Phone.field(pager, "pageCount")).intValue() > 1);
		Phone.press(Phone.RIGHT);
		assertEquals(1, Phone.field(pager, "currentPage"));
		Phone.press(Phone.LEFT);
		assertEquals(0, Phone.field(pager, "currentPage"));
		Phone.press(Phone.SOFT_RIGHT);
		Phone.until(MainMenuScreen.class);
		// The pages' clip is not kept: the menu covers the screen's corner again.
		Phone.step(10);
		int[] pixel = new int[1];
		((Image)Phone.field(engine, "offscreenBuffer")).getRGB(pixel, 0, 1, 2, 2, 1, 1);
		assertNotEquals(0x1f1f1f, pixel[0] & 0xffffff);
	}

	@Test
	public void h_collectionPagesShowUnlockedItemsAndGoBack() throws Exception {
		int[] slots = save.getIntArray(StatKeys.collection);
		slots[0] = 5;
		save.putIntArray(StatKeys.collection, slots);
		menu();
		for (int i = 0; i < 3; i++) {
			Phone.press(Phone.DOWN);
		}
		Phone.press(Phone.FIRE);
		LandMap l = (LandMap)Phone.until(LandMap.class);
		Object[] images = (Object[])Phone.field(l, "tileImages");
		assertNotNull(images[0]);
		assertNull(images[1]);
		int pages = ((Integer)Phone.field(l, "pageCount")).intValue();
		assertTrue(pages > 1);
		Phone.press(Phone.DOWN);
		assertEquals(1, Phone.field(l, "page"));
		// The slide runs from page 0 down to page 1, not from past it.
		int offset = ((Integer)Phone.field(l, "scrollOffset")).intValue();
		assertTrue(offset > 0 && offset < 320);
		Phone.press(Phone.UP);
		assertEquals(0, Phone.field(l, "page"));
		Phone.press(Phone.FIRE);
		Phone.until(MainMenuScreen.class);
	}
}
