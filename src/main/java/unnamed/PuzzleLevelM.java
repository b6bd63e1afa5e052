/*
 * Configures an 800-second AbstractStage that starts at row 7, has shuffled set, and picks a
 * random drop interval. Its board has five cells in state 2 and two in state 0, with a target of
 * 23000.
 */
package unnamed;

import com.rennevex.minigame.Cell;
import com.rennevex.minigame.DamageNumber;

import javax.microedition.lcdui.Image;

public final class PuzzleLevelM extends AbstractStage {
    public PuzzleLevelM() {
        this.startRow = 7;
        this.setTimeLimit(800);
        this.shuffled = true;
        // nextInt(3) yields 0, 1 or 2, so the interval is 12, 13 or 14, chosen again each time the
        // stage is built.
        this.dropInterval = 12 + GeneralUtil.random.nextInt(3);
        this.slotIndices = new byte[]{13, 6, 8};
    }

    protected final void setupTiles(Cell[][] tiles) {
        tiles[1][1].state = 2;
        tiles[1][3].state = 2;
        tiles[4][3].state = 2;
        tiles[6][4].state = 2;
        tiles[6][6].state = 2;
        tiles[2][5].state = 0;
        tiles[2][7].state = 0;
    }

    /**
     * The background is land image 2, and images 30 to 32 below are the same set PuzzleLevelF uses.
     */
    protected final Image getBackgroundImage() {
        return DamageNumber.createLandImage(2);
    }

    protected final void initImages(Image[] images) {
        super.initImages(images);
        images[4] = this.loadImage(30);
        images[5] = this.loadImage(31);
        images[6] = this.loadImage(32);
    }

    protected final void initTileOffsets(int[] offsets) {
        // As with the images, entries 4 to 6 are written after the superclass call, so these
        // offsets replace any base values.
        super.initTileOffsets(offsets);
        offsets[4] = -70;
        offsets[5] = 90;
        offsets[6] = -80;
    }

    public final int getTargetScore() {
        return 23000;
    }
}
