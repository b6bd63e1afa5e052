/*
 * Sets up a stage whose sprites and first six images load straight from indices 0 to 5, with image
 * 106 in slot 10, on land image 1 and with a target score of 17000. setupTiles places nothing, and
 * tile positions come from Level unchanged.
 */
package unnamed;

import com.rennevex.minigame.Cell;
import com.rennevex.minigame.DamageNumber;
import com.rennevex.minigame.Level;
import javax.microedition.lcdui.Image;

/**
 * Level with six sprites and a time limit of 800. The constructor enables the hint from the
 * start.
 */
public class IntroStage extends Level {

   public IntroStage() {
      this.spriteCount = 6;
      this.setTimeLimit(800);
      this.hintEnabled = true;
   }

   protected final void initSprites(AnimatedSprite[] sprites) {
      sprites[0] = this.loadSprite(0);
      sprites[1] = this.loadSprite(1);
      sprites[2] = this.loadSprite(2);
      sprites[3] = this.loadSprite(3);
      sprites[4] = this.loadSprite(4);
      sprites[5] = this.loadSprite(5);
   }

   protected final void initImages(Image[] images) {
      images[0] = this.loadImage(0);
      images[1] = this.loadImage(1);
      images[2] = this.loadImage(2);
      images[3] = this.loadImage(3);
      images[4] = this.loadImage(4);
      images[5] = this.loadImage(5);
      images[10] = this.loadImage(106);
   }

   protected void setupTiles(Cell[][] cells) {
   }

   protected final void initTileSprites(TilePos[] positions) {
      super.initTileSprites(positions);
   }

   protected final void initTileOffsets(int[] offsets) {
      // Copies six fixed offsets into the first six entries, so the array must hold at least six.
      System.arraycopy(new int[]{80, -90, 100, 100, 90, -80}, 0, offsets, 0, 6);
   }

   protected final Image getBackgroundImage() {
      return DamageNumber.createLandImage(1);
   }

   public int getTargetScore() {
      return 17000;
   }
}
