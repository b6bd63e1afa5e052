package com.rennevex.minigame;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import com.rennevex.GameEngine;
import com.rennevex.Phone;
import com.rennevex.SaveStore;
import unnamed.FortressStage;
import unnamed.HarborStage;
import unnamed.IntroStage;
import unnamed.MarshStage;
import unnamed.MazeLevel;
import unnamed.PuzzleLevelG;
import unnamed.PuzzleLevelN;
import unnamed.StageBoardB;

/**
 * The rules the level's jobs rest on, on real stage classes run by the game's engine.
 */
public class LevelRulesTest {
	static GameEngine engine;
	static SaveStore save;

	@BeforeClass
	public static void start() throws Exception {
		engine = Phone.start();
		save = engine.saveStore;
		Phone.until(MainMenuScreen.class);
		save.putInt(StatKeys.character, 1);
		save.putInt(StatKeys.stage, 5);
		save.remove(StatKeys.saved);
	}

	static Level play(Level l) {
		return LevelPlayTest.play(l);
	}

	static int[] kinds(Level l) {
		int[] n = new int[8];
		for (int i = 0; i < 64; i++) {
			n[l.tiles[i / 8][i % 8].getFlags() + 1]++;
		}
		return n;
	}

	@Test
	public void linesAreRunsOfThreeOrMoreOfOneKindAndMarksBreakThem() {
		Level l = play(new MarshStage());
		LevelPlayTest.pattern(l);
		boolean[][] lines = new boolean[8][8];
		assertEquals(0, l.findLines(lines));
		for (int c = 2; c <= 4; c++) {
			l.tiles[2][c].setFlags(0);
		}
		for (int r = 4; r <= 7; r++) {
			l.tiles[r][6].setFlags(6);
		}
		// A mark between pieces of one kind is never matched and breaks the run.
		l.tiles[4][0].setFlags(6);
		l.tiles[5][0].setFlags(-1);
		l.tiles[5][0].setMark(12);
		l.tiles[6][0].setFlags(6);
		l.tiles[7][0].setFlags(6);
		assertEquals(7, l.findLines(lines));
		assertTrue(lines[2][2] && lines[2][4] && lines[4][6] && lines[7][6]);
		assertFalse(lines[5][0] || lines[6][0] || lines[1][2]);
	}

	@Test
	public void piecesAndMarksFallAndChainsRepeat() {
		Level l = play(new MarshStage());
		LevelPlayTest.pattern(l);
		// Column 3: a mark 16 over two cleared cells falls two rows, with the pieces above it.
		int top = l.tiles[0][3].getFlags(), above = l.tiles[1][3].getFlags();
		l.tiles[2][3].setFlags(-1);
		l.tiles[2][3].setMark(16);
		l.tiles[5][3].setFlags(-1);
		l.tiles[6][3].setFlags(-1);
		l.tiles[7][3].setFlags(-1);
		l.tiles[7][3].setMark(8);
		l.fall();
		assertEquals(16, l.tiles[4][3].getMark());
		assertEquals(8, l.tiles[7][3].getMark());
		assertEquals(above, l.tiles[3][3].getFlags());
		assertEquals(top, l.tiles[2][3].getFlags());
		assertTrue(l.tiles[0][3].getFlags() >= 0 && l.tiles[1][3].getFlags() >= 0);
		for (int r = 0; r < 8; r++) {
			assertTrue(r == 4 || r == 7 || l.tiles[r][3].getMark() == 0);
		}

		// Row 7 clears; (5,2) falls into row 6 beside two of its kind, and that line clears next.
		LevelPlayTest.pattern(l);
		for (int c = 0; c < 3; c++) {
			l.tiles[7][c].setFlags(0);
		}
		l.tiles[5][2].setFlags(6);
		l.tiles[6][3].setFlags(6);
		l.tiles[6][4].setFlags(6);
		l.score = 0;
		assertTrue(l.resolve());
		assertEquals(300, l.score);
		assertTrue(l.resolve());
		assertTrue(l.payouts[6] >= 3);
		LevelPlayTest.rest(l);
	}

	@Test
	public void stuckBoardReshufflesTheSamePieces() {
		Level l = play(new MarshStage());
		LevelPlayTest.pattern(l);
		assertNull(l.findMove());
		int[] before = kinds(l);
		l.phase = Level.falling;
		Phone.step(1);
		assertEquals(Level.idle, l.phase);
		assertNotNull(l.findMove());
		assertArrayEquals(before, kinds(l));
		assertEquals(0, l.findLines(new boolean[8][8]));
	}

	@Test
	public void eachGoalOverrideNeedsItsMarksInTheBottomRow() {
		Level[] levels = {new IntroStage(), new PuzzleLevelG(), new MazeLevel(), new StageBoardB(),
				new FortressStage(), new HarborStage(), new PuzzleLevelN()};
		// Score reached with no mark, with one 16, with two 16s (or a 15 for MazeLevel); score short.
		String[] expected = {"TTTF", "FTTF", "FTTF", "FFTF", "FFTF", "FFTF", "FFTF"};
		for (int i = 0; i < levels.length; i++) {
			Level l = play(levels[i]);
			LevelPlayTest.pattern(l);
			l.score = l.targetScore;
			String got = l.isGoalReached() ? "T" : "F";
			l.tiles[7][2].setMark(16);
			got += l.isGoalReached() ? "T" : "F";
			l.tiles[7][5].setMark(i == 2 ? 15 : 16);
			l.tiles[7][2].setMark(i == 2 ? 0 : 16);
			got += l.isGoalReached() ? "T" : "F";
			l.score = l.targetScore - 1;
			got += l.isGoalReached() ? "T" : "F";
			assertEquals(l.getClass().getName(), expected[i], got);
		}
	}

	@Test
	public void clockStopsAtZeroWhereTheGoalStillWins() {
		Level l = play(new IntroStage());
		l.elapsedTime = l.endTime - 30;
		l.score = l.targetScore;
		l.phase = Level.swapping;
		Phone.step(1);
		assertEquals(l.endTime, l.elapsedTime);
		assertSame(l, Phone.current());
		Phone.step(10);
		Phone.until(ResultScreen.class);
		assertTrue(l.hasCoinReward);
		assertEquals(6, save.getInt(StatKeys.stage));
		save.putInt(StatKeys.stage, 5);
	}

	@Test
	public void itemsActOnTheNextPickedCell() {
		Level l = play(new MarshStage());
		// Bomb at a corner: the cell and its three neighbours; the mark stays.
		LevelPlayTest.pattern(l);
		l.tiles[1][1].setFlags(-1);
		l.tiles[1][1].setMark(11);
		int cleared = LevelPlayTest.sum(l.payouts);
		l.setAction((byte)1);
		l.actionLocked = false;
		l.choose(l.tiles[0][0]);
		assertEquals(cleared + 3, LevelPlayTest.sum(l.payouts));
		assertTrue(l.actionLocked);
		assertEquals(11, l.tiles[1][1].getMark());
		LevelPlayTest.rest(l);

		// Thunderbolt: every piece of the picked kind.
		LevelPlayTest.pattern(l);
		int[] before = (int[])l.payouts.clone();
		l.setAction((byte)2);
		l.actionLocked = false;
		l.choose(l.tiles[4][4]);
		int k = (4 + 8) % 5 + 1;
		assertEquals(before[k] + 13, l.payouts[k]);
		LevelPlayTest.rest(l);

		// Axe: the picked piece alone; a used action waits for the shop to unlock the next.
		LevelPlayTest.pattern(l);
		cleared = LevelPlayTest.sum(l.payouts);
		l.setAction((byte)3);
		l.choose(l.tiles[2][2]);
		assertSame(l.tiles[2][2], l.picked);
		assertEquals(cleared, LevelPlayTest.sum(l.payouts));
		l.actionLocked = false;
		l.choose(l.tiles[2][2]);
		assertEquals(cleared + 1, LevelPlayTest.sum(l.payouts));
		assertNull(l.picked);
		LevelPlayTest.rest(l);

		// Exchange: the picked piece's next swap stays without a line.
		LevelPlayTest.oneMove(l);
		l.setAction((byte)4);
		l.actionLocked = false;
		l.choose(l.tiles[3][3]);
		int a = l.tiles[3][3].getFlags(), b = l.tiles[3][4].getFlags();
		l.swap(l.picked, l.tiles[3][4]);
		LevelPlayTest.rest(l);
		assertEquals(b, l.tiles[3][3].getFlags());
		assertEquals(a, l.tiles[3][4].getFlags());
	}

	@Test
	public void storedLevelRestoresBoardMarksScoreAndTime() {
		Level l = play(new StageBoardB());
		l.score = 1234;
		l.elapsedTime = 5000;
		l.endTime += 30000;
		l.prepareExit();
		assertTrue(save.getBoolean(StatKeys.saved));
		Level back = play(new StageBoardB());
		assertFalse(save.getBoolean(StatKeys.saved));
		assertEquals(1234, back.score);
		assertEquals(l.endTime - 5000, back.endTime - back.elapsedTime, 200);
		for (int i = 0; i < 64; i++) {
			assertEquals(l.tiles[i / 8][i % 8].getFlags(), back.tiles[i / 8][i % 8].getFlags());
			assertEquals(l.tiles[i / 8][i % 8].getMark(), back.tiles[i / 8][i % 8].getMark());
		}
		// Without the flag a new level deals its own board.
		assertEquals(0, play(new StageBoardB()).score);
	}
}
