/*
 * Sets up a LevelLayout stage with a 480 time limit and slot indices 6, 3, 6. Four cells of row 1
 * get state 0, four cells of row 4 get state 1, and two bottom-row cells get mark 8. The target
 * score is 25000.
 */
package unnamed;

import com.rennevex.minigame.Cell;
import com.rennevex.minigame.DamageNumber;
import javax.microedition.lcdui.Image;

public class MarshStage extends LevelLayout {

   public MarshStage() {
      this.setTimeLimit(480);
      this.slotIndices = new byte[]{6, 3, 6};
   }

   protected void setupTiles(Cell[][] cells) {
      cells[1][2].state = 0;
      cells[1][3].state = 0;
      cells[1][4].state = 0;
      cells[1][5].state = 0;
      cells[4][0].state = 1;
      cells[4][1].state = 1;
      cells[4][6].state = 1;
      cells[4][7].state = 1;
      cells[7][3].setMark(8);
      cells[7][4].setMark(8);
   }

   protected final void initImages(Image[] images) {
      // Runs the parent's loading first, then fills slots 4 to 6 with images 36 to 38, replacing
      // anything the parent put there.
      super.initImages(images);
      images[4] = this.loadImage(36);
      images[5] = this.loadImage(37);
      images[6] = this.loadImage(38);
   }

   protected final void initTileOffsets(int[] offsets) {
      // Runs the parent first so that these three entries override its values.
      super.initTileOffsets(offsets);
      offsets[4] = 100;
      offsets[5] = -90;
      offsets[6] = -90;
   }

   protected final Image getBackgroundImage() {
      return DamageNumber.createLandImage(4);
   }

   public int getTargetScore() {
      return 25000;
   }
}
