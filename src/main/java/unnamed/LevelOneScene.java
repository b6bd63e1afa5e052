/*
 * Lays out the starting cell states for one level and sets its target score of 27000; everything
 * else is inherited from StageBoardC.
 */
package unnamed;

import com.rennevex.minigame.Cell;

public final class LevelOneScene extends StageBoardC {
    /**
     * Each of the three rows set here mirrors about the middle of cells 0 to 7.
     */
    protected final void setupTiles(Cell[][] cells) {
        Cell[] cellsRow = cells[1];
        cellsRow[2].state = 2;
        cellsRow[3].state = 2;
        cellsRow[4].state = 2;
        cellsRow[5].state = 2;
        cellsRow = cells[2];
        cellsRow[0].state = 0;
        cellsRow[1].state = 0;
        cellsRow[6].state = 0;
        cellsRow[7].state = 0;
        cellsRow = cells[6];
        cellsRow[1].state = 1;
        cellsRow[2].state = 1;
        cellsRow[5].state = 1;
        cellsRow[6].state = 1;
    }

    public final int getTargetScore() {
        return 27000;
    }
}
