package unnamed;

import com.rennevex.minigame.Cell;

public final class HarborStage extends PuzzleLevelF {

   protected final void setupTiles(Cell[][] cells) {
      // This and cells[4][1] are the two mark-16 cells that isGoalReached looks for in row 7.
      cells[0][3].setMark(16);
      cells[1][0].state = 2;
      cells[1][4].setMark(10);
      cells[2][1].state = 2;
      cells[2][7].state = 0;
      cells[3][6].state = 2;
      cells[3][7].state = 2;
      cells[4][1].setMark(16);
      cells[4][5].setMark(12);
      cells[5][6].setMark(11);
      cells[5][2].state = 1;
      cells[6][0].state = 2;
      cells[6][1].state = 0;
      cells[6][6].state = 2;
      cells[7][0].state = 0;
      cells[7][1].state = 2;
      cells[7][2].state = 1;
      cells[7][3].state = 1;
      cells[7][4].state = 1;
      cells[7][6].state = 0;
      cells[7][7].state = 2;
   }

   // goal reached when the score reaches the target and more than one cell of the bottom row
   // carries mark 16
   public final boolean isGoalReached() {
      boolean result = false;
      boolean scoreReached;
      // Before targetScore is reached the stage never counts as finished.
      if(this.score >= this.targetScore) {
         scoreReached = true;
      } else {
         scoreReached = false;
      }

      if(scoreReached) {
         int count = 0;

         for(int column = 0; column < 8; ++column) {
            Cell[] bottomRow = this.tiles[7];
            int newCount = count;
            if(bottomRow[column].getMark() == 16) {
               newCount = count + 1;
               // Stops at the second match. One mark-16 cell in row 7 leaves the result false.
               if(newCount > 1) {
                  return true;
               }
            }

            count = newCount;
         }
      }

      return result;
   }

   public final int getTargetScore() {
      return 22000;
   }
}
