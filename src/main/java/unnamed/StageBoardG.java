/*
 * Stage G's settings: time limit 800, slot indices 9, 12 and 10, nine cells in state 2, a backdrop
 * from land image 15, images 69 to 71 in slots 4 to 6 with their offsets, and a target score of
 * 32000. StageBoardI and StageBoardK extend this class and replace only the cells and the score.
 */
package unnamed;

import com.rennevex.minigame.Cell;
import com.rennevex.minigame.DamageNumber;
import javax.microedition.lcdui.Image;

/** Stage G: cell layout with its own backdrop, three extra images and their offsets. */
public class StageBoardG extends AbstractStage {
    public StageBoardG() { setTimeLimit(800); slotIndices = new byte[]{9, 12, 10}; }

    protected void setupTiles(Cell[][] tiles) {
        tiles[0][0].state = 2;  tiles[0][7].state = 2;
        tiles[2][2].state = 2;  tiles[2][4].state = 2;  tiles[2][6].state = 2;
        tiles[3][3].state = 2;  tiles[3][5].state = 2;
        tiles[7][1].state = 2;  tiles[7][5].state = 2;
    }

    protected final Image getBackgroundImage() { return DamageNumber.createLandImage(15); }

    protected final void initImages(Image[] images) {
        // The super call fills the base slots first; only slots 4 to 6 are set here.
        super.initImages(images);
        images[4] = this.loadImage(69);
        images[5] = this.loadImage(70);
        images[6] = this.loadImage(71);
    }

    protected final void initTileOffsets(int[] offsets) {
        // Offsets are filled by the super call before slots 4 to 6 are overwritten.
        super.initTileOffsets(offsets);
        offsets[4] = -90; offsets[5] = 100; offsets[6] = -90;
    }

    public int getTargetScore() {
        return 32000;
    }
}
