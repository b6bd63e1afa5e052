/*
 * A BlockedLevelC board. setupTiles assigns states down columns 6 and 1 and at row 7, column 2,
 * and marks cell 2,3 with 10, with a target of 29000.
 */
package unnamed;

import com.rennevex.minigame.Cell;

public final class PuzzleLevelJ extends BlockedLevelC {
    protected final void setupTiles(Cell[][] tiles) {
        tiles[0][6].state = 0;
        tiles[1][6].state = 2;
        tiles[2][6].state = 0;
        tiles[2][3].setMark(10);
        tiles[2][1].state = 0;
        tiles[3][1].state = 0;
        tiles[4][1].state = 2;
        tiles[7][2].state = 2;
        tiles[7][2].state = 0;
        tiles[7][2].state = 2;
    }

    public final int getTargetScore() {
        return 29000;
    }
}
