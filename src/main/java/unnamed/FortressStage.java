package unnamed;

import com.rennevex.minigame.Cell;

public final class FortressStage extends LevelThreeScene {

   protected final void setupTiles(Cell[][] cells) {
      cells[0][2].state = 3;
      cells[0][4].state = 0;
      cells[1][3].state = 2;
      cells[1][5].state = 1;
      cells[1][6].state = 2;
      cells[2][6].state = 1;
      cells[2][7].state = 2;
      cells[3][1].state = 2;
      cells[3][7].state = 3;
      cells[4][1].state = 0;
      cells[4][2].state = 1;
      cells[4][3].state = 3;
      cells[4][7].state = 2;
      cells[5][1].state = 2;
      cells[5][6].state = 2;
      cells[6][5].state = 2;
      cells[7][0].state = 2;
      cells[7][1].state = 3;
      cells[7][4].state = 3;
      cells[7][5].state = 1;
      cells[7][6].state = 0;
      cells[7][7].state = 2;
      cells[0][3].setMark(10);
      // Two cells start with mark 16, the value isGoalReached counts in row 7.
      cells[0][6].setMark(16);
      cells[2][2].setMark(9);
      cells[3][2].setMark(16);
      cells[7][2].setMark(8);
      cells[7][3].setMark(8);
   }

   // goal reached when the score reaches the target and more than one cell of the bottom row
   // carries mark 16
   public final boolean isGoalReached() {
      boolean result = false;
      boolean scoreReached;
      // Until score reaches targetScore, this always returns false.
      if(this.score >= this.targetScore) {
         scoreReached = true;
      } else {
         scoreReached = false;
      }

      if(scoreReached) {
         int count = 0;

         for(int column = 0; column < 8; ++column) {
            // Assumes row 7 exists and has at least eight cells.
            Cell[] bottomRow = this.tiles[7];
            int newCount = count;
            if(bottomRow[column].getMark() == 16) {
               newCount = count + 1;
               // Returns on the second mark-16 cell. With marks at columns 2 and 5 it returns true
               // at column 5; a single one is not enough.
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
      return 23000;
   }
}
