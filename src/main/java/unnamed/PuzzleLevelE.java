/*
 * Sets up a ChapterTwoStage board. setupTiles assigns states to twenty-one cells across rows 0 to
 * 4, 6 and 7 and marks two bottom-row cells with 8, and getTargetScore returns 29511.
 */
package unnamed;

import com.rennevex.minigame.Cell;

public final class PuzzleLevelE extends ChapterTwoStage {
    protected final void setupTiles(Cell[][] tiles) {
        tiles[0][2].state = 1;
        tiles[0][7].state = 3;
        tiles[1][0].state = 2;
        tiles[1][6].state = 2;
        tiles[2][5].state = 1;
        tiles[3][3].state = 3;
        tiles[3][4].state = 2;
        tiles[4][1].state = 2;
        tiles[4][2].state = 0;
        tiles[4][3].state = 0;
        tiles[4][4].state = 3;
        tiles[4][5].state = 2;
        tiles[6][0].state = 3;
        tiles[6][1].state = 2;
        tiles[6][3].state = 0;
        tiles[6][5].state = 2;
        tiles[6][6].state = 1;
        tiles[6][7].state = 2;
        tiles[7][3].state = 2;
        tiles[7][4].state = 1;
        tiles[7][5].state = 0;
        tiles[7][2].setMark(8);
        // Cell 7,5 takes state 0 a few lines above and also receives mark 8 here.
        tiles[7][5].setMark(8);
    }

    public final int getTargetScore() {
        return 29511;
    }
}
