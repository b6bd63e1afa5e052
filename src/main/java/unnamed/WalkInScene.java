/*
 * Plays a short walk-in: a character sprite walks right across a land backdrop toward a sign, and
 * once it arrives the scene fades, waits and exits. Fire ends it at any time. show loads the
 * images and places the walker and sign, and draw both moves the walker and paints. tick does
 * nothing, since all timing happens in draw through deltaTime, with fadeTime and idleTime counting
 * up only after arrival.
 */
package unnamed;

import com.rennevex.KeyState;
import com.rennevex.SaveStore;
import com.rennevex.Scene;
import com.rennevex.minigame.DamageNumber;
import com.rennevex.minigame.StatKeys;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class WalkInScene extends Scene {
   private Image hudTop;
   private Image hudMiddle;
   private Image hudBottom;
   private Image backdrop;
   private Image signImage;
   private AnimatedSprite walker;
   private Image shadowImage;
   /**
    * The constructor replaces this default of 6 with the index passed in.
    */
   private int backdropIndex = 6;
   /**
    * walkSpeed is passed to moveBy together with each frame's deltaTime.
    */
   private int walkSpeed = 20;
   private int backdropX = 23;
   private int backdropY = 8;
   private int baselineY;
   private int signX;
   private int signY;
   private int fadeTime;
   private int idleTime;

   public WalkInScene(int backdropIndex) {
      this.backdropIndex = backdropIndex;
   }

   public final void pause() {
      super.pause();
      // Both fades are set to 500 ms here, alongside loading the save store from the share
      // description resource.
      this.fadeOutTime = 500;
      this.fadeInTime = 500;
      this.saveStore = SaveStore.fromResource(StatKeys.shareDescPath);
   }

   public final void show() {
      super.show();

      try {
         this.hudTop = this.loadImage(0);
         this.hudBottom = this.loadImage(1);
         this.hudMiddle = this.loadImage(2);
         this.shadowImage = this.loadImage(51);
         this.backdrop = DamageNumber.createLandImage(this.backdropIndex);
         // The baseline is 42 pixels above the backdrop's bottom edge, with the backdrop drawn at
         // y 8. The walker and the sign are both placed against this line.
         this.baselineY = this.backdropY + this.backdrop.getHeight() - 42;
         // A saved character of 2 selects image 47, and any other value uses 46.
         if (this.game.saveStore.getInt(StatKeys.character) == 2) {
            this.walker = new AnimatedSprite(this.loadImage(47), 6, 1);
         } else {
            this.walker = new AnimatedSprite(this.loadImage(46), 6, 1);
         }

         this.walker.setFrameDelay(150);
         this.walker.placeBottom(this.backdropX, this.baselineY);
         this.signImage = this.loadImage(57);
         // The sign's left edge is 90 pixels plus its own width in from the screen's right edge,
         // and its bottom is 6 pixels above the baseline.
         this.signX = this.screenWidth - this.signImage.getWidth() - 90;
         this.signY = this.baselineY - this.signImage.getHeight() - 6;
      } catch (Exception ignored) {
      }

   }

   public final void update(KeyState keys, int deltaTime) {
      if (keys.isFirePressed()) {
         this.exit();
      }

   }

   public final void tick(int deltaTime) {
   }

   public final void draw(Graphics graphics, int deltaTime) {
      graphics.drawImage(this.backdrop, this.backdropX, this.backdropY, 0);
      // Once the walker reaches the sign it stops, the screen fades and the scene ends after a pause.
      if (this.walker.getX() > this.signX - this.walker.getWidth() - 10) {
         this.fadeTime += deltaTime;
         // fadeTime is capped at 400 ms, and idleTime starts counting only after that cap is hit.
         // The exit therefore comes about 2.4 seconds after arrival.
         if (this.fadeTime > 400) {
            this.fadeTime = 400;
            this.idleTime += deltaTime;
            // The isExiting check keeps exit from being called again on later frames.
            if (this.idleTime > 2000 && !this.isExiting()) {
               this.exit();
            }
         }

         // Because fadeTime stops at 400, the level passed here never goes above 400/600, about
         // 0.67.
         this.drawFadeLevel(graphics, 0, (float)this.fadeTime / 600.0F);
         // Frame 0 is held while the walker stands still.
         this.walker.setFrame(0);
      } else {
         this.walker.advance(deltaTime, true);
         this.walker.moveBy(this.walkSpeed, 0, deltaTime);
      }

      // The sign is drawn three times: two copies 10 pixels left and right and 10 up, then the
      // centred one last so it lies on top.
      graphics.drawImage(this.signImage, this.signX + 10, this.signY - 10, 0);
      graphics.drawImage(this.signImage, this.signX - 10, this.signY - 10, 0);
      graphics.drawImage(this.signImage, this.signX, this.signY, 0);
      this.walker.paint(graphics);
      // The shadow is drawn after the walker, its vertical centre on the walker's bottom edge.
      graphics.drawImage(this.shadowImage, this.walker.getX(), this.walker.getBottom() - this.shadowImage.getHeight() / 2, 0);
      HudRenderer.drawBackdrop(graphics, this.hudTop, this.hudBottom, this.hudMiddle, this.game.screenLayout);
      // During fade-in or fade-out the transition overlay is drawn last, above the HUD; both cases
      // fall through to the empty default.
      switch (this.transitionState) {
         case scFadeIn:
         case scFadeOut:
            this.drawFadeAlpha(graphics, 0);
         default:
      }
   }
}
