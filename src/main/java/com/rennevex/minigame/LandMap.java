/*
 * Shows the saved collection as pages of framed tiles that scroll vertically, with sparkles over
 * the last filled slot. show builds a faded background and lays out 48 slot positions so each page
 * starts one screen height below the previous one. update changes page or returns to the main
 * menu, tick eases scrollOffset toward the current page, and draw paints the current page's slots
 * shifted by that offset.
 */
package com.rennevex.minigame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.rennevex.KeyState;
import com.rennevex.Scene;
import com.rennevex.SaveStore;
import unnamed.AnimatedSprite;
import unnamed.GeneralUtil;
import unnamed.ImageTools;
import unnamed.TilePos;
import unnamed.TrigTable;

public final class LandMap extends Scene {
	private Image frameImage;
	private Image background;
	private Image[] tileImages;
	private TilePos[] tilePositions;

	private int[] tileTypes;
	private int columns;
	private int tilesPerPage;
	
	private int page;
	private int pageCount;
	
	private int scrollOffset;
	private int scrollDirection;
	private int scrollTimer = 300;
	private AnimatedSprite[] sparkles;
	private boolean hasSparkles;
	private TilePos[] sparklePositions;
	
	public final void show() {
		super.show();
		fadeOutTime = 100;
		setHoldThreshold(500);
		saveStore = SaveStore.fromResource(StatKeys.itemsDescPath);

		tileImages = new Image[48];
		// One entry per slot: a value of 0 or more selects item image 30 plus that value, and a
		// negative value marks an empty slot. At least 48 entries are read.
		tileTypes = game.saveStore.getIntArray(StatKeys.collection);
		tilePositions = new TilePos[48];
		
		background = ImageTools.createBlankImage(screenWidth, screenHeight);
		final Graphics graphics = background.getGraphics();
		
		Image image = loadImage(110);
		graphics.drawImage(image, screenWidth - image.getWidth(), 0, 0);
		
		drawFadeLevel(graphics, 0, 0.8f);
		frameImage = loadImage(111);
		
		// Grid layout comes from the frame size: with a 240-wide screen and a 70-wide frame there
		// are 3 columns and a 15-pixel margin on each side.
		final int width = frameImage.getWidth();
		final int rowStep = frameImage.getHeight() + 5;
		columns = screenWidth / width;
		final int rows = (screenHeight / rowStep);
		tilesPerPage = rows * columns;
		final int offsetX = (screenWidth % width) / 2;
		final int offsetY = (screenHeight % rowStep) / 2;
		
		for (int i = 0; i < tileImages.length; i++) {
			if (tileTypes[i] >= 0) {
				tileImages[i] = loadImage(30 + tileTypes[i]);
			}
			
			// The extra 2*offsetY per page makes a page span rows*rowStep + 2*offsetY, which
			// equals the screen height when the leftover is even, so page p's slots sit p screen
			// heights down, matching scrollOffset.
			tilePositions[i] = new TilePos(offsetX + (i % columns)
					* width, offsetY + (i / columns)
					* rowStep + (((i / tilesPerPage) * offsetY) << 1));
		}
		
		// Pages are rounded up: 9 slots per page give 5 full pages plus one for the last 3 slots,
		// 6 in all.
		pageCount = tileImages.length / tilesPerPage
				+ ((tileImages.length % tilesPerPage > 0) ? 1 : 0);
		TilePos anchor = null;
		
		// Sparkles sit on the last filled tile
		if (tileTypes[0] != -1) {
			// Takes the slot before the first -1, or the last slot if none is -1; nothing is
			// anchored when slot 0 is -1.
			for (int i = 0; i < tileTypes.length; i++) {
				if (tileTypes[i] == -1) {
					anchor = tilePositions[i - 1];
					break;
				} else if (i == (tileTypes.length - 1)) {
					anchor = tilePositions[i];
				}
			}
		}
		if (anchor != null) {
			hasSparkles = true;
		}
		if (hasSparkles) {
			sparkles = new AnimatedSprite[5];
			sparklePositions = new TilePos[sparkles.length];
			
			AnimatedSprite spriteTemplate;
			(spriteTemplate = new AnimatedSprite(
					loadImage(112), 4, 1))
					.setFrameSequence(new int[]{0, 1, 2, 1, 0});
			
			for (int i = 0; i < sparkles.length; i++) {
				// Each sparkle lands a random 7 to 30 pixels right and 3 to 26 pixels down from
				// the anchor slot.
				sparklePositions[i] = new TilePos(
						anchor.getX() + (GeneralUtil.random.nextInt(24)) + 7,
						anchor.getY() + (GeneralUtil.random.nextInt(24)) + 3);
				sparkles[i] = new AnimatedSprite(spriteTemplate);
				spriteTemplate.nextFrame();
			}
		}
	}
	
	public final void update(final KeyState keyState, final int delta) {
		// Up and down move one page and restart the 300 ms scroll, but do nothing at the first or
		// last page. The fire and soft keys are checked only when neither direction is pressed.
		if (keyState.isDownPressed()) {
			if (page < (pageCount - 1)) {
				scrollDirection = 1;
				page++;
				scrollTimer = 300;
				return;
			}
		} else if (keyState.isUpPressed()) {
			if (page > 0) {
				scrollDirection = -1;
				page--;
				scrollTimer = 300;
				return;
			}
		} else if (keyState.isFirePressed() || keyState.isLeftSoftKey()
				|| keyState.isRightSoftKey()) {
			game.push(new MainMenuScreen());
			exit();
		}		
	}
	
	public final void tick(final int delta) {
		// A timer that overshoots below zero is clamped only on the following tick.
		if (scrollTimer > 0) {
			scrollTimer -= delta;
		} else if (scrollTimer < 0) {
			scrollTimer = 0;
		}
		
		// The direction stays 0 until the first page change, so the opening timer of 300 adds
		// nothing. The second term is scaled by the fraction of the 300 timer still left, so the
		// scroll starts at the page left and ends at the new one.
		scrollOffset = (page * screenHeight)
				- (int) ((scrollDirection * screenHeight) * TrigTable
						.square(scrollTimer / 300.0f));
		
		if (hasSparkles) {
			for (int i = 0; i < sparkles.length; i++) {
				sparkles[i].advance(delta, true);
				// Sparkle positions are stored unscrolled and shifted again every tick by the
				// current offset.
				sparkles[i].setPosition(sparklePositions[i].getX(),
						sparklePositions[i].getY() - scrollOffset);
			}
		}
	}
	
	public final void draw(final Graphics graphics, final int delta) {
		int end;
		graphics.drawImage(background, 0, 0, 0);
		// Draws exactly tilesPerPage slots ending at the page's last slot. On a short last page
		// the range starts earlier, so the extra slots belong to the page above and land above the
		// screen.
		if ((end = (1 + page) * tilesPerPage) > tileTypes.length) {
			end = tileTypes.length;
		}
		
		for (int i = end - tilesPerPage; i < end; i++) {
			TilePos pos = tilePositions[i];
			final int tx = pos.getX();
			final int ty = pos.getY();
			
			graphics.drawImage(frameImage, tx, ty - scrollOffset, 0);
			if (tileTypes[i] >= 0) {
				// The item image sits 17 pixels right of and 7 pixels below its frame's corner.
				graphics.drawImage(tileImages[i], tx + 17, (ty + 7)
						- scrollOffset, 0);
			}
		}
		
		if (hasSparkles) {
			for (int i = 0; i < sparkles.length; i++) {
				sparkles[i].paint(graphics);
			}
		}
	}
}
