package com.rennevex.minigame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.rennevex.KeyState;
import com.rennevex.SaveStore;
import com.rennevex.Scene;
import unnamed.AnimatedSprite;
import unnamed.BitmapFont;
import unnamed.GeneralUtil;
import unnamed.ImageTools;
import unnamed.TilePos;

/**
 * A match-three level on an 8x8 board. Stage classes fill the board, sprites, images, positions
 * and offsets through the hooks; ResultScreen, WheelPanel and ShopScreen read the rest.
 */
public abstract class Level extends Scene {
	/** The 14 sprite positions, shared by every level: ids 0..6 under the board, 7..13 above it. */
	protected static TilePos[] tilePositions = new TilePos[14];
	/** Points per cleared piece of each kind; negative ones cost points. */
	protected static int[] offsets = new int[7];

	/** The board's top left corner and the size of a cell, in pixels. */
	static final int boardX = 0, boardY = 50, cellSize = 30;
	/** Board phases: waiting for the player, a swap on show, pieces falling. */
	static final int idle = 0, swapping = 1, falling = 2;
	/** Seconds the Time item adds. */
	static final int timeItem = 30;

	static {
		for (int i = 0; i < 14; i++) {
			tilePositions[i] = new TilePos(3 + i % 7 * 34, i < 7 ? 290 : 18);
		}
	}

	/** Cell[row][column]. */
	protected Cell[][] tiles;
	protected int score;
	protected int targetScore;
	protected int variant = 1;
	/** Hints left while enabled; 0 is no limit. */
	protected int hintsLeft;
	/** Shows a possible swap after a few idle seconds. */
	protected boolean hintEnabled;
	protected byte[] slotIndices;
	/** Kinds in play. */
	protected int spriteCount = 7;
	/** The cursor's first row. */
	protected int startRow;
	/** The starting board is shuffled. */
	protected boolean shuffled;
	/** Milliseconds per pixel of a falling piece. */
	protected int dropInterval = 4;
	protected int layerCount;
	protected boolean imagesLoaded;
	private int timeLimitSeconds;

	// Handed over to ResultScreen.
	protected Image buffer;
	protected int[] payouts = new int[7];
	protected int[] multipliers = offsets;
	protected Image[] rowImages = new Image[7];
	/** Milliseconds played and milliseconds allowed: their difference is the time left. */
	protected long elapsedTime;
	protected long endTime;
	protected boolean hasCoinReward;

	// Read by WheelPanel and ShopScreen.
	protected int menuResult;
	/** The stage's backdrop, also drawn behind the shop. */
	protected Image background;
	/** The bought action has been used. */
	protected boolean actionLocked;

	int phase;
	Cell picked;
	int cursorRow, cursorColumn;
	Cell[] hint;
	boolean menuOpen;
	/** Pixels each cell's content is still drawn above its place while falling. */
	private int[][] drop;
	private int dropRest, phaseTimer, idleTime;
	private Image[] images;
	private AnimatedSprite[] sprites;
	private boolean[] cheering = new boolean[7];
	private DamageNumber[] numbers;
	private boolean[] numberShown;
	private Cell swapA, swapB;
	/** The next swap stays even without a line (the Exchange item). */
	boolean freeSwap;
	byte action;
	private boolean holding;
	private WheelPanel wheel;
	private ShopScreen shop;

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

	/** Sprite id n is the 4-frame strip at Items index 200 + n. */
	protected final AnimatedSprite loadSprite(int id) {
		return new AnimatedSprite(loadImage(200 + id), 4, 1);
	}

	/** Prepares what needs no game yet. */
	public final void loadAssets() {
		if (background == null) {
			background = getBackgroundImage();
		}
	}

	public void pause() {
		super.pause();
		fadeInTime = 300;
	}

	/**
	 * Builds the level on its first show, or restores the one stored by prepareExit. Back from the
	 * shop it keeps its board and clock.
	 */
	public void show() {
		super.show();
		if (tiles != null) {
			return;
		}
		saveStore = SaveStore.fromResource(StatKeys.missionsDescPath);
		Image digits = loadImage(64);
		numbers = new DamageNumber[4];
		numberShown = new boolean[4];
		for (int i = 0; i < numbers.length; i++) {
			numbers[i] = new DamageNumber(0, 0, digits);
		}
		saveStore = SaveStore.fromResource(StatKeys.itemsDescPath);
		buffer = ImageTools.createBlankImage(screenWidth, screenHeight);
		start();
		SaveStore save = game.saveStore;
		if (save.getBoolean(StatKeys.saved)) {
			int[][] kinds = save.getIntMatrix(StatKeys.status);
			int[][] marks = save.getIntMatrix(StatKeys.obstacle);
			for (int r = 0; r < 8; r++) {
				for (int c = 0; c < 8; c++) {
					tiles[r][c].setFlags(kinds[r][c]);
					tiles[r][c].setMark(marks[r][c]);
				}
			}
			score = save.getInt(StatKeys.score);
			elapsedTime = endTime - save.getInt(StatKeys.timeLeft);
			save.remove(StatKeys.saved);
		}
	}

	/** Runs the hooks and deals a fresh board with a full clock. */
	final void start() {
		loadAssets();
		images = new Image[17];
		initImages(images);
		sprites = new AnimatedSprite[7];
		initSprites(sprites);
		TilePos[] positions = new TilePos[7];
		initTileSprites(positions);
		for (int i = 0; i < 7; i++) {
			if (sprites[i] != null) {
				sprites[i].setPosition(positions[i].getX(), positions[i].getY());
			}
			cheering[i] = false;
			offsets[i] = 0;
			payouts[i] = 0;
			rowImages[i] = images[i];
		}
		initTileOffsets(offsets);
		targetScore = getTargetScore();
		score = 0;
		elapsedTime = 0;
		endTime = timeLimitSeconds * 1000L;
		tiles = new Cell[8][8];
		drop = new int[8][8];
		for (int r = 0; r < 8; r++) {
			for (int c = 0; c < 8; c++) {
				tiles[r][c] = new Cell(c, r, boardX + c * cellSize, boardY + r * cellSize, -1);
			}
		}
		setupTiles(tiles);
		// Presets first, so the random pieces can avoid lines with them.
		for (int r = 0; r < 8; r++) {
			for (int c = 0; c < 8; c++) {
				Cell cell = tiles[r][c];
				cell.setFlags(cell.getMark() == 0 ? cell.state : -1);
			}
		}
		for (int r = 0; r < 8; r++) {
			for (int c = 0; c < 8; c++) {
				Cell cell = tiles[r][c];
				if (cell.getMark() == 0 && cell.state < 0) {
					for (int i = 0; i < 20 && (i == 0 || lineAt(r, c)); i++) {
						cell.setFlags(GeneralUtil.random.nextInt(spriteCount));
					}
				}
			}
		}
		if (shuffled) {
			reshuffle();
		}
		cursorRow = startRow;
		cursorColumn = 0;
		picked = null;
		hint = null;
		action = 0;
		freeSwap = false;
		idleTime = 0;
		for (int i = 0; i < numberShown.length; i++) {
			numberShown[i] = false;
		}
		// Lines among the presets stand until the first move.
		settle();
	}

	public final void spendLife() {
		game.saveStore.addInt(StatKeys.life, -1);
	}

	/** Closes the pause menu; result 2 starts the level again. */
	public final void closeMenu() {
		if (menuResult == 2) {
			start();
			wheel = null;
		}
		menuOpen = false;
	}

	/** Stores the unfinished level; MapScreen then skips the lead-ins and show() restores it. */
	public final void prepareExit() {
		int[][] kinds = new int[8][8];
		int[][] marks = new int[8][8];
		for (int r = 0; r < 8; r++) {
			for (int c = 0; c < 8; c++) {
				kinds[r][c] = tiles[r][c].getFlags();
				marks[r][c] = tiles[r][c].getMark();
			}
		}
		SaveStore save = game.saveStore;
		save.putIntMatrix(StatKeys.status, kinds);
		save.putIntMatrix(StatKeys.obstacle, marks);
		save.putInt(StatKeys.score, score);
		save.putInt(StatKeys.timeLeft, (int)(endTime - elapsedTime));
		save.putBoolean(StatKeys.saved, true);
	}

	/** The shop is up: the clock stands. */
	public final void holdClock() {
		holding = true;
	}

	/** Back from the shop: the clock runs again. */
	public final void releaseClock() {
		holding = false;
	}

	/** The Time item. */
	public final boolean useTimeItem() {
		endTime += timeItem * 1000;
		return true;
	}

	/** 1 bomb, 2 thunderbolt, 3 axe, 4 exchange: acts on the next picked cell. */
	public final void setAction(byte action) {
		this.action = action;
	}

	public void update(KeyState keys, int ticks) {
		if (menuOpen) {
			wheel.handleInput(keys);
			return;
		}
		if (phase != idle) {
			return;
		}
		if (isGoalReached()) {
			end(true);
			return;
		}
		if (elapsedTime >= endTime) {
			end(false);
			return;
		}
		if (keys.isActive() || keys.isDragged()) {
			idleTime = 0;
			hint = null;
		}
		if (keys.isLeftSoftKey()) {
			if (wheel == null) {
				wheel = new WheelPanel(this);
				try {
					wheel.load(SaveStore.fromResource(StatKeys.shareDescPath));
				} catch (IOException e) {
				}
			}
			menuOpen = true;
		} else if (keys.isRightSoftKey()) {
			shop = new ShopScreen(this);
			game.push(shop);
			exit();
		} else if (keys.isDragged()) {
			for (int r = 0; r < 8; r++) {
				for (int c = 0; c < 8; c++) {
					Cell cell = tiles[r][c];
					if (keys.isInRect(cell.getX(), cell.getY(), cellSize - 1, cellSize - 1)) {
						cursorRow = r;
						cursorColumn = c;
						if (action == 0 && picked != null && Math.abs(picked.row - r) + Math.abs(picked.column - c) == 1) {
							swap(picked, cell);
						} else {
							choose(cell);
						}
					}
				}
			}
		} else if (keys.isFirePressed()) {
			Cell cell = tiles[cursorRow][cursorColumn];
			if (cell == picked && action == 0) {
				picked = null;
			} else {
				choose(cell);
			}
		} else {
			int dr = keys.isUpPressed() ? -1 : keys.isDownPressed() ? 1 : 0;
			int dc = keys.isLeftPressed() ? -1 : keys.isRightPressed() ? 1 : 0;
			if (dr != 0 || dc != 0) {
				if (picked != null) {
					int r = picked.row + dr, c = picked.column + dc;
					if (r >= 0 && r < 8 && c >= 0 && c < 8) {
						cursorRow = r;
						cursorColumn = c;
						swap(picked, tiles[r][c]);
					}
				} else {
					cursorRow = Math.min(7, Math.max(0, cursorRow + dr));
					cursorColumn = Math.min(7, Math.max(0, cursorColumn + dc));
				}
			}
		}
	}

	/** Picks a piece, or spends the bought action on it. */
	final void choose(Cell cell) {
		if (cell.getFlags() < 0) {
			return;
		}
		if (action != 0 && !actionLocked) {
			act(cell);
		} else {
			picked = cell;
		}
	}

	/** Applies the bought action to the cell. */
	final void act(Cell cell) {
		if (action == 4) {
			picked = cell;
			freeSwap = true;
		} else {
			// Bomb: the cell and its neighbours; thunderbolt: every piece of its kind; axe: the cell.
			int points = 0, k = cell.getFlags();
			for (int r = 0; r < 8; r++) {
				for (int c = 0; c < 8; c++) {
					Cell other = tiles[r][c];
					boolean hit = action == 1 ? Math.abs(r - cell.row) <= 1 && Math.abs(c - cell.column) <= 1
							: action == 2 ? other.getFlags() == k : other == cell;
					if (hit && other.getFlags() >= 0) {
						points += clear(other);
					}
				}
			}
			showPoints(points, cell.getX() + cellSize / 2, cell.getY());
			picked = null;
			fall();
			phase = falling;
		}
		action = 0;
		actionLocked = true;
		if (shop != null) {
			shop.resetUsage();
		}
	}

	/** Swaps two neighbouring pieces; tick swaps them back when no line is made. */
	final void swap(Cell a, Cell b) {
		if (a.getFlags() < 0 || b.getFlags() < 0) {
			return;
		}
		exchange(a, b);
		swapA = a;
		swapB = b;
		picked = null;
		phaseTimer = 150;
		phase = swapping;
	}

	private void exchange(Cell a, Cell b) {
		int k = a.getFlags();
		a.setFlags(b.getFlags());
		b.setFlags(k);
	}

	/** The kind at a place; -1 for a mark or an empty cell. */
	private int kind(int r, int c) {
		return tiles[r][c].getFlags();
	}

	/** Whether the piece at a place is in a line of three or more. */
	final boolean lineAt(int r, int c) {
		int k = kind(r, c);
		if (k < 0) {
			return false;
		}
		int h = 1, v = 1, i;
		for (i = c - 1; i >= 0 && kind(r, i) == k; i--) h++;
		for (i = c + 1; i < 8 && kind(r, i) == k; i++) h++;
		for (i = r - 1; i >= 0 && kind(i, c) == k; i--) v++;
		for (i = r + 1; i < 8 && kind(i, c) == k; i++) v++;
		return h >= 3 || v >= 3;
	}

	/** Marks the pieces in lines; returns how many. */
	final int findLines(boolean[][] lines) {
		int n = 0;
		for (int r = 0; r < 8; r++) {
			for (int c = 0; c < 8; c++) {
				if (lines[r][c] = lineAt(r, c)) {
					n++;
				}
			}
		}
		return n;
	}

	/** Clears every line, scores it and lets the rest fall; false when there was none. */
	final boolean resolve() {
		boolean[][] lines = new boolean[8][8];
		int n = findLines(lines);
		if (n == 0) {
			return false;
		}
		int points = 0, x = 0, y = 0;
		for (int r = 0; r < 8; r++) {
			for (int c = 0; c < 8; c++) {
				if (lines[r][c]) {
					points += clear(tiles[r][c]);
					x += tiles[r][c].getX();
					y += tiles[r][c].getY();
				}
			}
		}
		showPoints(points, x / n + cellSize / 2, y / n);
		fall();
		phase = falling;
		return true;
	}

	/** Takes a piece off the board; returns its points. */
	private int clear(Cell cell) {
		int k = cell.getFlags();
		score += offsets[k];
		payouts[k]++;
		if (sprites[k] != null) {
			sprites[k].reset();
			cheering[k] = true;
		}
		cell.setFlags(-1);
		return offsets[k];
	}

	private void showPoints(int points, int x, int y) {
		int i = 0;
		while (i < numbers.length - 1 && numberShown[i]) {
			i++;
		}
		numbers[i].value = points;
		numbers[i].setPosition(x, y - 40);
		numberShown[i] = true;
	}

	/** Pieces and marks fall into the empty cells below them and new pieces fill from the top. */
	final void fall() {
		for (int c = 0; c < 8; c++) {
			int w = 7;
			for (int r = 7; r >= 0; r--) {
				Cell from = tiles[r][c];
				if (from.getFlags() >= 0 || from.getMark() != 0) {
					if (w != r) {
						Cell to = tiles[w][c];
						to.setFlags(from.getFlags());
						to.setMark(from.getMark());
						from.setFlags(-1);
						from.setMark(0);
						drop[w][c] = (w - r) * cellSize;
					}
					w--;
				}
			}
			for (int r = w; r >= 0; r--) {
				tiles[r][c].setFlags(GeneralUtil.random.nextInt(spriteCount));
				drop[r][c] = (w + 1) * cellSize;
			}
		}
	}

	/** A swap that makes a line, or null when the board is stuck. */
	final Cell[] findMove() {
		for (int r = 0; r < 8; r++) {
			for (int c = 0; c < 8; c++) {
				for (int d = 0; d < 2; d++) {
					int r2 = r + d, c2 = c + 1 - d;
					if (r2 < 8 && c2 < 8 && kind(r, c) >= 0 && kind(r2, c2) >= 0) {
						Cell a = tiles[r][c], b = tiles[r2][c2];
						exchange(a, b);
						boolean line = lineAt(r, c) || lineAt(r2, c2);
						exchange(a, b);
						if (line) {
							return new Cell[] {a, b};
						}
					}
				}
			}
		}
		return null;
	}

	/** Deals the same pieces anew (marks stay) until no line stands and a swap makes one. */
	final void reshuffle() {
		Cell[] cells = new Cell[64];
		int[] pool = new int[64];
		int n = 0;
		for (int r = 0; r < 8; r++) {
			for (int c = 0; c < 8; c++) {
				if (kind(r, c) >= 0) {
					pool[n] = kind(r, c);
					cells[n++] = tiles[r][c];
				}
			}
		}
		boolean[][] lines = new boolean[8][8];
		for (int t = 0; t < 50; t++) {
			for (int i = n - 1; i > 0; i--) {
				int j = GeneralUtil.random.nextInt(i + 1), k = pool[i];
				pool[i] = pool[j];
				pool[j] = k;
			}
			for (int i = 0; i < n; i++) {
				cells[i].setFlags(-1);
			}
			// Each cell takes the first kind left that makes no line with the cells dealt before it.
			for (int i = 0; i < n; i++) {
				int j = i;
				cells[i].setFlags(pool[j]);
				while (j < n - 1 && lineAt(cells[i].row, cells[i].column)) {
					cells[i].setFlags(pool[++j]);
				}
				pool[j] = pool[i];
				pool[i] = cells[i].getFlags();
			}
			if (findLines(lines) == 0 && findMove() != null) {
				return;
			}
		}
	}

	/** The board has come to rest: a stuck board reshuffles, then the player goes on. */
	private void settle() {
		if (findMove() == null) {
			reshuffle();
			if (resolve()) {
				return;
			}
		}
		phase = idle;
		idleTime = 0;
	}

	/** Won: the next stage; either way the tally follows. */
	final void end(boolean won) {
		if (won) {
			SaveStore save = game.saveStore;
			save.addInt(StatKeys.stage, 1);
			save.remove(StatKeys.saved);
			hasCoinReward = true;
		}
		paint(buffer.getGraphics());
		game.push(new ResultScreen(this));
		exit();
	}

	public void tick(int ticks) {
		if (menuOpen) {
			wheel.update(ticks, 0);
			return;
		}
		if (!holding) {
			elapsedTime = Math.min(elapsedTime + ticks, endTime);
		}
		for (int i = 0; i < 7; i++) {
			if (cheering[i]) {
				sprites[i].advance(ticks, false);
				if (sprites[i].isCycleDone()) {
					sprites[i].reset();
					cheering[i] = false;
				}
			}
		}
		switch (phase) {
		case swapping:
			if ((phaseTimer -= ticks) > 0) {
				break;
			}
			if (swapA == null) {
				settle();
			} else if (freeSwap || lineAt(swapA.row, swapA.column) || lineAt(swapB.row, swapB.column)) {
				if (!resolve()) {
					settle();
				}
			} else {
				// No line: the pieces go back.
				exchange(swapA, swapB);
				phaseTimer = 150;
			}
			swapA = null;
			freeSwap = false;
			break;
		case falling:
			dropRest += ticks;
			int step = dropRest / dropInterval;
			dropRest %= dropInterval;
			boolean moving = false;
			for (int r = 0; r < 8; r++) {
				for (int c = 0; c < 8; c++) {
					drop[r][c] = Math.max(0, drop[r][c] - step);
					moving |= drop[r][c] > 0;
				}
			}
			if (!moving && !resolve()) {
				settle();
			}
			break;
		default:
			idleTime += ticks;
			// A hint after five idle seconds; hintsLeft > 0 limits how many.
			if (hintEnabled && hint == null && idleTime > 5000) {
				hint = findMove();
				if (hintsLeft > 0 && --hintsLeft == 0) {
					hintEnabled = false;
				}
			}
		}
	}

	public void draw(Graphics g, int ticks) {
		paint(g);
		for (int i = 0; i < numbers.length; i++) {
			if (numberShown[i]) {
				numberShown[i] = numbers[i].updateAndDraw(g, ticks);
			}
		}
		if (menuOpen) {
			wheel.paint(g);
		}
		if (transitionState == scFadeIn) {
			drawFadeAlpha(g, 0);
		}
	}

	/** The backdrop, the sprites, the board, the cursor and the score, target and time. */
	private void paint(Graphics g) {
		fillScreen(g, 0);
		if (background != null) {
			g.drawImage(background, (screenWidth - background.getWidth()) / 2,
					boardY + (8 * cellSize - background.getHeight()) / 2, 0);
		}
		for (int i = 0; i < 7; i++) {
			if (sprites[i] != null) {
				sprites[i].paint(g);
			}
		}
		BitmapFont.drawText(g, score, 2, 0, -1);
		BitmapFont.drawText(g, targetScore, 90, 0, -1);
		BitmapFont.drawTextRightAligned(g, (int)((endTime - elapsedTime + 999) / 1000), screenWidth - 2, 0, -1);
		g.setClip(boardX, boardY, 8 * cellSize, 8 * cellSize);
		for (int r = 0; r < 8; r++) {
			for (int c = 0; c < 8; c++) {
				Cell cell = tiles[r][c];
				Image img = cell.getMark() != 0 ? images[cell.getMark()] : cell.getFlags() >= 0 ? images[cell.getFlags()] : null;
				if (img != null) {
					g.drawImage(img, cell.getX(), cell.getY() - drop[r][c], 0);
				}
			}
		}
		if (hint != null) {
			g.setColor(0x00FF00);
			g.drawRect(hint[0].getX() + 2, hint[0].getY() + 2, cellSize - 5, cellSize - 5);
			g.drawRect(hint[1].getX() + 2, hint[1].getY() + 2, cellSize - 5, cellSize - 5);
		}
		if (picked != null) {
			g.setColor(0xFFFF00);
			g.drawRect(picked.getX() + 1, picked.getY() + 1, cellSize - 3, cellSize - 3);
		}
		g.setColor(0xFFFFFF);
		g.drawRect(boardX + cursorColumn * cellSize, boardY + cursorRow * cellSize, cellSize - 1, cellSize - 1);
		g.setClip(0, 0, screenWidth, screenHeight);
	}
}
