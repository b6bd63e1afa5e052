package unnamed;

import com.rennevex.minigame.Cell;

/** Stage O: six cells in state 0 along two diagonals, and its score goal. */
public final class StageBoardO extends PuzzleLevelF {
    /**
     * (1,1) and (2,2) lie on the main diagonal; the other four cells have row plus column equal to
     * 10.
     */
    protected final void setupTiles(Cell[][] tiles) {
        final Cell[][] g = tiles;
        g[1][1].state = 0;  g[2][2].state = 0;  g[4][6].state = 0;
        g[5][5].state = 0;  g[6][4].state = 0;  g[7][3].state = 0;
    }
    public final int getTargetScore()
    {
    	return 25000;
    }
}
