package com.rennevex.minigame;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import com.rennevex.GameEngine;
import com.rennevex.Phone;
import com.rennevex.SaveStore;
import unnamed.BlockedLevelB;
import unnamed.BlockedLevelE;
import unnamed.IntroStage;
import unnamed.MapScreen;
import unnamed.TitleScreen;

/**
 * The level's jobs, played through the game's engine on real stage classes.
 */
public class LevelPlayTest {
	static GameEngine engine;
	static SaveStore save;

	@BeforeClass
	public static void start() throws Exception {
		engine = Phone.start();
		save = engine.saveStore;
		Phone.until(MainMenuScreen.class);
	}

	/** Queues the level alone, as the map does for a stored one, and runs it until the board rests. */
	static Level play(Level level) {
		Phone.engine.clearStack();
		Phone.engine.push(level);
		Phone.until(Level.class);
		rest(level);
		return level;
	}

	/** Runs cycles until the board waits for the player. */
	static void rest(Level l) {
		Phone.step(1);
		for (int i = 0; i < 200 && l.phase != Level.idle; i++) {
			Phone.step(1);
		}
		assertEquals(Level.idle, l.phase);
	}

	/** A board without lines or moves: kinds 1..5 at (r + 2c) % 5 + 1, no marks. */
	static void pattern(Level l) {
		for (int r = 0; r < 8; r++) {
			for (int c = 0; c < 8; c++) {
				l.tiles[r][c].setFlags((r + 2 * c) % 5 + 1);
				l.tiles[r][c].setMark(0);
			}
		}
	}

	/** Kind 0 at (0,0), (0,1) and (0,3): swapping (0,2) and (0,3) makes the only line. */
	static void oneMove(Level l) {
		pattern(l);
		l.tiles[0][0].setFlags(0);
		l.tiles[0][1].setFlags(0);
		l.tiles[0][3].setFlags(0);
	}

	static void tap(int r, int c) throws Exception {
		Phone.tap(Level.boardX + c * Level.cellSize + 15, Level.boardY + r * Level.cellSize + 15);
	}

	static int sum(int[] a) {
		int n = 0;
		for (int i = 0; i < a.length; i++) {
			n += a[i];
		}
		return n;
	}

	@Test
	public void playerReachesStageOneAndPlaysWithKeysAndTaps() throws Exception {
		save.putInt(StatKeys.life, 1);
		save.putBoolean(StatKeys.playing, false);
		engine.clearStack();
		engine.push(new MainMenuScreen());
		Phone.until(MainMenuScreen.class);
		Phone.press(Phone.FIRE);
		Phone.until(TitleScreen.class);
		Phone.press(Phone.RIGHT);
		Phone.press(Phone.FIRE);
		// The story: each lead-in screen moves on by itself or by fire.
		for (int i = 0; i < 5000 && !(Phone.current() instanceof Level); i++) {
			if (i % 100 == 99) {
				Phone.press(Phone.FIRE);
			} else {
				Phone.step(1);
			}
		}
		Level l = (Level)Phone.current();
		assertTrue(l instanceof IntroStage);
		rest(l);
		assertEquals(8, l.tiles.length);
		assertEquals(17000, l.targetScore);
		assertEquals(800000, l.endTime);

		// Keys: the cursor to (0,2), fire picks, right swaps into a line of kind 0 (80 a piece).
		oneMove(l);
		Phone.press(Phone.RIGHT);
		Phone.press(Phone.RIGHT);
		assertEquals(2, l.cursorColumn);
		Phone.press(Phone.FIRE);
		assertSame(l.tiles[0][2], l.picked);
		Phone.press(Phone.RIGHT);
		for (int i = 0; i < 10 && l.phase == Level.swapping; i++) {
			Phone.step(1);
		}
		assertEquals(Level.falling, l.phase);
		assertEquals(240, l.score);
		assertEquals(3, l.payouts[0]);
		assertTrue(((boolean[])Phone.field(l, "cheering"))[0]);
		assertEquals(240, ((DamageNumber[])Phone.field(l, "numbers"))[0].value);
		assertTrue(((boolean[])Phone.field(l, "numberShown"))[0]);
		rest(l);

		// Taps: a swap that makes no line swaps back.
		oneMove(l);
		int score = l.score;
		tap(1, 0);
		assertSame(l.tiles[1][0], l.picked);
		tap(1, 1);
		assertEquals(Level.swapping, l.phase);
		assertEquals(4, l.tiles[1][0].getFlags());
		rest(l);
		assertEquals(2, l.tiles[1][0].getFlags());
		assertEquals(4, l.tiles[1][1].getFlags());
		assertEquals(score, l.score);

		// The clock counts down 50 ms a cycle.
		long played = l.elapsedTime;
		Phone.step(10);
		assertEquals(played + 500, l.elapsedTime);
	}

	@Test
	public void reachingTargetAdvancesStageTalliesAndShowsNextOnMap() throws Exception {
		save.putInt(StatKeys.character, 1);
		save.putInt(StatKeys.stage, 3);
		save.putInt(StatKeys.silver, 0);
		save.putInt(StatKeys.reward, 0);
		int[] slots = new int[48];
		for (int i = 0; i < 48; i++) {
			slots[i] = -1;
		}
		save.putIntArray(StatKeys.collection, slots);
		Level l = play(new BlockedLevelB());
		oneMove(l);
		l.swap(l.tiles[0][2], l.tiles[0][3]);
		rest(l);
		l.score = l.targetScore;
		Phone.step(1);
		ResultScreen r = (ResultScreen)Phone.until(ResultScreen.class);
		assertEquals(4, save.getInt(StatKeys.stage));
		assertTrue(l.hasCoinReward);
		assertEquals((int)Math.sqrt((l.endTime - l.elapsedTime) / 1000) * 100, save.getInt(StatKeys.silver));
		// Stage 4 is the map's next waypoint: one collection item unlocks.
		slots = save.getIntArray(StatKeys.collection);
		assertTrue(slots[0] >= 0 && slots[1] == -1);
		assertEquals(1, save.getInt(StatKeys.reward));
		for (int i = 0; i < 200 && !((Boolean)Phone.field(r, "finished")).booleanValue(); i++) {
			Phone.step(1);
		}
		assertArrayEquals(l.payouts, (int[])Phone.field(r, "rowProgress"));
		Phone.press(Phone.FIRE);
		MapScreen map = (MapScreen)Phone.until(MapScreen.class);
		assertEquals(4, Phone.field(map, "stage"));
	}

	@Test
	public void timeOverTalliesWithoutRewardAndMapStays() throws Exception {
		save.putInt(StatKeys.character, 2);
		save.putInt(StatKeys.stage, 2);
		save.putInt(StatKeys.silver, 0);
		int[] slots = save.getIntArray(StatKeys.collection);
		Level l = play(new BlockedLevelE());
		// Pieces cleared before, so that the tally counts for a while.
		l.payouts[0] = 600;
		l.elapsedTime = l.endTime - 100;
		Phone.step(3);
		ResultScreen r = (ResultScreen)Phone.until(ResultScreen.class);
		assertFalse(l.hasCoinReward);
		assertEquals(2, save.getInt(StatKeys.stage));
		assertEquals(0, save.getInt(StatKeys.silver));
		assertArrayEquals(slots, save.getIntArray(StatKeys.collection));
		// Fire during the count fills it and goes on a second later.
		Phone.press(Phone.FIRE);
		MapScreen map = (MapScreen)Phone.until(MapScreen.class);
		assertEquals(2, Phone.field(map, "stage"));
	}

	@Test
	public void pauseMenuResumesReplaysSetsVolumeAndStoresForTheMap() throws Exception {
		save.putInt(StatKeys.character, 1);
		save.putInt(StatKeys.stage, 1);
		save.putInt(StatKeys.life, 1);
		save.putBoolean(StatKeys.playing, true);
		save.remove(StatKeys.saved);
		Level l = play(new IntroStage());
		// Open: the clock stops; the left soft key again closes it.
		Phone.press(Phone.SOFT_LEFT);
		assertTrue(l.menuOpen);
		long played = l.elapsedTime;
		Phone.step(5);
		assertEquals(played, l.elapsedTime);
		Phone.press(Phone.SOFT_LEFT);
		Phone.step(10);
		assertFalse(l.menuOpen);

		// Replay spends a life and starts again.
		l.score = 500;
		Phone.press(Phone.SOFT_LEFT);
		Phone.press(Phone.FIRE);
		Phone.step(10);
		assertFalse(l.menuOpen);
		assertEquals(0, save.getInt(StatKeys.life));
		assertEquals(0, l.score);
		assertTrue(l.elapsedTime < 1000);

		// No life: the panel, whose purchase stays unpaid; then close.
		Phone.press(Phone.SOFT_LEFT);
		Phone.press(Phone.FIRE);
		Object wheel = Phone.field(l, "wheel");
		assertEquals(Boolean.TRUE, Phone.field(wheel, "showingResult"));
		Phone.step(12);
		Phone.press(Phone.SOFT_LEFT);
		Phone.step(12);
		assertEquals(Boolean.FALSE, Phone.field(wheel, "showingResult"));
		assertEquals(0, save.getInt(StatKeys.life));
		assertEquals(0, l.score);

		// Volume in steps of 10 on the middle row.
		int volume = engine.musicPlayer.getVolume();
		Phone.press(Phone.DOWN);
		Phone.press(Phone.RIGHT);
		assertEquals(volume + 10, engine.musicPlayer.getVolume());
		Phone.press(Phone.LEFT);
		assertEquals(volume, engine.musicPlayer.getVolume());

		// Back to the main menu stores the board; the map then resumes it without lead-ins.
		l.score = 700;
		int[] kinds = new int[64];
		for (int i = 0; i < 64; i++) {
			kinds[i] = l.tiles[i / 8][i % 8].getFlags();
		}
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		long left = l.endTime - l.elapsedTime;
		Phone.until(MainMenuScreen.class);
		assertTrue(save.getBoolean(StatKeys.saved));
		Phone.press(Phone.FIRE);
		Phone.until(MapScreen.class);
		Phone.step(7);
		Phone.press(Phone.FIRE);
		Vector queue = (Vector)Phone.field(engine, "scenes");
		assertEquals(2, queue.size());
		Level back = (Level)Phone.until(IntroStage.class);
		assertNotSame(l, back);
		assertFalse(save.getBoolean(StatKeys.saved));
		assertEquals(700, back.score);
		assertEquals(left, back.endTime - back.elapsedTime, 200);
		for (int i = 0; i < 64; i++) {
			assertEquals(kinds[i], back.tiles[i / 8][i % 8].getFlags());
		}
	}

	@Test
	public void shopUsesItemsAndComesBackToTheSameBoardAndClock() throws Exception {
		save.putInt(StatKeys.character, 1);
		save.putInt(StatKeys.time, 1);
		save.putInt(StatKeys.bomb, 1);
		save.putInt(StatKeys.exchange, 0);
		Level l = play(new IntroStage());
		Cell[][] board = l.tiles;
		long played = l.elapsedTime, end = l.endTime;
		Phone.press(Phone.SOFT_RIGHT);
		ShopScreen shop = (ShopScreen)Phone.until(ShopScreen.class);
		int[] counts = (int[])Phone.field(shop, "itemCounts");
		assertEquals(1, counts[1]);
		assertEquals(1, counts[3]);
		// Time adds 30 s; with none left the purchase stays unpaid.
		Phone.press(Phone.RIGHT);
		Phone.press(Phone.FIRE);
		assertEquals(0, save.getInt(StatKeys.time));
		assertEquals(end + 30000, l.endTime);
		Phone.press(Phone.FIRE);
		assertEquals(0, save.getInt(StatKeys.time));
		assertEquals(end + 30000, l.endTime);
		Phone.press(Phone.SOFT_LEFT);
		assertSame(l, Phone.until(Level.class));
		assertSame(board, l.tiles);
		assertEquals(played, l.elapsedTime, 100);

		// Bomb: the shop closes and the next picked cell blows up with its neighbours.
		Phone.press(Phone.SOFT_RIGHT);
		Phone.until(ShopScreen.class);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		assertSame(l, Phone.until(Level.class));
		assertEquals(0, save.getInt(StatKeys.bomb));
		assertEquals(1, l.action);
		pattern(l);
		int cleared = sum(l.payouts);
		tap(3, 3);
		assertEquals(cleared + 9, sum(l.payouts));
		assertEquals(0, l.action);
	}

	@Test
	public void everyStageTheMapQueuesStartsPlayableBoard() throws Exception {
		Vector seen = new Vector();
		for (int character = 1; character <= 2; character++) {
			for (int stage = 1; stage <= (character == 1 ? 37 : 30); stage++) {
				save.putInt(StatKeys.character, character);
				save.putInt(StatKeys.stage, stage);
				save.remove(StatKeys.saved);
				engine.clearStack();
				engine.push(new MapScreen());
				Phone.until(MapScreen.class);
				Phone.press(Phone.FIRE);
				Vector queue = (Vector)Phone.field(engine, "scenes");
				Level l = play((Level)queue.lastElement());
				String name = l.getClass().getName();
				if (!seen.contains(name)) {
					seen.addElement(name);
				}
				assertNotNull(name, l.findMove());
				Object[] images = (Object[])Phone.field(l, "images");
				for (int i = 0; i < 64; i++) {
					Cell cell = l.tiles[i / 8][i % 8];
					int k = cell.getFlags();
					if (cell.getMark() != 0) {
						assertNotNull(name + " mark " + cell.getMark(), images[cell.getMark()]);
					} else {
						assertTrue(name, k >= 0 && k < l.spriteCount && images[k] != null);
						assertTrue(name + " preset " + i, l.shuffled || cell.state < 0 || cell.state == k);
					}
				}
			}
		}
		assertEquals(49, seen.size());
	}
}
