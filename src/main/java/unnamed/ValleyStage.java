/*
 * Lays out a PuzzleLevelH stage: three cells get state 1 and four get state 3, plus mark 10 in the
 * top row. The target score is 30000.
 */
package unnamed;

import com.rennevex.minigame.Cell;

public final class ValleyStage extends PuzzleLevelH {

   protected final void setupTiles(Cell[][] cells) {
      cells[1][4].state = 1;
      cells[2][0].state = 3;
      cells[3][2].state = 3;
      cells[5][6].state = 1;
      cells[6][1].state = 3;
      cells[7][2].state = 1;
      cells[7][5].state = 3;
      cells[0][2].setMark(10);
   }

   public final int getTargetScore() {
      return 30000;
   }
}
