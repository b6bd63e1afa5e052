package unnamed;

import com.rennevex.minigame.Cell;

/** Stage E: variant of stage C with cell states in rows 2 and 4, one mark at (0,3) and its own score goal. */
public final class StageBoardE extends StageBoardC {
    /**
     * With no super call, stage C's cells are replaced, while the clock, backdrop, images and
     * offsets still come from stage C.
     */
    protected final void setupTiles(Cell[][] tiles) {
        final Cell[][] g = tiles;
        g[2][1].state = 0;  g[2][3].state = 0;  g[2][5].state = 0;
        g[2][7].state = 0;  g[4][0].state = 2;  g[4][2].state = 2;
        g[4][4].state = 2;  g[4][6].state = 2;  g[0][3].setMark(11);
    }
    public final int getTargetScore()
    {
    	return 25000;
    }
}
