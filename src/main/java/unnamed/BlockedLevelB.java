/*
 * Level layout that gives state 0 to five cells, marks grid[1][5] with 10, and targets 23000.
 */
package unnamed;

import com.rennevex.minigame.Cell;

public final class BlockedLevelB extends IntroStage {

  protected final void setupTiles(Cell[][] grid) {
    grid[1][0].state = 0;
    grid[1][2].state = 0;
    grid[6][5].state = 0;
    grid[6][6].state = 0;
    grid[6][7].state = 0;
    grid[1][5].setMark(10);
  }

  public final int getTargetScore() {
    return 23000;
  }
}
