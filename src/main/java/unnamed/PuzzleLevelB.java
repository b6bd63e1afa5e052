/*
 * Configures a puzzle stage on AbstractStage. It has an 800-second clock and three slot indices, a
 * board of nine cells set to state 2 plus three marked cells, land background 11, three extra
 * images with their offsets, and a target of 30000.
 */
package unnamed;

import com.rennevex.minigame.Cell;
import com.rennevex.minigame.DamageNumber;

import javax.microedition.lcdui.Image;

public final class PuzzleLevelB extends AbstractStage {
    /**
     * The clock runs 800 seconds, and the stage uses these three slot indices.
     */
    public PuzzleLevelB() {
        this.setTimeLimit(800);
        this.slotIndices = new byte[]{7, 10, 12};
    }

    protected final void setupTiles(Cell[][] tiles) {
        tiles[1][5].state = 2;
        tiles[1][6].state = 2;
        tiles[2][4].state = 2;
        tiles[2][5].state = 2;
        tiles[3][0].state = 2;
        tiles[4][0].state = 2;
        tiles[5][3].state = 2;
        tiles[5][6].state = 2;
        tiles[6][6].state = 2;
        tiles[0][2].setMark(12);
        tiles[0][5].setMark(11);
        tiles[7][2].setMark(8);
    }

    protected final Image getBackgroundImage() {
        return DamageNumber.createLandImage(11);
    }

    protected final void initImages(Image[] images) {
        // The superclass fills its entries first, and entries 4 to 6 are then set here, replacing
        // anything it put there.
        super.initImages(images);
        images[4] = this.loadImage(57);
        images[5] = this.loadImage(58);
        images[6] = this.loadImage(59);
    }

    protected final void initTileOffsets(int[] offsets) {
        // As in initImages, entries 4 to 6 are written after the superclass call, so these offsets
        // are the ones that remain.
        super.initTileOffsets(offsets);
        offsets[4] = -80;
        offsets[5] = 100;
        offsets[6] = -90;
    }

    public final int getTargetScore() {
        return 30000;
    }
}
