/*
 * Defines one stage on top of AbstractStage: after the superclass fills the image and offset
 * arrays, it writes slots 4 to 6 of each. The constructor sets a time limit of 800 and three slot
 * indices, eight board cells are preset to state 0 or 1, and the target score is 29000.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class ChapterOneStage extends AbstractStage
{
    protected final void initImages(Image[] images) {
        super.initImages(images);
        images[4] = loadImage(63);
        images[5] = loadImage(64);
        images[6] = loadImage(65);
    }
    
    protected final void initTileOffsets(int[] offsets) {
        super.initTileOffsets(offsets);
        offsets[4] = -90;
        offsets[5] = -100;
        offsets[6] = 100;
    }
    
    protected final Image getBackgroundImage() {
        return com.rennevex.minigame.DamageNumber.createLandImage(13);
    }

    public ChapterOneStage() {
        setTimeLimit(800);
        slotIndices = new byte[] { 6, 10, 3 };
    }
    
    protected void setupTiles(com.rennevex.minigame.Cell[][] tiles) {
        tiles[1][1].state = 0;
        tiles[1][2].state = 0;
        tiles[2][6].state = 0;
        tiles[3][2].state = 0;
        tiles[5][4].state = 1;
        tiles[5][5].state = 0;
        tiles[7][1].state = 1;
        tiles[7][7].state = 0;
    }
    
    public int getTargetScore() {
        return 29000;
    }
}
