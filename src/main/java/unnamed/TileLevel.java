package unnamed;

import com.rennevex.minigame.Cell;

public final class TileLevel extends LevelThreeScene {
    /**
     * Indexes reach [7] outer and [5] inner, so smaller grids or null cells throw here.
     */
    protected final void setupTiles(Cell[][] cells) {
        cells[0][2].kind = 2;
        cells[1][2].kind = 2;
        cells[2][2].kind = 2;
        cells[3][2].kind = 2;
        cells[4][1].kind = 2;
        cells[4][2].kind = 2;
        cells[4][3].kind = 2;
        cells[4][4].kind = 2;
        cells[4][5].kind = 2;
        cells[5][2].kind = 2;
        cells[7][4].kind = 2;

        cells[2][3].setContent(14);
    }

    @Override public final int getTimeLimit() {
        return 30000;
    }
}
