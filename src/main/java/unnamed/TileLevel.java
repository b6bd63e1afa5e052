/*
 * Sets up a level by giving a fixed set of grid cells state 2, marking one cell and fixing the
 * target score.
 */
package unnamed;

import com.rennevex.minigame.Cell;

public final class TileLevel extends LevelThreeScene {
    protected final void setupTiles(Cell[][] cells) {
        // Indexes reach 7 in the first dimension and 5 in the second, so a smaller grid throws
        // ArrayIndexOutOfBoundsException.
        cells[0][2].state = 2;
        cells[1][2].state = 2;
        cells[2][2].state = 2;
        cells[3][2].state = 2;
        cells[4][1].state = 2;
        cells[4][2].state = 2;
        cells[4][3].state = 2;
        cells[4][4].state = 2;
        cells[4][5].state = 2;
        cells[5][2].state = 2;
        cells[7][4].state = 2;

        cells[2][3].setMark(14);
    }

    @Override public final int getTargetScore() {
        return 30000;
    }
}
