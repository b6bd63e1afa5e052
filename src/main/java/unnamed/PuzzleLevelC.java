/*
 * Sets up a LevelThreeScene stage. setupTiles puts six cells in state 0 and two bottom-row cells
 * in state 3, and the target score is 29000.
 */
package unnamed;

import com.rennevex.minigame.Cell;

public final class PuzzleLevelC extends LevelThreeScene {
    protected final void setupTiles(Cell[][] tiles) {
        tiles[1][7].state = 0;
        tiles[2][0].state = 0;
        tiles[2][6].state = 0;
        tiles[3][1].state = 0;
        tiles[5][2].state = 0;
        tiles[6][5].state = 0;
        tiles[7][3].state = 3;
        tiles[7][4].state = 3;
    }

    public final int getTargetScore() {
        return 29000;
    }
}
