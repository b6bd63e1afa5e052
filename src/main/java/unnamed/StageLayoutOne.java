package unnamed;

import com.rennevex.minigame.Cell;

/**
 * Stage variant with its own tile layout and target score.
 */
public final class StageLayoutOne extends LevelThreeScene {

   /**
    * Initializes tile states for this layout.
    */
   protected final void setupTiles(Cell[][] board) {
      // Only these twelve cells get a new state here; every other cell keeps the state it had
      // before this call.
      board[1][0].state = 2;
      board[1][1].state = 3;
      board[1][2].state = 2;
      board[1][5].state = 3;
      board[1][6].state = 2;
      board[1][7].state = 3;
      board[3][2].state = 2;
      board[3][3].state = 3;
      board[5][4].state = 2;
      board[5][5].state = 2;
      board[7][1].state = 2;
      board[7][6].state = 2;
   }

   /**
    * Returns the target score.
    * @return target score.
   */
  public final int getTargetScore() {
return 28000;
}
}
