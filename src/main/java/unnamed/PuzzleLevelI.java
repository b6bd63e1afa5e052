package unnamed;

import com.rennevex.minigame.Cell;

/**
 * Inherits the 480-second clock, slots, images and offsets from PuzzleLevelL. Only the board and
 * the target differ.
 */
public final class PuzzleLevelI extends PuzzleLevelL {
    protected final void setupTiles(Cell[][] tiles) {
        tiles[0][0].state = 2;
        tiles[0][4].state = 2;
        tiles[0][6].state = 2;
        tiles[1][1].state = 2;
        tiles[1][2].state = 2;
        tiles[1][6].state = 2;
        tiles[1][7].state = 2;
        tiles[7][2].state = 2;
        tiles[7][5].state = 2;
        tiles[0][2].setMark(14);
    }

    public final int getTargetScore() {
        return 27000;
    }
}
