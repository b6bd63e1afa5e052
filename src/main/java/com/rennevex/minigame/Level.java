package com.rennevex.minigame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.rennevex.KeyState;
import com.rennevex.Scene;
import unnamed.AnimatedSprite;
import unnamed.TilePos;

/**
 * A match-three level on an 8x8 board. Stage classes fill the board, sprites, images, positions
 * and offsets through the hooks; ResultScreen, WheelPanel and ShopScreen read the rest.
 */
public abstract class Level extends Scene {
	/** The 14 sprite positions, shared by every level. */
	protected static TilePos[] tilePositions = new TilePos[14];
	/** Points per cleared piece of each kind; negative ones cost points. */
	protected static int[] offsets = new int[7];

	/** Cell[row][column]. */
	protected Cell[][] tiles;
	protected int score;
	protected int targetScore;
	protected int variant = 1;
	protected int bonusCount;
	protected boolean enabled;
	protected byte[] slotIndices;
	/** Kinds in play. */
	protected int spriteCount = 7;
	protected int startRow;
	protected boolean shuffled;
	protected int dropInterval;
	protected int layerCount;
	protected boolean imagesLoaded;
	private int timeLimitSeconds;

	// Handed over to ResultScreen.
	protected Image buffer;
	protected int[] payouts = new int[7];
	protected int[] multipliers = offsets;
	protected Image[] rowImages = new Image[7];
	protected long startTime;
	protected long endTime;
	protected boolean hasCoinReward;

	// Read by WheelPanel and ShopScreen.
	protected int spinResult;
	protected Image background;
	protected boolean actionLocked;

	protected void setupTiles(Cell[][] tiles) {
	}

	protected void initSprites(AnimatedSprite[] sprites) {
	}

	protected void initImages(Image[] images) {
	}

	protected void initTileSprites(TilePos[] positions) {
		for (int i = 0; i < positions.length; i++) {
			positions[i] = tilePositions[i];
		}
	}

	protected void initTileOffsets(int[] offsets) {
	}

	protected Image getBackgroundImage() {
		return null;
	}

	public int getTargetScore() {
		return targetScore;
	}

	public boolean isGoalReached() {
		return score >= targetScore;
	}

	/** In seconds. */
	protected final void setTimeLimit(int seconds) {
		timeLimitSeconds = seconds;
	}

	protected final AnimatedSprite loadSprite(int id) {
		return null;
	}

	/** Prepares what needs no game yet. */
	public final void loadAssets() {
	}

	public final void chargeSpin() {
	}

	public final void showResult() {
	}

	public final void prepareExit() {
	}

	public final void resume() {
	}

	public final void activate() {
	}

	public final boolean canBuy() {
		return false;
	}

	public final void setAction(byte action) {
	}

	public void update(KeyState keyState, int ticks) {
	}

	public void tick(int ticks) {
	}

	public void draw(Graphics g, int ticks) {
	}
}
