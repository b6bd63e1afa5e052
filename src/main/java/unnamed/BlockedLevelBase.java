package unnamed;

import com.rennevex.minigame.Cell;

import javax.microedition.lcdui.Image;

public abstract class BlockedLevelBase extends com.rennevex.minigame.Level {

  /**
   * Must hold at least three entries before loadSprites or loadPoints runs. Null throws
   * NullPointerException and fewer entries throw ArrayIndexOutOfBoundsException.
   */
  protected byte[] slotEnemyTypes;   // indices used for slots 4 to 6

  protected void setupTiles(Cell[][] grid) { }

  protected final void loadSprites(AnimatedSprite[] sprites) {
    sprites[0] = loadSprite(0);
    sprites[1] = loadSprite(1);
    sprites[2] = loadSprite(2);
    // Slot 3 follows variant. For example, variant 1 loads sprite 4.
    sprites[3] = loadSprite(3 + variant);
    sprites[4] = loadSprite(slotEnemyTypes[0]);
    sprites[5] = loadSprite(slotEnemyTypes[1]);
    sprites[6] = loadSprite(slotEnemyTypes[2]);
  }

  protected Image getBackgroundImage() {
    return null;
  }

  protected void loadImages(Image[] images) {
    images[0] = loadImage(0);
    images[1] = loadImage(1);
    images[2] = loadImage(2);
    // Entries 4 to 7 and 13 are left unset here, so subclasses fill 4 to 6.
    images[3] = loadImage(3 + variant);
    images[15] = loadImage(107);
    images[14] = loadImage(100);
    images[9] = loadImage(101);
    images[8] = loadImage(102);
    images[11] = loadImage(103);
    images[12] = loadImage(104);
    images[16] = loadImage(105);
    images[10] = loadImage(106);
    // Set only after every image has loaded.
    layerCount = 1;
    imagesLoaded = true;
  }

  protected final void loadPoints(TilePos[] positionMap) {
    positionMap[0] = TILE_POSITIONS[0];
    positionMap[1] = TILE_POSITIONS[1];
    positionMap[2] = TILE_POSITIONS[2];
    // Indexed by the same ids as loadSprites, so each sprite gets its matching position.
    positionMap[3] = TILE_POSITIONS[3 + variant];
    positionMap[4] = TILE_POSITIONS[slotEnemyTypes[0]];
    positionMap[5] = TILE_POSITIONS[slotEnemyTypes[1]];
    positionMap[6] = TILE_POSITIONS[slotEnemyTypes[2]];
  }

  /**
   * Only slots 0 to 3 are set. Subclasses call super and then add 4 to 6.
   */
  protected void loadValues(int[] values) {
    values[0] = 80;
    values[1] = 90;
    values[2] = 100;
    values[3] = -80;
  }
}
