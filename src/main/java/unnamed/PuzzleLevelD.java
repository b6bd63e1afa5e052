/*
 * Configures an 800-second LevelLayout stage with slot indices 11, 13 and 2. It has six cells set
 * to state 1, land background 8, images 48 to 50 in entries 4 to 6 with matching offsets, and a
 * target of 26000.
 */
package unnamed;

import com.rennevex.minigame.Cell;
import com.rennevex.minigame.DamageNumber;

import javax.microedition.lcdui.Image;

/**
 * This class is not final because PuzzleLevelN extends it and replaces setupTiles and
 * getTargetScore.
 */
public class PuzzleLevelD extends LevelLayout {

    public PuzzleLevelD() {
        this.setTimeLimit(800);
        this.slotIndices = new byte[]{11, 13, 2};
    }

    protected void setupTiles(Cell[][] tiles) {
        tiles[1][2].state = 1;
        tiles[3][3].state = 1;
        tiles[3][4].state = 1;
        tiles[3][5].state = 1;
        tiles[3][6].state = 1;
        tiles[5][0].state = 1;
    }

    protected final void initImages(Image[] images) {
        // Entries 4 to 6 are written after the superclass call. This method and initTileOffsets
        // are final, so subclasses keep them and change only the board and target.
        super.initImages(images);
        images[4] = this.loadImage(48);
        images[5] = this.loadImage(49);
        images[6] = this.loadImage(50);
    }

    protected final void initTileOffsets(int[] offsets) {
        super.initTileOffsets(offsets);
        offsets[4] = -90;
        offsets[5] = -100;
        offsets[6] = 100;
    }

    public int getTargetScore() {
        return 26000;
    }

    /**
     * The background uses land image 8.
     */
    protected final Image getBackgroundImage() {
        return DamageNumber.createLandImage(8);
    }
}
