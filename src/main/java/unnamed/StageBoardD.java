package unnamed;

import com.rennevex.minigame.Cell;

/** Stage D: cell states in rows 2, 6 and 7, and its score goal. */
public final class StageBoardD extends PuzzleLevelK {
    /**
     * Row 7 takes state 2 on the even columns 0..6; rows 2 and 6 take state 0.
     */
    protected final void setupTiles(Cell[][] tiles) {
        tiles[2][2].state = 0;  tiles[2][5].state = 0;  tiles[6][1].state = 0;
        tiles[6][3].state = 0;  tiles[6][5].state = 0;  tiles[6][7].state = 0;
        tiles[7][0].state = 2;  tiles[7][2].state = 2;  tiles[7][4].state = 2;
        tiles[7][6].state = 2;
    }
    public final int getTargetScore()
    {
    	return 26500;
    }
}
