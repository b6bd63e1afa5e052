package unnamed;

import com.rennevex.minigame.Cell;

/** Stage I: variant of stage G with its own cell layout, one mark at (0,4) and its own score goal. */
public final class StageBoardI extends StageBoardG {
    /**
     * With no super call, stage G's cells are replaced, while its clock, backdrop, images and
     * offsets still apply.
     */
    protected final void setupTiles(Cell[][] tiles) {
        final Cell[][] g = tiles;
        g[0][2].state = 2;  g[0][5].state = 2;  g[3][7].state = 2;
        g[4][3].state = 0;  g[4][4].state = 1;  g[5][1].state = 1;
        g[5][6].state = 1;  g[6][0].state = 2;  g[6][1].state = 0;
        g[6][6].state = 0;  g[7][1].state = 1;  g[7][6].state = 0;
        g[0][4].setMark(9);
    }
    public final int getTargetScore()
    {
    	return 33000;
    }
}
