/*
 * Drives the campaign from the game's own start, sharing one engine and save store that start sets
 * up and CampaignRulesTest reuses. mapFire writes character, stage and saved flag into the save,
 * opens a fresh MapScreen and presses fire, returning the scenes that press queued. walk then runs
 * frames and records scene class names until a target class is current, while set writes private
 * fields by reflection so a level can be built without playing it.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.rennevex.GameEngine;
import com.rennevex.Phone;
import com.rennevex.SaveStore;
import com.rennevex.Scene;
import com.rennevex.minigame.Level;
import com.rennevex.minigame.MainMenuScreen;
import com.rennevex.minigame.StatKeys;

/**
 * The campaign's jobs, from the game's start: new game, map, lead-in screens, ending.
 */
public class CampaignTest {
	static GameEngine engine;
	static SaveStore save;

	@BeforeClass
	public static void start() throws Exception {
		// Waiting for the main menu lets every test begin from a settled first screen.
		engine = Phone.start();
		save = engine.saveStore;
		Phone.until(MainMenuScreen.class);
	}

	/** A copy of the engine's queue, current scene first. */
	static Vector queue() throws Exception {
		// A copy, so callers can remove elements without touching the engine's own list.
		return (Vector)((Vector)Phone.field(engine, "scenes")).clone();
	}

	/** Opens the map on a saved stage and presses fire on it; returns what it queued. */
	static Vector mapFire(int character, int stage, boolean saved) throws Exception {
		save.putInt(StatKeys.character, character);
		save.putInt(StatKeys.stage, stage);
		save.putBoolean(StatKeys.saved, saved);
		engine.clearStack();
		engine.push(new MapScreen());
		Phone.until(MapScreen.class);
		Phone.step(7);
		Phone.press(Phone.FIRE);
		Vector q = queue();
		// The map stays at the head of the queue; it is removed so the result holds only what the
		// press added, and the check fails if the head is anything else.
		assertTrue(q.remove(0) instanceof MapScreen);
		return q;
	}

	static String name(Object o) {
		// Drops everything up to the last dot, so "unnamed.MapScreen" becomes "MapScreen".
		return o.getClass().getName().replaceAll(".*\\.", "");
	}

	/** Runs the queue until a scene of the class is current, pressing fire on any scene that waits 5 s; returns the classes seen. */
	static String walk(Class to) throws Exception {
		String seen = name(Phone.current());
		Scene last = Phone.current();
		// The loop ends only when the current scene is of the class and not exiting, so a target
		// still on its way out keeps the walk going.
		for (int i = 1; !(to.isInstance(last) && !last.isExiting()); i++) {
			assertTrue("stuck in " + last, i < 3000);
			// Every 100th frame presses fire instead of stepping, moving on scenes that wait for a
			// key.
			if (i % 100 == 0) {
				Phone.press(Phone.FIRE);
			} else {
				Phone.step(1);
			}
			if (Phone.current() != last) {
				last = Phone.current();
				seen += " " + name(last);
				// Resetting on each change makes the 3000-frame limit and the fire cadence count
				// per scene rather than for the whole walk.
				i = 1;
			}
		}
		return seen;
	}

	static boolean talkDone(Scene s) throws Exception {
		// A talk counts as done once its stage field has passed lastStage; any other kind of scene
		// never counts.
		return s instanceof IntroScreen && ((Integer)Phone.field(s, "stage")).intValue()
				> ((Integer)Phone.field(s, "lastStage")).intValue();
	}

	static void set(Object owner, String name, Object value) throws Exception {
		// Searches the object's class and then its superclasses, so fields declared in Level are
		// found from a subclass instance.
		for (Class c = owner.getClass(); ; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				f.set(owner, value);
				return;
			} catch (NoSuchFieldException e) {
			}
		}
	}

	@Test
	public void newGameSpendsLifeChoosesCharacterAndTellsOpeningBeforeFirstLevel() throws Exception {
		// One life and no run, so fire on the first menu item spends the life (1 to 0) and opens
		// the title screen.
		save.putInt(StatKeys.life, 1);
		save.putBoolean(StatKeys.playing, false);
		engine.clearStack();
		engine.push(new MainMenuScreen());
		Phone.until(MainMenuScreen.class);
		Phone.press(Phone.FIRE);
		Phone.until(TitleScreen.class);
		assertEquals(0, save.getInt(StatKeys.life));
		// LEFT then FIRE picks character 2, and the save then holds stage 1.
		Phone.press(Phone.LEFT);
		Phone.press(Phone.FIRE);
		assertEquals(2, save.getInt(StatKeys.character));
		assertEquals(1, save.getInt(StatKeys.stage));
		assertEquals("TitleScreen ListMenuScreen IntroScene ListMenuScreen ScrollingPathScene"
				+ " ProgressScreen IntroScreen ResultScreen IntroStage", walk(IntroStage.class));
	}

	@Test
	public void mapPutsCursorOnSavedStageAndStartsItOrGoesBack() throws Exception {
		save.putInt(StatKeys.character, 1);
		save.putInt(StatKeys.stage, 24);
		save.putBoolean(StatKeys.saved, false);
		engine.clearStack();
		engine.push(new MapScreen());
		MapScreen map = (MapScreen)Phone.until(MapScreen.class);
		Phone.step(10);
		// Stage 24 is waypoint 10 at (250, 117) of the map, centred: scroll 120 - 250, map top -5.
		AnimatedSprite cursor = (AnimatedSprite)Phone.field(map, "cursor");
		assertEquals(120, cursor.getX());
		assertEquals(112, cursor.getY());
		Phone.press(Phone.SOFT_RIGHT);
		// The right soft key starts stage 24, whose lead-ins are walked through to PuzzleLevelB.
		assertEquals("MapScreen ListMenuScreen IntroScreen ListMenuScreen ResultScreen PuzzleLevelB", walk(PuzzleLevelB.class));

		engine.clearStack();
		engine.push(new MapScreen());
		Phone.until(MapScreen.class);
		// On a fresh map the left soft key goes back to the main menu instead.
		Phone.press(Phone.SOFT_LEFT);
		Phone.until(MainMenuScreen.class);
	}

	@Test
	public void leadInScreensShowTheirContentAndMoveOn() throws Exception {
		// Stages that between them queue every kind of lead-in screen and every talk.
		int[][] stages = {{1, 1}, {1, 2}, {1, 3}, {1, 4}, {1, 5}, {1, 6}, {1, 13}, {1, 16}, {1, 17}, {1, 20},
				{1, 21}, {1, 24}, {1, 25}, {1, 28}, {1, 30}, {1, 31}, {1, 37}, {2, 10}, {2, 15}};
		Vector kinds = new Vector();
		String talks = "";
		for (int k = 0; k < stages.length; k++) {
			// 5000 silver before each stage; a GameIntroScreen must then show 4000 left after its
			// 1000 charge.
			save.putInt(StatKeys.silver, 5000);
			Vector q = mapFire(stages[k][0], stages[k][1], false);
			Level level = (Level)q.lastElement();
			Phone.until(Scene.class);
			// Each lead-in is handled in turn until the queued level becomes current.
			while (!(Phone.current() instanceof Level)) {
				Scene s = (Scene)Phone.until(Scene.class);
				String kind = name(s);
				if (!kinds.contains(kind)) {
					kinds.addElement(kind);
				}
				Phone.step(30);
				// ProgressScreen needs at least one page of text, and ResultScreen's score box
				// must show the level's target score.
				if (s instanceof ProgressScreen) {
					assertTrue(((LevelPager)Phone.field(s, "textPager")).getPageCount() > 0);
				} else if (s instanceof ResultScreen) {
					int text = ((Integer)Phone.field(s, "textIndex")).intValue();
					assertTrue(text == 0 || ((Integer)Phone.field(s, "pageCount")).intValue() > 0);
					assertEquals(level.getTargetScore(), ((com.rennevex.minigame.DamageNumber)Phone.field(s, "scoreBox")).value);
				} else if (s instanceof GameIntroScreen) {
					assertEquals(4000, save.getInt(StatKeys.silver));
				} else if (s instanceof IntroScreen) {
					talks += Phone.field(s, "talkName") + " ";
				}
				// By itself within 25 s (a talk: through all its pages), or else by fire.
				for (int i = 0; i < 500 && Phone.current() == s && !talkDone(s); i++) {
					Phone.step(1);
				}
				assertTrue(!(s instanceof IntroScreen) || talkDone(s));
				// Up to five fire presses, 30 frames apart, for screens that wait on a key; the
				// scene must have changed afterwards.
				for (int i = 0; i < 5 && Phone.current() == s; i++) {
					Phone.press(Phone.FIRE);
					Phone.step(30);
				}
				assertNotSame(s, Phone.current());
			}
		}
		// Kinds are recorded in order of first appearance, so this list depends on the order of
		// the stages array.
		assertEquals("[ProgressScreen, IntroScreen, ResultScreen, ListMenuScreen, SelectionListScreen, GameIntroScreen,"
				+ " WalkInScene, WalkOutScene, SnowfallScreen2, StarfieldPanel, SnowfallScreen]", kinds.toString());
		assertEquals("TalkTruongAn TalkTruongAn1 TalkTruongAn2 TalkLanChau TalkKashgarPillage TalkSamarkand"
				+ " TalkMerv TalkBamyan TalkBamyan1 TalkConsPlg TalkKarakorumPillage1 TalkKarakorumPillage2 ", talks);
		// The left soft key on a lead-in text leaves the stage for the main menu.
		mapFire(1, 5, false);
		Phone.until(ListMenuScreen.class);
		// Its fade-in darkens the whole screen, not only the text panel.
		Image screen = (Image)Phone.field(engine, "offscreenBuffer");
		int[] fading = new int[1], shown = new int[1];
		// The pixel at (2, 2), read before and after 12 frames, must differ: the fade reaches that
		// corner, outside the text panel.
		screen.getRGB(fading, 0, 1, 2, 2, 1, 1);
		Phone.step(12);
		screen.getRGB(shown, 0, 1, 2, 2, 1, 1);
		assertNotEquals(shown[0], fading[0]);
		Phone.press(Phone.SOFT_LEFT);
		Phone.until(MainMenuScreen.class);
		// After leaving, the main menu is the only scene left in the queue.
		assertEquals(1, queue().size());
	}

	@Test
	public void winningLastStageShowsEndingThenMenuWithNewRun() throws Exception {
		// What the last level of character 2's campaign leaves when won: the next stage, no saved board.
		Level last = new PuzzleLevelE();
		// The level is built by hand: linked to the engine, given a 240 by 320 buffer and seven 30
		// px row images through set so the result screen can draw it, and marked won with
		// hasCoinReward.
		last.game = engine;
		set(last, "buffer", Image.createImage(240, 320));
		Image[] rows = new Image[7];
		for (int i = 0; i < 7; i++) {
			rows[i] = Image.createImage(30, 30);
		}
		set(last, "rowImages", rows);
		set(last, "hasCoinReward", Boolean.TRUE);
		save.putInt(StatKeys.character, 2);
		// Stage 31 is one past character 2's 30 stages, the ending's position.
		save.putInt(StatKeys.stage, 31);
		save.remove(StatKeys.saved);
		engine.clearStack();
		engine.push(new com.rennevex.minigame.ResultScreen(last));
		Phone.until(com.rennevex.minigame.ResultScreen.class);
		Phone.step(5);
		Phone.press(Phone.FIRE);
		// From the result the ending talk plays, then the menu; a new run follows, with playing
		// set and stage back at 1.
		assertEquals("ResultScreen IntroTalkScreen ListMenuScreen MainMenuScreen", walk(MainMenuScreen.class));
		assertTrue(save.getBoolean(StatKeys.playing));
		assertEquals(1, save.getInt(StatKeys.stage));
	}
}
