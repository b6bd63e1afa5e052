/*
 * Level layout that gives state 2 to grid[1][0,2,4,6] and to grid[5][1,3,5,7], staggered by one,
 * and targets 20000.
 */
package unnamed;

import com.rennevex.minigame.Cell;

public final class BlockedLevelE extends IntroStage {

  protected final void setupTiles(Cell[][] grid) {
    grid[1][0].state = 2;
    grid[1][2].state = 2;
    grid[1][4].state = 2;
    grid[1][6].state = 2;
    grid[5][1].state = 2;
    grid[5][3].state = 2;
    grid[5][5].state = 2;
    grid[5][7].state = 2;
  }

  public final int getTargetScore() {
    return 20000;
  }
}
