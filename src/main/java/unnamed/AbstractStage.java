/*
 * Loads a stage's sprites, images, tile positions and tile offsets, choosing between two index
 * sets by the character stored in the save store. Character 1 takes indices 3 to 5 and then the
 * variant itself; any other character takes indices 0 to 2 and then variant + 3. initSprites and
 * initTileSprites pick the same indices, so each sprite matches its tile position. The background
 * is land image 11, and setupTiles places nothing on the grid.
 */
package unnamed;

import com.rennevex.minigame.Cell;
import com.rennevex.minigame.DamageNumber;
import com.rennevex.minigame.Level;
import com.rennevex.minigame.StatKeys;
import javax.microedition.lcdui.Image;

public abstract class AbstractStage extends Level {

   protected void setupTiles(Cell[][] cells) {
   }

   /**
    * For example, with variant 2, character 1 gets sprite 2 in slot 3 and any other character gets
    * sprite 5. Slots 4 to 6 come from slotIndices, so that array needs at least three entries.
    */
   protected final void initSprites(AnimatedSprite[] sprites) {
      if(this.game.saveStore.getInt(StatKeys.character) == 1) {
         sprites[0] = this.loadSprite(3);
         sprites[1] = this.loadSprite(4);
         sprites[2] = this.loadSprite(5);
         sprites[3] = this.loadSprite(this.variant);
      } else {
         sprites[0] = this.loadSprite(0);
         sprites[1] = this.loadSprite(1);
         sprites[2] = this.loadSprite(2);
         sprites[3] = this.loadSprite(this.variant + 3);
      }

      sprites[4] = this.loadSprite(this.slotIndices[0]);
      sprites[5] = this.loadSprite(this.slotIndices[1]);
      sprites[6] = this.loadSprite(this.slotIndices[2]);
   }

   protected Image getBackgroundImage() {
      return DamageNumber.createLandImage(11);
   }

   protected void initImages(Image[] images) {
      if(this.game.saveStore.getInt(StatKeys.character) == 1) {
         images[0] = this.loadImage(3);
         images[1] = this.loadImage(4);
         images[2] = this.loadImage(5);
         images[3] = this.loadImage(this.variant);
         // Only character 1 with variant 1 sets hintsLeft to 3 and enables the hint.
         if(this.variant == 1) {
            this.hintsLeft = 3;
            this.hintEnabled = true;
         }

         // Slot 15 is image 108 for character 1 and image 107 for every other character.
         images[15] = this.loadImage(108);
      } else {
         images[0] = this.loadImage(0);
         images[1] = this.loadImage(1);
         images[2] = this.loadImage(2);
         images[3] = this.loadImage(3 + this.variant);
         images[15] = this.loadImage(107);
      }

      // These seven slots load the same images for every character. Slots 4 to 7 and 13 are not
      // filled here.
      images[14] = this.loadImage(100);
      images[9] = this.loadImage(101);
      images[8] = this.loadImage(102);
      images[11] = this.loadImage(103);
      images[12] = this.loadImage(104);
      images[16] = this.loadImage(105);
      images[10] = this.loadImage(106);
   }

   /**
    * Reads tilePositions with exactly the indices initSprites loads, so slot n here belongs to
    * sprite n.
    */
   protected final void initTileSprites(TilePos[] positions) {
      if(this.game.saveStore.getInt(StatKeys.character) == 1) {
         positions[0] = this.tilePositions[3];
         positions[1] = this.tilePositions[4];
         positions[2] = this.tilePositions[5];
         positions[3] = this.tilePositions[this.variant];
      } else {
         positions[0] = this.tilePositions[0];
         positions[1] = this.tilePositions[1];
         positions[2] = this.tilePositions[2];
         positions[3] = this.tilePositions[3 + this.variant];
      }

      positions[4] = this.tilePositions[this.slotIndices[0]];
      positions[5] = this.tilePositions[this.slotIndices[1]];
      positions[6] = this.tilePositions[this.slotIndices[2]];
   }

   /**
    * Offsets 1 and 3 are fixed. Offsets 0 and 2 swap with the character: 100 and 80 for character
    * 1, 80 and 100 otherwise. Entries past index 3 are left as they were.
    */
   protected void initTileOffsets(int[] offsets) {
      offsets[1] = 90;
      offsets[3] = -80;
      if(this.game.saveStore.getInt(StatKeys.character) == 1) {
         offsets[0] = 100;
         offsets[2] = 80;
      } else {
         offsets[0] = 80;
         offsets[2] = 100;
      }

   }
}
