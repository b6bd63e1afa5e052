/*
 * Sets up a ChapterOneStage puzzle. setupTiles assigns states to twelve cells of the grid and puts
 * mark 10 on row 0, column 5, and getTargetScore returns 30000.
 */
package unnamed;

import com.rennevex.minigame.Cell;

public final class PuzzleLevelA extends ChapterOneStage {
    protected final void setupTiles(Cell[][] tiles) {
        tiles[1][5].state = 0;
        tiles[2][1].state = 2;
        tiles[3][2].state = 3;
        tiles[4][1].state = 2;
        tiles[4][2].state = 2;
        tiles[4][3].state = 0;
        tiles[4][5].state = 2;
        tiles[4][6].state = 3;
        tiles[5][6].state = 0;
        tiles[6][6].state = 2;
        tiles[7][0].state = 2;
        tiles[7][2].state = 2;
        tiles[0][5].setMark(10);
    }

    public final int getTargetScore() {
        return 30000;
    }
}
