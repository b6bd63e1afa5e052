package unnamed;

import com.rennevex.minigame.Cell;

public final class MazeLevel extends ChapterOneStage {

  protected final void setupTiles(Cell[][] grid) {
    grid[1][0].state = 0;
    grid[1][2].state = 2;
    grid[1][4].state = 0;
    grid[2][1].state = 0;
    grid[2][2].state = 3;
    grid[2][3].state = 1;
    grid[3][3].state = 2;
    grid[3][7].state = 2;
    grid[4][1].state = 3;
    grid[4][4].state = 2;
    grid[5][0].state = 3;
    grid[5][3].state = 3;
    grid[5][5].state = 0;
    grid[6][2].state = 2;
    grid[6][4].state = 2;
    grid[6][5].state = 2;
    grid[6][6].state = 0;
    grid[7][6].state = 3;
    // The same cell is set twice, and the later value 1 is the one that stays.
    grid[7][6].state = 1;
    grid[0][5].setMark(11);
    grid[1][3].setMark(15);
    grid[2][4].setMark(12);
    grid[7][3].setMark(8);
    grid[7][5].setMark(8);
  }

  /** True once the score goal is reached and a cell in the last row has a mark of at least 15. */
  public final boolean isGoalReached() {
    // A 0/1 flag for whether the score has reached the target.
    int scoreReached = score >= targetScore ? 1 : 0;
    if (scoreReached != 0) {
      // Scans columns 0 to 7 of row 7, so the grid needs at least eight columns.
      for (int col = 0; col < 8; col++) {
        if (tiles[7][col].getMark() >= 15) {
          return true;
        }
      }
    }
    return false;
  }

  public final int getTargetScore() {
    return 25000;
  }
}
