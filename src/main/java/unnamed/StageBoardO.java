package unnamed;

import com.rennevex.minigame.Cell;

/** Stage O: six cells in state 0 along two diagonals, and its score goal. */
public final class StageBoardO extends PuzzleLevelF {
    /**
     * (1,1) and (2,2) lie on the main diagonal; the other four cells have row plus column equal to
     * 10.
     */
    protected final void setupTiles(Cell[][] tiles) {
        tiles[1][1].state = 0;  tiles[2][2].state = 0;  tiles[4][6].state = 0;
        tiles[5][5].state = 0;  tiles[6][4].state = 0;  tiles[7][3].state = 0;
    }
    public final int getTargetScore()
    {
    	return 25000;
    }
}
