package unnamed;

import com.rennevex.minigame.Cell;
import com.rennevex.minigame.DamageNumber;
import javax.microedition.lcdui.Image;

/**
 * Stage variant with a second tile layout, marked tiles and three extra images.
 */
public class StageLayoutTwo extends AbstractStage {


    public StageLayoutTwo() {
        // The clock is set in the constructor, so it is already in place before any setup method
        // runs.
        this.setTimeLimit(800);


        this.slotIndices = new byte[]{8, 13, 12};
    }

    /**
     * Provides the backdrop for this layout.
     * @return background image.
     */
    protected final Image getBackgroundImage() {
        return DamageNumber.createLandImage(16);
    }

    /**
     * Sets up tile states and marks for the second layout.
     */
    protected void setupTiles(Cell[][] tiles) {
        tiles[1][0].state = 3;

        tiles[2][5].state = 3;
        tiles[2][7].state = 2;

        tiles[3][0].state = 2;
        tiles[3][1].state = 3;

        tiles[5][4].state = 3;
        tiles[5][5].state = 3;
        tiles[5][6].state = 3;

        tiles[7][0].state = 3;
        tiles[7][1].state = 2;
        tiles[7][2].state = 3;
        tiles[7][3].state = 3;


        // Marks go on cells that none of the state assignments above touch.
        tiles[0][1].setMark(9);
        tiles[1][5].setMark(10);
        tiles[7][4].setMark(8);
    }


    /**
     * Loads the base images and three extra images for the second layout.
     * @param images images to populate.
     */
    protected final void initImages(Image[] images) {
        super.initImages(images);
        // These run after super.initImages, so entries 4 to 6 override anything the base wrote
        // there.
        images[4] = this.loadImage(72);
        images[5] = this.loadImage(73);
        images[6] = this.loadImage(74);
    }

    protected final void initTileOffsets(int[] offsets) {
        super.initTileOffsets(offsets);
        // Offsets 4 to 6 pair with the three extra images loaded into the same indices.
        offsets[4] = 100;
        offsets[5] = -80;
        offsets[6] = -90;
    }

    /**
     * Returns the target score for this layout.
     * @return target score.
     */
    public int getTargetScore() {
        return 32000;
    }
}
