/*
 * Level layout with a time limit of 800 and slot ids 11, 7 and 8. It sets state 2 or 3 on ten
 * scattered cells, builds its backdrop from land image 14, and targets 30000.
 */
package unnamed;

import com.rennevex.minigame.Cell;
import com.rennevex.minigame.DamageNumber;

import javax.microedition.lcdui.Image;

public final class BlockedLevelD extends AbstractStage {

  public BlockedLevelD() {
    setTimeLimit(800);
    slotIndices = new byte[] { 11, 7, 8 };
  }

  protected final void setupTiles(Cell[][] grid) {
    grid[0][7].state = 3;
    grid[1][1].state = 3;
    grid[2][3].state = 2;
    grid[3][6].state = 2;
    grid[4][4].state = 2;
    grid[5][2].state = 2;
    grid[5][6].state = 2;
    grid[6][0].state = 2;
    grid[6][5].state = 3;
    grid[7][2].state = 2;
  }

  /**
   * Super runs first, then entries 4 to 6 are loaded from image ids 66 to 68.
   */
  protected final void initImages(Image[] images) {
    super.initImages(images);
    images[4] = loadImage(66);
    images[5] = loadImage(67);
    images[6] = loadImage(68);
  }

  protected final void initTileOffsets(int[] values) {
    super.initTileOffsets(values);
    values[4] = -90;
    values[5] = 100;
    values[6] = -80;
  }

  protected final Image getBackgroundImage() {
    return DamageNumber.createLandImage(14);
  }

  public final int getTargetScore() {
    return 30000;
  }
}
