package unnamed;

import com.rennevex.minigame.Cell;

/**
 * Inherits the 800-second clock, slots, images and offsets from PuzzleLevelD. The board, the
 * goal and the target are replaced.
 */
public final class PuzzleLevelN extends PuzzleLevelD {
    /**
     * The two pieces marked 16 start at [0][5] and [5][2], both off the bottom row.
     */
    protected final void setupTiles(Cell[][] tiles) {
        tiles[0][2].state = 0;
        tiles[0][3].setMark(12);
        tiles[0][4].setMark(11);
        tiles[0][5].setMark(16);
        tiles[0][6].state = 2;
        tiles[1][2].state = 2;
        tiles[1][3].state = 2;
        tiles[1][5].state = 0;
        tiles[1][6].state = 2;
        tiles[3][3].setMark(11);
        tiles[5][1].state = 0;
        tiles[5][2].setMark(16);
        tiles[5][3].state = 0;
        tiles[5][6].state = 0;
        tiles[6][0].state = 3;
        tiles[6][1].state = 0;
        tiles[6][2].state = 2;
        tiles[6][3].state = 1;
        tiles[6][4].state = 1;
        tiles[6][6].state = 0;
        tiles[6][7].state = 3;
        tiles[7][0].state = 3;
        tiles[7][1].state = 0;
        tiles[7][2].setMark(8);
        tiles[7][5].setMark(8);
        tiles[7][6].state = 0;
        tiles[7][7].state = 3;
    }

    /**
     * Returns false when the score is short, or when fewer than two mark-16 pieces are in row 7.
     */
    public final boolean isGoalReached() {
        boolean scoreReached = this.score >= this.targetScore;
        // Besides the score, both pieces marked 16 have to be in the bottom row.
        if (scoreReached) {
            int count = 0;

            for (int i = 0; i < 8; ++i) {
                if (this.tiles[7][i].getMark() == 16) {
                    ++count;
                }

                // Stops as soon as a second one is found, so the rest of the row is not scanned.
                if (count > 1) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * This target is the lowest of these stages because of the extra condition on the marked
     * pieces.
     */
    public final int getTargetScore() {
        return 19000;
    }
}
