/*
 * Lays out a StageLayoutTwo stage: five cells get state 1 and four get state 0. The top row gets
 * one mark-12 cell and the bottom row two mark-8 cells, and getTargetScore returns 33000.
 */
package unnamed;

import com.rennevex.minigame.Cell;

public final class VolcanoStage extends StageLayoutTwo {

   protected final void setupTiles(Cell[][] cells) {
      cells[1][3].state = 1;
      cells[1][4].state = 1;
      cells[3][1].state = 1;
      cells[4][0].state = 0;
      cells[4][1].state = 1;
      cells[4][5].state = 0;
      cells[5][0].state = 0;
      cells[5][6].state = 0;
      cells[6][7].state = 1;
      cells[0][5].setMark(12);
      cells[7][2].setMark(8);
      cells[7][5].setMark(8);
   }

   public final int getTargetScore() {
      return 33000;
   }
}
