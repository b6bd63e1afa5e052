/*
 * Configures an 800-second BlockedLevelBase stage with slot indices 13, 11 and 8. It has nine
 * cells set to state 2, images 30 to 32 in entries 4 to 6 with their offsets, and a target of
 * 24000.
 */
package unnamed;

import com.rennevex.minigame.Cell;
import com.rennevex.minigame.DamageNumber;

import javax.microedition.lcdui.Image;

public class PuzzleLevelF extends BlockedLevelBase {

    public PuzzleLevelF() {
        this.setTimeLimit(800);
        this.slotIndices = new byte[]{13, 11, 8};
    }

    protected void setupTiles(Cell[][] tiles) {
        tiles[0][4].state = 2;
        tiles[1][1].state = 2;
        tiles[1][5].state = 2;
        tiles[3][6].state = 2;
        tiles[4][0].state = 2;
        tiles[4][1].state = 2;
        tiles[5][6].state = 2;
        tiles[7][3].state = 2;
        tiles[7][5].state = 2;
    }

    protected final void initImages(Image[] images) {
        // Images and offsets for entries 4 to 6 are set after the superclass fills its own. Both
        // methods are final, while setupTiles and getTargetScore stay open to override.
        super.initImages(images);
        images[4] = this.loadImage(30);
        images[5] = this.loadImage(31);
        images[6] = this.loadImage(32);
    }

    /**
     * The background is land image 2, the same one PuzzleLevelM uses.
     */
    protected final Image getBackgroundImage() {
        return DamageNumber.createLandImage(2);
    }

    protected final void initTileOffsets(int[] offsets) {
        super.initTileOffsets(offsets);
        offsets[4] = -70;
        offsets[5] = 90;
        offsets[6] = -80;
    }

    public int getTargetScore() {
        return 24000;
    }
}
