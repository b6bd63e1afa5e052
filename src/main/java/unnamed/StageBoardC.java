package unnamed;

import com.rennevex.minigame.Cell;
import com.rennevex.minigame.DamageNumber;
import javax.microedition.lcdui.Image;

/** Stage C: cell layout with its own backdrop, three extra images and their offsets. */
public class StageBoardC extends LevelLayout {
    /**
     * The 480-second clock and slot indices 9, 13, 8 are also inherited by StageBoardE.
     */
    public StageBoardC() { setTimeLimit(480); slotIndices = new byte[]{9, 13, 8}; }

    protected void setupTiles(Cell[][] tiles) {
        tiles[1][0].state = 2;  tiles[3][0].state = 2;  tiles[5][0].state = 2;
        tiles[1][7].state = 2;  tiles[3][7].state = 2;  tiles[5][7].state = 2;
        tiles[5][1].state = 0;  tiles[7][1].state = 0;  tiles[5][6].state = 0;
        tiles[7][6].state = 0;
    }

    protected final void initImages(Image[] images) {
        // Base images load first; this stage then fills slots 4..6 with images 33..35.
        super.initImages(images);
        images[4] = this.loadImage(33);
        images[5] = this.loadImage(34);
        images[6] = this.loadImage(35);
    }

    protected final Image getBackgroundImage() { return DamageNumber.createLandImage(3); }

    protected final void initTileOffsets(int[] offsets) {
        // Base offsets are set first, so slots 4..6 keep these values to pair with the extra
        // images.
        super.initTileOffsets(offsets);
        offsets[4] = -90; offsets[5] = -80; offsets[6] = 100;
    }

    public int getTargetScore() {
        return 24000;
    }
}
