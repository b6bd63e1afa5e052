/*
 * Level layout that mixes state 0 and state 2 cells in two groups, marks grid[7][1] and grid[7][6]
 * with 8, and targets 26000.
 */
package unnamed;

import com.rennevex.minigame.Cell;

public final class BlockedLevelF extends StageBoardC {

  protected final void setupTiles(Cell[][] grid) {
    grid[2][5].state = 0;
    grid[2][7].state = 0;
    grid[3][5].state = 2;
    grid[3][6].state = 2;
    grid[3][7].state = 2;
    grid[4][0].state = 0;
    grid[4][2].state = 0;
    grid[5][0].state = 2;
    grid[5][1].state = 2;
    grid[5][2].state = 2;
    grid[7][1].setMark(8);
    grid[7][6].setMark(8);
  }

  public final int getTargetScore() {
    return 26000;
  }
}
