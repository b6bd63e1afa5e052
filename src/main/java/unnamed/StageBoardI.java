package unnamed;

import com.rennevex.minigame.Cell;

/** Stage I: variant of stage G with its own cell layout, one mark at (0,4) and its own score goal. */
public final class StageBoardI extends StageBoardG {
    /**
     * With no super call, stage G's cells are replaced, while its clock, backdrop, images and
     * offsets still apply.
     */
    protected final void setupTiles(Cell[][] tiles) {
        tiles[0][2].state = 2;  tiles[0][5].state = 2;  tiles[3][7].state = 2;
        tiles[4][3].state = 0;  tiles[4][4].state = 1;  tiles[5][1].state = 1;
        tiles[5][6].state = 1;  tiles[6][0].state = 2;  tiles[6][1].state = 0;
        tiles[6][6].state = 0;  tiles[7][1].state = 1;  tiles[7][6].state = 0;
        tiles[0][4].setMark(9);
    }
    public final int getTargetScore()
    {
    	return 33000;
    }
}
