/*
 * Level layout with a time limit of 800 and slot ids 7, 8 and 13. It gives state 2 to grid[5][0]
 * through grid[5][7], builds its backdrop from land image 9, and targets 27000.
 */
package unnamed;

import com.rennevex.minigame.Cell;
import com.rennevex.minigame.DamageNumber;

import javax.microedition.lcdui.Image;

public class BlockedLevelC extends LevelLayout {

  public BlockedLevelC() {
    setTimeLimit(800);
    this.slotIndices = new byte[] { 7, 8, 13 };
  }

  protected void setupTiles(Cell[][] grid) {
    grid[5][0].state = 2;
    grid[5][1].state = 2;
    grid[5][2].state = 2;
    grid[5][3].state = 2;
    grid[5][4].state = 2;
    grid[5][5].state = 2;
    grid[5][6].state = 2;
    grid[5][7].state = 2;
  }

  protected final Image getBackgroundImage() {
    return DamageNumber.createLandImage(9);
  }

  /**
   * Super runs first, so the shared entries exist before entries 4 to 6 are loaded from image ids
   * 51 to 53.
   */
  protected final void initImages(Image[] images) {
    super.initImages(images);
    images[4] = loadImage(51);
    images[5] = loadImage(52);
    images[6] = loadImage(53);
  }

  protected final void initTileOffsets(int[] offsets) {
    super.initTileOffsets(offsets);
    // Values for slots 4 to 6, in the same order as slotIndices.
    offsets[4] = -90;
    offsets[5] = -100;
    offsets[6] = 100;
  }

  public int getTargetScore() {
    return 27000;
  }
}
