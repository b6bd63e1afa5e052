/*
 * Renders a number as a row of fading digit sprites cut from one sheet, and also holds static
 * helpers that queue a level with its lead-in screens and that paint land and backdrop images. The
 * constructor builds eleven animated sprites, ten digits plus a minus sign, each with ten frames
 * of rising transparency. updateAndDraw then draws the value centred on x, shifts it vertically by
 * a timer-driven offset, and reports false once sprite 0 finishes its cycle. The scene helpers
 * share one shape: build the level first, push extra screens only when the saved flag is unset,
 * then push the level. createLandImage hands indices of 255 and above to createBackdrop.
 */
package com.rennevex.minigame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

import com.rennevex.GameEngine;
import com.rennevex.SaveStore;
import unnamed.AnimatedSprite;
import unnamed.BlockedLevelB;
import unnamed.BlockedLevelD;
import unnamed.BlockedLevelE;
import unnamed.ChapterOneStage;
import unnamed.ChapterTwoStage;
import unnamed.ImageTools;
import unnamed.IntroScreen;
import unnamed.IntroStage;
import unnamed.ListMenuScreen;
import unnamed.MazeLevel;
import unnamed.ProgressScreen;
import unnamed.PuzzleLevelA;
import unnamed.PuzzleLevelB;
import unnamed.PuzzleLevelE;
import unnamed.PuzzleLevelH;
import unnamed.PuzzleLevelM;
import unnamed.ResultScreen;
import unnamed.SelectionListScreen;
import unnamed.SnowfallScreen;
import unnamed.StageBoardG;
import unnamed.StageBoardI;
import unnamed.StageBoardK;
import unnamed.StageLayoutTwo;
import unnamed.TrigTable;
import unnamed.ValleyStage;
import unnamed.VolcanoStage;
import unnamed.WalkInScene;

public class DamageNumber {
	private int x;
	private int y;
	/**
	 * Counts down from 1000 by the elapsed time passed to updateAndDraw, is clamped at 0, and is
	 * restored to 1000 when the animation ends.
	 */
	private int frameTimer;
	/**
	 * Eleven sprites indexed by digit value, with index 10 holding the minus sign; built by
	 * createDigitSprites.
	 */
	private AnimatedSprite[] digitSprites;

    /**
     * The number shown; the caller sets it before drawing, since the constructors leave it at 0.
     */
    public int value;

	public DamageNumber(int initX, int initY, Image digitSheet) {
		this.frameTimer = 1000;
		// Both coordinates get the same Level.offsets[4] added.
		this.x = initX + Level.offsets[4];
		this.y = initY + Level.offsets[4];
		createDigitSprites(digitSheet);
	}

	/**
	 * Draws the value for one step and advances every sprite by dt. It returns true while running,
	 * and false on the step where sprite 0 completes its cycle, after resetting all sprites and
	 * the timer so the object can be shown again.
	 */
	public final boolean updateAndDraw(Graphics g, int dt) {
		this.frameTimer -= dt;
		if (this.frameTimer < 0) {
			this.frameTimer = 0;
		}
		int i = 0;
		char[] valueStr = Integer.toString(this.value).toCharArray();
		// Centres the text on x: each character is 14 pixels wide, so half the width is length
		// times 7. For -25 the string has three characters and drawing starts at x - 21.
		int drawX = this.x - (valueStr.length * 7);

		// The fraction of the timer left goes from 1.0 at the start to 0.0 once 1000 ms have
		// passed; TrigTable.square of that fraction, scaled by 50, gives the vertical shift added
		// to y.
		int offset = (int) (50.0f * TrigTable
				.square(this.frameTimer / 1000.0f));

		// A leading minus is drawn with sprite 10 and consumes the first character, so the digit
		// loop starts at index 1.
		if (valueStr[0] == '-') {
			this.digitSprites[10].setPosition(drawX, this.y + offset);
			this.digitSprites[10].paint(g);
			drawX += 14;
			i++;
		}

		for (; i < valueStr.length; i++) {
			// Subtracting '0' turns the character into its digit, which is also the sprite index
			// after the reordering in createDigitSprites.
			int digit = valueStr[i] - '0';
			this.digitSprites[digit].setPosition(drawX, this.y + offset);
			this.digitSprites[digit].paint(g);
			drawX += 14;
		}

		// All eleven sprites advance together, not only the ones drawn, so they stay in step and
		// sprite 0 can act as the clock for the whole number.
		for (i = 0; i < 11; i++) {
			this.digitSprites[i].advance(dt, false);
		}

		if (this.digitSprites[0].isCycleDone()) {
			for (i = 0; i < 11; i++) {
				this.digitSprites[i].reset();
			}
			this.frameTimer = 1000;
			return false;
		}

		return true;
	}

	/**
	 * Moves every sprite's animation on by dt without drawing, passing true where updateAndDraw
	 * passes false.
	 */
	public final void advance(int dt) {
		for (int i = 0; i < this.digitSprites.length; i++) {
			this.digitSprites[i].advance(dt, true);
		}
	}

	/**
	 * Gives every sprite one of three back-and-forth sequences over the fade frames, chosen by
	 * index modulo 3: indices 0, 3, 6 and 9 get the first, 1, 4, 7 and 10 the second, and 2, 5 and
	 * 8 the third. At 100 ms per frame the first runs 14 steps (1400 ms) and the other two run 16
	 * steps (1600 ms).
	 */
	public final void initFrames() {
		int[] animSeq1 = { 0, 1, 2, 3, 4, 5, 6, 7, 6, 5, 4, 3, 2, 1 };
		int[] animSeq2 = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 7, 6, 5, 4, 3, 2, 1 };
		int[] animSeq3 = { 0, 1, 2, 4, 6, 8, 6, 4, 2, 1, 0, 1, 2, 3, 2, 1 };

		for (int i = 0; i < this.digitSprites.length; i++) {
			switch (i % 3) {
			case 0:
				this.digitSprites[i].setFrameSequence(animSeq1);
				break;
			case 1:
				this.digitSprites[i].setFrameSequence(animSeq2);
				break;
			default:
				this.digitSprites[i].setFrameSequence(animSeq3);
				break;
			}
			this.digitSprites[i].setFrameDelay(100);
		}
	}

	/**
	 * Draws the value left-aligned from x at y, with no vertical shift and no animation step, 14
	 * pixels per character.
	 */
	public final void draw(Graphics g) {
		char[] valueStr = Integer.toString(this.value).toCharArray();
		int drawX = this.x;

		for (int i = 0; i < valueStr.length; i++) {
			int digit = valueStr[i] - '0';
			this.digitSprites[digit].setPosition(drawX, this.y);
			this.digitSprites[digit].paint(g);
			drawX += 14;
		}
	}

	/**
	 * Overwrites the position outright; the Level.offsets[4] shift from the constructor is not
	 * applied again.
	 */
	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Width of the decimal text in sprite-0 widths: a value of 125 gives three times that width,
	 * and a minus sign counts as one character.
	 */
	public final int getTextWidth() {
		return (Integer.toString(this.value).length() * this.digitSprites[0]
				.getWidth());
	}

	/**
	 * Builds one 140x15 strip per sheet cell: cell i, the 14x15 block at x = i*14, is copied ten
	 * times side by side, then frames 1 to 9 are faded so the strip runs from solid to faint.
	 */
	private void createDigitSprites(Image digitSheet) {
		this.digitSprites = new AnimatedSprite[11];
		for (int i = 0; i < 11; i++) {
			Image frames = ImageTools.createBlankImage(140, 15);
			Graphics g = frames.getGraphics();
			g.setColor(ImageTools.transparentColor);
			// Filling with the transparent colour first keeps the unused background of each frame
			// see-through once the pixels become an RGB image with alpha.
			g.fillRect(0, 0, 140, 15);

			for (int j = 0; j < 10; j++) {
				g.drawRegion(digitSheet, i * 14, 0, 14, 15, Sprite.TRANS_NONE,
						j * 14, 0, 0);
			}

			// Each successive frame fades the glyph further
			int[] pixels = ImageTools.getPixels(frames);
			for (int k = 1; k < 10; k++) {
				// Brightness is the square root of 1 - k/10, so frame 1 keeps about 0.95 and frame
				// 9 about 0.32, dropping faster toward the end; frame 0 is left untouched.
				float brightness = (float) Math.sqrt(1.0f - (k / 10.0f));
				ImageTools.fadeAlpha(pixels, 140, brightness, k * 14, 0, 14, 15);
			}
			// The faded pixel array, with alpha kept, becomes the sprite image: 140 by 15 pixels
			// holding ten 14-pixel frames.
			this.digitSprites[i] = new AnimatedSprite(Image.createRGBImage(
					pixels, 140, 15, true), 10, 1);
			this.digitSprites[i].setFrameDelay(100);
		}

		// Shift sprites so that index matches digit value
		AnimatedSprite animTemp = this.digitSprites[9];
		// Rotates the first ten entries right by one, so sheet cells 0 to 8 end at indices 1 to 9
		// and cell 9 at index 0; index 10 stays in place.
		for (int m = 9; m > 0; m--) {
			this.digitSprites[m] = this.digitSprites[m - 1];
		}
		this.digitSprites[0] = animTemp;
	}

    /**
     * Leaves every field at its default, including a null sprite array, so the drawing methods
     * cannot be used on an instance made this way.
     */
    public DamageNumber() {

    }

    /**
     * When StatKeys.saved is unset, pushes a progress screen, a dialogue screen and a result
     * screen carrying the stage's target score, in that order, before the stage. The stage is
     * built before the check because its target score feeds the result screen.
     */
    public static void addOpeningScene(GameEngine game) {
        Level stage;

        stage = new IntroStage();
        if (!game.saveStore.getBoolean(StatKeys.saved)) {
            game.push(new ProgressScreen(1, 1));
            game.push(new IntroScreen("TalkTruongAn", StatKeys.piImagePath,
                    StatKeys.poImagePath, 1, 2));
            game.push(new ResultScreen(stage.getTargetScore(), 1, 0));
        }

        game.push(stage);
    }

    /**
     * Same pattern with one dialogue and the result screen before the stage; addTruongAnScene2
     * differs only in its level and dialogue key.
     */
    public static void addTruongAnScene(GameEngine game) {
        Level stage;

        stage = new BlockedLevelE();
        if (!game.saveStore.getBoolean(StatKeys.saved)) {
            game.push(new IntroScreen("TalkTruongAn1",
                    StatKeys.piImagePath, StatKeys.poImagePath, 1, 2));
            game.push(new ResultScreen(stage.getTargetScore(), 1, 0));
        }

        game.push(stage);
    }

    public static void addTruongAnScene2(GameEngine game) {
        Level stage;

        stage = new BlockedLevelB();
        if (!game.saveStore.getBoolean(StatKeys.saved)) {
            game.push(new IntroScreen("TalkTruongAn2",
                    StatKeys.piImagePath, StatKeys.poImagePath, 1, 2));
            game.push(new ResultScreen(stage.getTargetScore(), 1, 0));
        }

        game.push(stage);
    }

    /**
     * Like addOpeningScene, but with the two portrait paths swapped in the dialogue screen.
     */
    public static void addLanChauScene(GameEngine game) {
        Level stage;

        stage = new PuzzleLevelM();
        if (!game.saveStore.getBoolean(StatKeys.saved)) {
            game.push(new ProgressScreen(2, 2));
            game.push(new IntroScreen("TalkLanChau", StatKeys.poImagePath,
                    StatKeys.piImagePath, 2, 2));
            game.push(new ResultScreen(stage.getTargetScore(), 2, 0));
        }

        game.push(stage);
    }

    /**
     * Places the dialogue between two list menu screens, ahead of the result screen.
     */
    public static void addSamarkandScene(GameEngine game) {
        Level stage;

        stage = new PuzzleLevelB();
        if (!game.saveStore.getBoolean(StatKeys.saved)) {
            game.push(new ListMenuScreen(64, null));
            game.push(new IntroScreen("TalkSamarkand",
                    StatKeys.piImagePath, StatKeys.poImagePath, 11, 3));
            game.push(new ListMenuScreen(65, null));
            game.push(new ResultScreen(stage.getTargetScore(), 11, 0));
        }

        game.push(stage);
    }

    /**
     * When unsaved, pushes a selection list and a result screen whose last argument is nonzero;
     * addScene12B does the same with another level and value.
     */
    public static void addScene12A(GameEngine game) {
        Level stage;

        stage = new PuzzleLevelH();
        if (!game.saveStore.getBoolean(StatKeys.saved)) {
            game.push(new SelectionListScreen(12));
            game.push(new ResultScreen(stage.getTargetScore(), 12, 18));
        }

        game.push(stage);
    }

    public static void addScene12B(GameEngine game) {
        Level stage;

        stage = new ValleyStage();
        if (!game.saveStore.getBoolean(StatKeys.saved)) {
            game.push(new SelectionListScreen(12));
            game.push(new ResultScreen(stage.getTargetScore(), 12, 19));
        }

        game.push(stage);
    }

    /**
     * The only helper that calls loadAssets on its stage, and it does so before the saved check,
     * so assets load whether or not the lead-in screens are pushed.
     */
    public static void addBamyanScene(GameEngine game) {
        Level stage;

        stage = new ChapterOneStage();
        stage.loadAssets();

        if (!game.saveStore.getBoolean(StatKeys.saved)) {
            game.push(new IntroScreen("TalkBamyan", StatKeys.piImagePath,
                    StatKeys.poImagePath, 13, 2));
            game.push(new ResultScreen(stage.getTargetScore(), 13, 0));
        }

        game.push(stage);
    }

    /**
     * A walk-in scene comes before the result screen here.
     */
    public static void addBamyanScene2(GameEngine game) {
        Level stage;

        stage = new MazeLevel();
        if (!game.saveStore.getBoolean(StatKeys.saved)) {
            game.push(new WalkInScene(13));
            game.push(new ResultScreen(stage.getTargetScore(), 13, 21));
        }

        game.push(stage);
    }

    public static void addBamyanScene3(GameEngine game) {
        Level stage;

        stage = new PuzzleLevelA();
        if (!game.saveStore.getBoolean(StatKeys.saved)) {
            game.push(new IntroScreen("TalkBamyan1", StatKeys.piImagePath,
                    StatKeys.poImagePath, 13, 2));
            game.push(new ResultScreen(stage.getTargetScore(), 13, 0));
        }

        game.push(stage);
    }

    /**
     * Pushes the progress screen between the dialogue and the result screen, whereas
     * addOpeningScene puts it first.
     */
    public static void addMervScene(GameEngine game) {
        Level stage;

        stage = new BlockedLevelD();
        if (!game.saveStore.getBoolean(StatKeys.saved)) {
            game.push(new IntroScreen("TalkMerv", StatKeys.piImagePath,
                    StatKeys.poImagePath, 14, 2));
            game.push(new ProgressScreen(14, 22));
            game.push(new ResultScreen(stage.getTargetScore(), 14, 0));
        }

        game.push(stage);
    }

    public static void addScene15A(GameEngine game) {
        Level stage;

        stage = new StageBoardG();
        if (!game.saveStore.getBoolean(StatKeys.saved)) {
            game.push(new SnowfallScreen(15));
            game.push(new ProgressScreen(15, 22));
            game.push(new ResultScreen(stage.getTargetScore(), 15, 0));
        }

        game.push(stage);
    }

    /**
     * Only a result screen is added before the stage; addScene15C is the same with another level.
     */
    public static void addScene15B(GameEngine game) {
        Level stage;

        stage = new StageBoardK();
        if (!game.saveStore.getBoolean(StatKeys.saved)) {
            game.push(new ResultScreen(stage.getTargetScore(), 15, 0));
        }

        game.push(stage);
    }

    public static void addScene15C(GameEngine game) {
        Level stage;

        stage = new StageBoardI();
        if (!game.saveStore.getBoolean(StatKeys.saved)) {
            game.push(new ResultScreen(stage.getTargetScore(), 15, 0));
        }

        game.push(stage);
    }

    public static void addScene16A(GameEngine game) {
        Level stage;

        stage = new StageLayoutTwo();
        if (!game.saveStore.getBoolean(StatKeys.saved)) {
            game.push(new ProgressScreen(16, 23));
            game.push(new ResultScreen(stage.getTargetScore(), 16, 0));
        }

        game.push(stage);
    }

    public static void addScene16B(GameEngine game) {
        Level stage;

        stage = new VolcanoStage();
        if (!game.saveStore.getBoolean(StatKeys.saved)) {
            game.push(new SelectionListScreen(16));
            game.push(new ResultScreen(stage.getTargetScore(), 16, 24));
        }

        game.push(stage);
    }

    public static void addScene17A(GameEngine game) {
        Level stage;

        stage = new ChapterTwoStage();
        if (!game.saveStore.getBoolean(StatKeys.saved)) {
            game.push(new ProgressScreen(17, 25));
            game.push(new ResultScreen(stage.getTargetScore(), 17, 0));
        }

        game.push(stage);
    }

    /**
     * The first dialogue portrait depends on the saved character: a value of 1 selects piImagePath
     * and anything else selects poImagePath.
     */
    public static void addConsPlgScene(GameEngine game) {
        Level stage;

        stage = new PuzzleLevelE();
        if (!game.saveStore.getBoolean(StatKeys.saved)) {
            game.push(new WalkInScene(17));
            game.push(new IntroScreen("TalkConsPlg",
                    (game.saveStore.getInt(StatKeys.character) == 1) ?
                            StatKeys.piImagePath : StatKeys.poImagePath,
                    StatKeys.charImagePath4, 17, 4));
            game.push(new ResultScreen(stage.getTargetScore(), 17, 0));
        }

        game.push(stage);
    }

    /**
     * Paints the intro map layer into a blank image whose size and map shift depend on index.
     * Index 1 gives 320x320 shifted 7 left, 2 gives 320x240 shifted 30 up, and 3 gives 240x320
     * shifted 30 left. Any other index, or a failure loading the map, returns null.
     */
    public static Image createBackdrop(final int index) {
        Graphics g;
        Image image = null;
        TiledLayer mapLayer;
        try {
            mapLayer = new IntroMap().getMapLayer();
        } catch (IOException e) {
            return null;
        }
        switch (index) {
            case 1:
                image = ImageTools.createBlankImage(320, 320);
                g = image.getGraphics();
                mapLayer.setPosition(-7, 0);
                mapLayer.paint(g);
                break;
            case 2:
                image = ImageTools.createBlankImage(320, 240);
                mapLayer.setPosition(0, -30);
                mapLayer.paint(image.getGraphics());
                break;
            case 3:
                image = ImageTools.createBlankImage(240, 320);
                mapLayer.setPosition(-30, 0);
                mapLayer.paint(image.getGraphics());
                break;
        }
        return image;
    }

    /**
     * Builds a 300x262 image from a tile listed in the lands descriptor, repeated five times along
     * the top. For indices 11, 15 and 16, an image from entries 18, 19 and 20 respectively is laid
     * over it at a fixed point.
     */
    public static Image createLandImage(final int index) {
        // Indices of 255 and above encode a backdrop type in the high byte
        if (index >= 255) {
            // For example 512 passes 2, while 255 itself passes 0, which matches no backdrop case
            // and yields null.
            return createBackdrop(index >> 8);
        }
        SaveStore store = SaveStore.fromResource("/res/desc/lands");
        Image image = ImageTools.createBlankImage(300, 262);
        Graphics g = image.getGraphics();
        Image tile;
        try {
            tile = Image.createImage(store.getStringAt(index));
        } catch (IOException e) {
            // If the tile can't be loaded, the blank image is still returned rather than null.
            return image;
        }
        for (int i = 0; i < 5; i++) {
            // Each copy is placed one tile width to the right of the last, starting at the left
            // edge.
            g.drawImage(tile, i * tile.getWidth(), 0, 0);
        }
        g = image.getGraphics();
        try {
            // Any failure while loading an overlay is swallowed, leaving the tiled image as it is.
            switch (index) {
                case 11:
                    g.drawImage(Image.createImage(store.getStringAt(18)), 51, 100, 0);
                    break;
                case 15:
                    g.drawImage(Image.createImage(store.getStringAt(19)), 40, 132, 0);
                    break;
                case 16:
                    g.drawImage(Image.createImage(store.getStringAt(20)), 62, 70, 0);
                    break;
            }
        } catch (Exception e) {
        }
        return image;
    }
}
