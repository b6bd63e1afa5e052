/*
 * Configures a 480-second AbstractStage with slot indices 7, 13 and 10 and land background 12. It
 * has eight cells set to state 0, marks 8, 8 and 12, images 60 to 62 with their offsets, and a
 * target of 28000.
 */
package unnamed;

import com.rennevex.minigame.Cell;
import com.rennevex.minigame.DamageNumber;

import javax.microedition.lcdui.Image;

public class PuzzleLevelH extends AbstractStage {

    public PuzzleLevelH() {
        // This clock runs 480 seconds, shorter than the 800 used by several other stages.
        this.setTimeLimit(480);
        this.slotIndices = new byte[]{7, 13, 10};
    }

    protected final Image getBackgroundImage() {
        return DamageNumber.createLandImage(12);
    }

    /**
     * Unlike the image and offset setup, this is not final, so a subclass may replace the board.
     */
    protected void setupTiles(Cell[][] tiles) {
        tiles[1][5].state = 0;
        tiles[2][1].state = 0;
        tiles[4][3].state = 0;
        tiles[5][2].state = 0;
        tiles[5][7].state = 0;
        tiles[6][7].state = 0;
        tiles[7][0].state = 0;
        tiles[7][7].state = 0;
        tiles[7][2].setMark(8);
        tiles[7][4].setMark(8);
        tiles[0][4].setMark(12);
    }

    protected final void initImages(Image[] images) {
        // The superclass fills the image array first and entries 4 to 6 are replaced afterwards;
        // initTileOffsets keeps the same order.
        super.initImages(images);
        images[4] = this.loadImage(60);
        images[5] = this.loadImage(61);
        images[6] = this.loadImage(62);
    }

    protected final void initTileOffsets(int[] offsets) {
        super.initTileOffsets(offsets);
        offsets[4] = -90;
        offsets[5] = 100;
        offsets[6] = -80;
    }

    public int getTargetScore() {
        return 28000;
    }
}
