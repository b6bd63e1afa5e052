package unnamed;

import com.rennevex.minigame.Cell;

/** Stage A: cell layout and score goal. */
public final class StageBoardA extends LevelThreeScene {
    /**
     * Indices read tiles[row][column]; every row and column used here lies in 0..7.
     */
    protected final void setupTiles(Cell[][] tiles) {
        tiles[1][5].state = 3;  tiles[2][2].state = 1;  tiles[4][0].state = 3;
        tiles[4][7].state = 3;  tiles[5][2].state = 3;  tiles[6][4].state = 1;
        tiles[2][4].setMark(11);  tiles[7][5].setMark(8);
    }   // cell states first, then marks
    public final int getTargetScore()
    {
    	return 27000;
    }
}
