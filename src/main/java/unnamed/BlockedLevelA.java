/*
 * Level layout that gives state 0 to two 2x2 cell blocks and state 2 to grid[5][2] through
 * grid[5][5], marks grid[0][5] with 9, and targets 25000.
 */
package unnamed;

import com.rennevex.minigame.Cell;

public final class BlockedLevelA extends LevelTwoScene {

  protected final void setupTiles(Cell[][] grid) {
    grid[1][1].state = 0;
    grid[1][2].state = 0;
    grid[1][5].state = 0;
    grid[1][6].state = 0;
    grid[2][1].state = 0;
    grid[2][2].state = 0;
    grid[2][5].state = 0;
    grid[2][6].state = 0;
    grid[5][2].state = 2;
    grid[5][3].state = 2;
    grid[5][4].state = 2;
    grid[5][5].state = 2;
    grid[0][5].setMark(9);
  }

  public final int getTargetScore() {
    return 25000;
  }
}
