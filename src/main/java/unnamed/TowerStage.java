/*
 * Lays out the tower stage on BlockedLevelC: mark 14 in the top-right cell and state 0 on seven
 * cells, four of them in the bottom row. The target score is 28000.
 */
package unnamed;

import com.rennevex.minigame.Cell;

public final class TowerStage extends BlockedLevelC {

   protected final void setupTiles(Cell[][] cells) {
      cells[0][7].setMark(14);
      cells[2][3].state = 0;
      cells[2][4].state = 0;
      cells[3][7].state = 0;
      cells[7][0].state = 0;
      cells[7][1].state = 0;
      cells[7][6].state = 0;
      cells[7][7].state = 0;
   }

   public final int getTargetScore() {
      return 28000;
   }
}
