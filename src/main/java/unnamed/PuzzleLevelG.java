/*
 * A MarshStage board whose goal needs both a score and a position. setupTiles sets cell states and
 * places marks 16, 10, 12, 11 and 8. isGoalReached adds a row-7 check to the score test, and the
 * target is 21000.
 */
package unnamed;

import com.rennevex.minigame.Cell;

public final class PuzzleLevelG extends MarshStage {
    protected final void setupTiles(Cell[][] tiles) {
        // The piece marked 16 starts at row 0, column 0.
        tiles[0][0].setMark(16);
        tiles[0][5].setMark(10);
        tiles[0][2].state = 2;
        tiles[0][3].state = 0;
        tiles[1][0].state = 2;
        tiles[1][1].state = 0;
        tiles[1][3].setMark(12);
        tiles[2][3].setMark(11);
        tiles[2][0].state = 2;
        tiles[4][0].state = 2;
        tiles[4][7].state = 0;
        tiles[5][6].state = 3;
        tiles[6][4].state = 1;
        tiles[6][5].state = 2;
        tiles[6][7].state = 2;
        tiles[7][0].state = 0;
        tiles[7][1].setMark(8);
        tiles[7][2].setMark(8);
        tiles[7][3].state = 3;
        tiles[7][5].state = 1;
        tiles[7][6].state = 0;
        tiles[7][7].state = 3;
    }

    public final boolean isGoalReached() {
        // An equal score already counts as reached.
        boolean scoreReached = this.score >= this.targetScore;

        // Besides the score, a piece marked 16 has to be in the bottom row.
        if (scoreReached) {
            for (int column = 0; column < 8; ++column) {
                // The loop walks the columns of row 7.
                if (this.tiles[7][column].getMark() == 16) {
                    // The first column holding mark 16 ends the search. With enough score and that
                    // piece in column 3, for example, this returns true.
                    return true;
                }
            }
        }

        // A score below target, or no mark 16 anywhere in row 7, gives false.
        return false;
    }

    public final int getTargetScore() {
        return 21000;
    }
}
