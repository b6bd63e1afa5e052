/*
 * Lays out the glacier stage on PuzzleLevelF: six cells get state 3 and one cell gets mark 9, with
 * a target score of 26000.
 */
package unnamed;

import com.rennevex.minigame.Cell;

public final class GlacierStage extends PuzzleLevelF {

   protected final void setupTiles(Cell[][] cells) {
      cells[0][7].state = 3;
      cells[1][4].setMark(9);
      cells[2][2].state = 3;
      cells[2][3].state = 3;
      cells[3][4].state = 3;
      cells[4][5].state = 3;
      cells[6][1].state = 3;
   }

   public final int getTargetScore() {
      return 26000;
   }
}
