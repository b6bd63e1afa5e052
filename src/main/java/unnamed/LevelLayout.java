/*
 * Fills a level's sprite, image and tile-position tables from fixed ids 3 to 5, the level's
 * variant and its three slotIndices, and sets the first four tile offsets.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import com.rennevex.minigame.Level;

public abstract class LevelLayout extends Level {
	/**
	 * sprites needs 7 slots and slotIndices needs at least 3 entries, each a valid sprite id.
	 */
	protected final void initSprites(AnimatedSprite[] sprites) {
		// Slots 0 to 2 always take ids 3 to 5, slot 3 the variant, and slots 4 to 6 follow
		// slotIndices; initTileSprites uses the same order.
		sprites[0] = loadSprite(3);
		sprites[1] = loadSprite(4);
		sprites[2] = loadSprite(5);
		sprites[3] = loadSprite(variant);
		sprites[4] = loadSprite(slotIndices[0]);
		sprites[5] = loadSprite(slotIndices[1]);
		sprites[6] = loadSprite(slotIndices[2]);
	}
	
	/**
	 * images must hold index 16. Variant 1 also turns on the hint, limited to 3.
	 */
	protected void initImages(Image[] images) {
		images[0] = loadImage(3);
		images[1] = loadImage(4);
		images[2] = loadImage(5);
		images[3] = loadImage(variant);
		if (variant == 1) {
			hintsLeft = 3;
			hintEnabled = true;
		}
		// Ids 100 to 107 go to fixed slots, so slots 4 to 7 and 13 are not set here.
		images[14] = loadImage(100);
		images[9] = loadImage(101);
		images[8] = loadImage(102);
		images[11] = loadImage(103);
		images[12] = loadImage(104);
		images[16] = loadImage(105);
		images[10] = loadImage(106);
		images[15] = loadImage(107);
	}
	
	/**
	 * Each slot takes the tilePositions entry for the same id as in initSprites, so the sprite and
	 * position tables line up slot for slot.
	 */
	protected final void initTileSprites(TilePos[] positions) {
		positions[0] = tilePositions[3];
		positions[1] = tilePositions[4];
		positions[2] = tilePositions[5];
		positions[3] = tilePositions[variant];
		positions[4] = tilePositions[slotIndices[0]];
		positions[5] = tilePositions[slotIndices[1]];
		positions[6] = tilePositions[slotIndices[2]];
	}
	
	/**
	 * Only the first four offsets are set; any later entries keep their values.
	 */
	protected void initTileOffsets(int[] offsets) {
		offsets[0] = 100;
		offsets[1] = 90;
		offsets[2] = 80;
		offsets[3] = -80;
	}

}
