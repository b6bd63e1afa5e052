/*
 * Fills a level's image, sprite and tile-position tables from one id scheme: slots 0 to 2 use
 * fixed ids, slot 3 uses 3 plus variant, and slots 4 to 6 use the three ids in slotIndices. The
 * sprite and position tables share these indices, so each sprite lines up with its position.
 */
package unnamed;

import com.rennevex.minigame.Cell;

import javax.microedition.lcdui.Image;

public abstract class BlockedLevelBase extends com.rennevex.minigame.Level {

  /**
   * Does nothing here; subclasses override it to set cell states and marks.
   */
  protected void setupTiles(Cell[][] grid) { }

  protected final void initSprites(AnimatedSprite[] sprites) {
    sprites[0] = loadSprite(0);
    sprites[1] = loadSprite(1);
    sprites[2] = loadSprite(2);
    // For example, variant 1 loads sprite 4 into slot 3.
    sprites[3] = loadSprite(3 + variant);
    sprites[4] = loadSprite(slotIndices[0]);
    sprites[5] = loadSprite(slotIndices[1]);
    sprites[6] = loadSprite(slotIndices[2]);
  }

  protected Image getBackgroundImage() {
    return null;
  }

  /**
   * Entries 4 to 7 and 13 are left unfilled here. The method also sets layerCount to 1 and
   * imagesLoaded to true.
   */
  protected void initImages(Image[] images) {
    images[0] = loadImage(0);
    images[1] = loadImage(1);
    images[2] = loadImage(2);
    images[3] = loadImage(3 + variant);
    images[15] = loadImage(107);
    images[14] = loadImage(100);
    images[9] = loadImage(101);
    images[8] = loadImage(102);
    images[11] = loadImage(103);
    images[12] = loadImage(104);
    images[16] = loadImage(105);
    images[10] = loadImage(106);
    layerCount = 1;
    imagesLoaded = true;
  }

  protected final void initTileSprites(TilePos[] positionMap) {
    positionMap[0] = tilePositions[0];
    positionMap[1] = tilePositions[1];
    positionMap[2] = tilePositions[2];
    // Indexed by the same ids as initSprites, so each sprite gets its matching position.
    positionMap[3] = tilePositions[3 + variant];
    positionMap[4] = tilePositions[slotIndices[0]];
    positionMap[5] = tilePositions[slotIndices[1]];
    positionMap[6] = tilePositions[slotIndices[2]];
  }

  protected void initTileOffsets(int[] values) {
    values[0] = 80;
    values[1] = 90;
    values[2] = 100;
    values[3] = -80;
  }
}
