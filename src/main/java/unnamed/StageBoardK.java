package unnamed;

import com.rennevex.minigame.Cell;

/** Stage K: variant of stage G with its own cell layout, one mark at (1,0) and its own score goal. */
public final class StageBoardK extends StageBoardG {
    /**
     * Replaces stage G's cell layout rather than extending it; the mark at row 1, column 0 is 14.
     */
    protected final void setupTiles(Cell[][] tiles) {
        tiles[0][4].state = 0;  tiles[0][5].state = 0;  tiles[3][1].state = 0;
        tiles[4][0].state = 0;  tiles[4][1].state = 0;  tiles[5][1].state = 0;
        tiles[5][5].state = 0;  tiles[7][3].state = 0;  tiles[7][6].state = 0;
        tiles[1][0].setMark(14);
    }

    public final int getTargetScore()
    {
    	return 32500;
    }
}
