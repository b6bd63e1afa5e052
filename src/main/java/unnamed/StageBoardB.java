package unnamed;

import com.rennevex.minigame.Cell;

/** Stage B: dense cell layout with several marks and its score goal. */
public final class StageBoardB extends LevelThreeScene {
    protected final void setupTiles(Cell[][] tiles) {
        tiles[0][0].state = 2;  tiles[0][1].state = 3;  tiles[0][6].state = 2;
        tiles[1][1].state = 2;  tiles[1][6].state = 2;  tiles[3][3].state = 1;
        tiles[3][4].state = 1;  tiles[4][2].state = 2;  tiles[4][5].state = 3;
        tiles[5][1].state = 0;  tiles[5][3].state = 2;  tiles[5][4].state = 2;
        tiles[5][6].state = 0;  tiles[6][0].state = 3;  tiles[6][2].state = 3;
        tiles[6][5].state = 1;  tiles[6][7].state = 2;  tiles[7][0].state = 0;
        tiles[7][2].state = 0;  tiles[7][4].state = 0;  tiles[7][5].state = 3;
        tiles[0][2].setMark(16); tiles[1][3].setMark(12); tiles[3][5].setMark(10);
        tiles[4][3].setMark(16); tiles[5][2].setMark(10); tiles[7][3].setMark(8);
        tiles[7][5].setMark(8);
    }
    /** True once the goal is reached and at least two cells of the bottom row carry mark 16. */
    public final boolean isGoalReached() {
        // Until the score reaches the goal, the bottom row is not scanned and false is returned.
        boolean scoreReached = score >= targetScore;
        if (scoreReached) {
            int count = 0;
            for (int i = 0; i < 8; i++) {
                Cell cell = tiles[7][i];
                // Pre-increment makes count exceed 1 on the second mark-16 cell, so the scan stops
                // there; columns 0..7 are checked.
                if (cell.getMark() == 16 && ++count > 1) return true;
            }
        }
        return false;
    }
    public final int getTargetScore()
    {
    	return 25000;
    }
}
