package unnamed;

import com.rennevex.minigame.Cell;

/** Stage E: variant of stage C with cell states in rows 2 and 4, one mark at (0,3) and its own score goal. */
public final class StageBoardE extends StageBoardC {
    /**
     * With no super call, stage C's cells are replaced, while the clock, backdrop, images and
     * offsets still come from stage C.
     */
    protected final void setupTiles(Cell[][] tiles) {
        tiles[2][1].state = 0;  tiles[2][3].state = 0;  tiles[2][5].state = 0;
        tiles[2][7].state = 0;  tiles[4][0].state = 2;  tiles[4][2].state = 2;
        tiles[4][4].state = 2;  tiles[4][6].state = 2;  tiles[0][3].setMark(11);
    }
    public final int getTargetScore()
    {
    	return 25000;
    }
}
