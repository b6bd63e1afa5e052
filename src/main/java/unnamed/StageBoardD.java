package unnamed;

import com.rennevex.minigame.Cell;

/** Stage D: cell states in rows 2, 6 and 7, and its score goal. */
public final class StageBoardD extends PuzzleLevelK {
    /**
     * Row 7 takes state 2 on the even columns 0..6; rows 2 and 6 take state 0.
     */
    protected final void setupTiles(Cell[][] tiles) {
        final Cell[][] g = tiles;
        g[2][2].state = 0;  g[2][5].state = 0;  g[6][1].state = 0;
        g[6][3].state = 0;  g[6][5].state = 0;  g[6][7].state = 0;
        g[7][0].state = 2;  g[7][2].state = 2;  g[7][4].state = 2;
        g[7][6].state = 2;
    }
    public final int getTargetScore()
    {
    	return 26500;
    }
}
