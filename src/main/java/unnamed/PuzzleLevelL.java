/*
 * Configures a 480-second LevelLayout stage with slot indices 13, 12 and 7 and land background 6.
 * It has eight cells in state 2 or 0 and mark 8 at row 7, column 7, images 42 to 44 with their
 * offsets, and a target of 26000.
 */
package unnamed;

import com.rennevex.minigame.Cell;
import com.rennevex.minigame.DamageNumber;

import javax.microedition.lcdui.Image;

/**
 * This class is not final because PuzzleLevelI extends it and replaces only setupTiles and
 * getTargetScore.
 */
public class PuzzleLevelL extends LevelLayout {

    public PuzzleLevelL() {
        this.setTimeLimit(480);
        this.slotIndices = new byte[]{13, 12, 7 };
    }

    protected void setupTiles(Cell[][] tiles) {
        tiles[1][1].state = 2;
        tiles[3][2].state = 2;
        tiles[3][4].state = 2;
        tiles[3][7].state = 2;
        tiles[1][6].state = 0;
        tiles[1][7].state = 0;
        tiles[6][1].state = 0;
        tiles[6][2].state = 0;
        tiles[7][7].setMark(8);
    }

    protected final Image getBackgroundImage() {
        return DamageNumber.createLandImage(6);
    }

    protected final void initImages(Image[] images) {
        // Entries 4 to 6 are set after the superclass call. Being final, this and initTileOffsets
        // are kept as they are by PuzzleLevelI.
        super.initImages(images);
        images[4] = this.loadImage(42);
        images[5] = this.loadImage(43);
        images[6] = this.loadImage(44);
    }

    protected final void initTileOffsets(int[] offsets) {
        super.initTileOffsets(offsets);
        offsets[4] = -80;
        offsets[5] = -80;
        offsets[6] = 90;
    }

    public int getTargetScore() {
        return 26000;
    }
}
