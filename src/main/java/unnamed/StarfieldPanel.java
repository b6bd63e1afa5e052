/*
 * Shows a scene with a land-image backdrop, one or two walking sprites, 600 random dots and a HUD
 * frame. pause sets the fade times and loads a save store, and show builds every image and sprite.
 * That means show must run before tick or draw. tick animates the walkers and moves them right.
 * The scene exits when walker B passes the right screen edge or when fire is pressed.
 */
package unnamed;

import com.rennevex.KeyState;
import com.rennevex.SaveStore;
import com.rennevex.Scene;
import com.rennevex.minigame.DamageNumber;
import com.rennevex.minigame.StatKeys;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StarfieldPanel extends Scene {

   private Image hudTop;
   private Image hudMiddle;
   private Image hudBottom;
   private Image backdrop;
   private Image dotImage;
   private AnimatedSprite walkerA;
   private AnimatedSprite walkerB;
   private Image shadowImage;
   private int backdropIndex = 14;
   private int starCount = 600;
   private int originX = 23;
   private int originY = 8;


   /**
    * Sets backdropIndex to 9 in place of the field default of 14, so show builds land image 9.
    */
   public StarfieldPanel(int index) {
      this.backdropIndex = 9;
   }

   /**
    * Gives the scene 500 for both fade times. It loads this.saveStore from the
    * StatKeys.shareDescPath resource, while show reads character and stage from game.saveStore.
    */
   public final void pause() {
      super.pause();
      this.fadeOutTime = 500;
      this.fadeInTime = 500;
      this.saveStore = SaveStore.fromResource(StatKeys.shareDescPath);
   }

   public final void show() {
      super.show();
      this.hudTop = this.loadImage(0);
      this.hudBottom = this.loadImage(1);
      this.hudMiddle = this.loadImage(2);
      this.shadowImage = this.loadImage(51);
      this.backdrop = DamageNumber.createLandImage(this.backdropIndex);
      Graphics graphics = this.backdrop.getGraphics();
      // Paints over the whole backdrop image through its own Graphics, so the change stays in the
      // image and draw only blits it.
      RectPainter.fillTiledRect(graphics, 0, 0, this.backdrop.getWidth(), this.backdrop.getHeight(), -2137832704);
      int character = this.game.saveStore.getInt(StatKeys.character);
      int stage = this.game.saveStore.getInt(StatKeys.stage);
      // Walker A exists only for character 1, or for stage 4 or below, or 17 or above.
      // Otherwise it stays null and tick and draw skip it.
      if(character == 1 || stage <= 4 || stage >= 17) {
         this.walkerA = new AnimatedSprite(this.loadImage(46), 6, 1);
         this.walkerA.setFrameDelay(150);
         this.walkerA.setFrame(2);
         // The bottom of walker A sits 42 above the backdrop's lower edge: with originY 8 and a
         // backdrop 100 high, that is 8 + 100 - 42 = 66.
         this.walkerA.placeBottom(this.originX, this.originY + this.backdrop.getHeight() - 42);
      }

      // Without walker B, tick never exits the scene, so only the key in update ends it.
      if(character == 2 || stage <= 4 || stage >= 24) {
         this.walkerB = new AnimatedSprite(this.loadImage(47), 6, 1);
         this.walkerB.setFrameDelay(150);
         // With originX 23, walker B starts at x = 0, the left screen edge, with its bottom 49
         // above the backdrop's lower edge.
         this.walkerB.placeBottom(this.originX - 23, this.originY + this.backdrop.getHeight() - 49);
      }

      this.dotImage = ImageTools.createBlankImage(2, 2);
      graphics = this.dotImage.getGraphics();
      graphics.setColor(14458880);
      graphics.fillRect(0, 0, 1, 1);
   }

   public final void update(KeyState keys, int time) {
      // Fire ends the scene at any moment, whether or not any walkers exist.
      if(keys.isFirePressed()) {
         this.exit();
      }

   }

   /**
    * Each walker advances its animation and moves by 10 in x, scaled by elapsed. Only walker B has
    * an exit check.
    */
   public final void tick(int elapsed) {
      if(this.walkerA != null) {
         this.walkerA.advance(elapsed, true);
         this.walkerA.moveBy(10, 0, elapsed);
      }

      if(this.walkerB != null) {
         this.walkerB.advance(elapsed, true);
         this.walkerB.moveBy(10, 0, elapsed);
         // The scene ends once walker B's x passes the right screen edge.
         if(this.walkerB.getX() > screenWidth) {
            this.exit();
         }
      }

   }

   public final void draw(Graphics graphics, int time) {
      // The draw order is backdrop, walker B, walker A, dots, then HUD, so walker A overlaps B and
      // the dots and HUD lie over both walkers.
      graphics.drawImage(this.backdrop, this.originX, this.originY, 0);
      if(this.walkerB != null) {
         this.walkerB.paint(graphics);
         // The shadow's top is half its height above the sprite bottom, so it straddles that edge.
         graphics.drawImage(this.shadowImage, this.walkerB.getX(), this.walkerB.getBottom() - this.shadowImage.getHeight() / 2, 0);
      }

      if(this.walkerA != null) {
         this.walkerA.paint(graphics);
         graphics.drawImage(this.shadowImage, this.walkerA.getX(), this.walkerA.getBottom() - this.shadowImage.getHeight() / 2, 0);
      }

      graphics.setColor(14458880);

      // scatter single-pixel dots at random screen positions
      for(int star = 0; star < this.starCount; ++star) {
         // New positions are drawn every frame, so the dots change place each redraw instead of
         // holding still.
         int x = GeneralUtil.random.nextInt(screenWidth);
         int y = GeneralUtil.random.nextInt(screenHeight);
         graphics.drawLine(x, y, x, y);
      }

      HudRenderer.drawBackdrop(graphics, this.hudTop, this.hudBottom, this.hudMiddle, this.game.screenLayout);
      // Only the two fade states add the fade overlay. Acting and any other state return after the
      // HUD.
      switch(this.transitionState) {
      case scFadeIn:
      case scFadeOut:
         this.drawFadeAlpha(graphics, 0);
         return;
      case scActing:
      default:
         return;
      case 3:
      }
   }

   public final void hide() {
      super.hide();
   }
}
