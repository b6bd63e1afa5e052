package unnamed;

import com.rennevex.minigame.Cell;

/** Stage L: six cells in state 1, one mark at (2,3) and its score goal. */
public final class StageBoardL extends LevelThreeScene {
    /**
     * With no super call, these six state-1 cells and mark 14 are this method's whole layout.
     */
    protected final void setupTiles(Cell[][] tiles) {
        tiles[1][2].state = 1;  tiles[2][1].state = 1;  tiles[3][4].state = 1;
        tiles[5][7].state = 1;  tiles[6][3].state = 1;  tiles[7][4].state = 1;
        tiles[2][3].setMark(14);
    }

    public final int getTargetScore()
    {
    	return 26000;
    }
}
