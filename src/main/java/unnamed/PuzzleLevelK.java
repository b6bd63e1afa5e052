/*
 * Configures a 480-second LevelLayout stage with slot indices 13, 9 and 8 and land background 5.
 * It has ten cells set to state 2 or 0, images 39 to 41 in entries 4 to 6 with their offsets, and
 * a target of 26000.
 */
package unnamed;

import com.rennevex.minigame.Cell;
import com.rennevex.minigame.DamageNumber;

import javax.microedition.lcdui.Image;

public class PuzzleLevelK extends LevelLayout {

    public PuzzleLevelK() {
        // The clock runs 480 seconds, and the stage uses these three slot indices.
        this.setTimeLimit(480);
        this.slotIndices = new byte[]{13, 9, 8};
    }

    protected void setupTiles(Cell[][] tiles) {
        tiles[0][1].state = 2;
        tiles[1][0].state = 2;
        tiles[3][2].state = 0;
        tiles[5][7].state = 2;
        tiles[6][6].state = 0;
        tiles[6][7].state = 2;
        tiles[7][4].state = 2;
        tiles[7][5].state = 0;
        tiles[7][6].state = 2;
        tiles[7][7].state = 0;
    }

    protected final Image getBackgroundImage() {
        return DamageNumber.createLandImage(5);
    }

    protected final void initImages(Image[] images) {
        // The superclass fills its entries before 4 to 6 are set here. The offsets below follow
        // the same order, so both sets of values replace any base ones.
        super.initImages(images);
        images[4] = this.loadImage(39);
        images[5] = this.loadImage(40);
        images[6] = this.loadImage(41);
    }

    protected final void initTileOffsets(int[] offsets) {
        super.initTileOffsets(offsets);
        offsets[4] = -80;
        offsets[5] = 90;
        offsets[6] = -90;
    }

    public int getTargetScore() {
        return 26000;
    }
}
