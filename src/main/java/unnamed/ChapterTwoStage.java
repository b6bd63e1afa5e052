/*
 * Defines a second stage with the same structure as ChapterOneStage: images 75 to 77 and offsets
 * -80, -90 and 100 go into slots 4 to 6 after the superclass fills the arrays, and the time limit
 * is 800. Twelve cells get states 0, 2 or 3.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class ChapterTwoStage extends AbstractStage
{
    public ChapterTwoStage() {
        setTimeLimit(800);
        slotIndices = new byte[] { 13, 13, 12 };
    }
    
    protected final Image getBackgroundImage() {
        return com.rennevex.minigame.DamageNumber.createLandImage(17);
    }
    
    protected final void initImages(Image[] images) {
        super.initImages(images);
        images[4] = loadImage(75);
        images[5] = loadImage(76);
        images[6] = loadImage(77);
    }
    
    protected final void initTileOffsets(int[] offsets) {
        super.initTileOffsets(offsets);
        offsets[4] = -80;
        offsets[5] = -90;
        offsets[6] = 100;
    }
    
    protected void setupTiles(com.rennevex.minigame.Cell[][] tiles) {
        tiles[0][0].state = 2;
        tiles[0][7].state = 0;
        tiles[1][2].state = 2;
        tiles[3][3].state = 2;
        tiles[3][4].state = 0;
        tiles[4][2].state = 0;
        tiles[4][3].state = 3;
        tiles[4][4].state = 3;
        tiles[4][5].state = 0;
        tiles[6][1].state = 3;
        tiles[6][5].state = 2;
        tiles[6][6].state = 3;
        // The four marked cells receive no state above, so marks and states never land on the same
        // cell here.
        tiles[0][1].setMark(10);
        tiles[1][5].setMark(14);
        tiles[7][0].setMark(8);
        tiles[7][6].setMark(8);
    }
    
    /**
     * This target is 7000 higher than ChapterOneStage's 29000.
     */
    public int getTargetScore() {
        return 36000;
    }
}
