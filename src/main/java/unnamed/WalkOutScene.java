/*
 * Plays a walk-out: one or two character sprites walk right across a land backdrop, and the scene
 * exits once either passes the screen edge or fire is pressed. show decides from the saved
 * character and stage which sprites exist. tick moves them and draw paints them, and both skip any
 * sprite left null.
 */
package unnamed;

import com.rennevex.KeyState;
import com.rennevex.SaveStore;
import com.rennevex.Scene;
import com.rennevex.minigame.DamageNumber;
import com.rennevex.minigame.StatKeys;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class WalkOutScene extends Scene {
 private Image hudTop;
 private Image hudMiddle;
 private Image hudBottom;
 private Image backdrop;
 private AnimatedSprite walkerA;
 private AnimatedSprite walkerB;
 private Image shadowImage;
 private int backdropIndex = 11;
 private int backdropX = 23;
 private int backdropY = 8;

 public WalkOutScene(int backdropIndex) {
  this.backdropIndex = backdropIndex;
 }

 public final void pause() {
  super.pause();
  // Fades here take 350 ms each, against 500 ms in the walk-in.
  this.fadeOutTime = 350;
  this.fadeInTime = 350;
  this.saveStore = SaveStore.fromResource(StatKeys.shareDescPath);
 }

 public final void show() {
  super.show();
  this.hudTop = this.loadImage(0);
  this.hudBottom = this.loadImage(1);
  this.hudMiddle = this.loadImage(2);
  this.backdrop = DamageNumber.createLandImage(this.backdropIndex);
  int character = this.game.saveStore.getInt(StatKeys.character);
  int stageValue = this.game.saveStore.getInt(StatKeys.stage);
  // walkerA appears for character 1, or on any stage up to 4 or from 17; character 2 on stage 10,
  // for example, gets no walkerA.
  if (character == 1 || stageValue <= 4 || stageValue >= 17) {
   this.walkerA = new AnimatedSprite(this.loadImage(46), 6, 1);
   this.walkerA.setFrameDelay(150);
   // walkerA starts on frame 2.
   this.walkerA.setFrame(2);
   this.walkerA.placeBottom(this.backdropX, this.backdropY + this.backdrop.getHeight() - 42);
  }

  // walkerB appears for character 2, or on stages up to 4 or from 24. So stage 3 shows both, and
  // character 1 on stage 20 shows only walkerA. With a character other than 1 or 2 on stages 5 to
  // 16, neither is created and only the fire key ends the scene.
  if (character == 2 || stageValue <= 4 || stageValue >= 24) {
   this.walkerB = new AnimatedSprite(this.loadImage(47), 6, 1);
   this.walkerB.setFrameDelay(150);
   // walkerB stands 23 pixels further left than walkerA, and its bottom is 7 pixels higher.
   this.walkerB.placeBottom(this.backdropX - 23, this.backdropY + this.backdrop.getHeight() - 49);
  }

  this.shadowImage = this.loadImage(51);
 }

 public final void tick(int elapsed) {
  if (this.walkerA != null) {
   this.walkerA.advance(elapsed, true);
   this.walkerA.moveBy(2, 0, elapsed);
   // Either sprite passing the right screen edge ends the scene.
   if (this.walkerA.getX() > this.screenWidth) {
    this.exit();
   }
  }

  if (this.walkerB != null) {
   this.walkerB.advance(elapsed, true);
   this.walkerB.moveBy(2, 0, elapsed);
   if (this.walkerB.getX() > this.screenWidth) {
    this.exit();
   }
  }

 }

 public final void update(KeyState keys, int delta) {
  if (keys.isFirePressed()) {
   this.exit();
  }

 }

 public final void draw(Graphics g, int deltaTime) {
  g.drawImage(this.backdrop, this.backdropX, this.backdropY, 0);
  // walkerB is painted first so that walkerA and its shadow are drawn over it.
  if (this.walkerB != null) {
   this.walkerB.paint(g);
   g.drawImage(this.shadowImage, this.walkerB.getX(), this.walkerB.getBottom() - this.shadowImage.getHeight() / 2, 0);
  }

  if (this.walkerA != null) {
   this.walkerA.paint(g);
   g.drawImage(this.shadowImage, this.walkerA.getX(), this.walkerA.getBottom() - this.shadowImage.getHeight() / 2, 0);
  }

  HudRenderer.drawBackdrop(g, this.hudTop, this.hudBottom, this.hudMiddle, this.game.screenLayout);
  // During either fade the transition overlay is drawn over everything; both cases fall through to
  // the empty default.
  switch (this.transitionState) {
   case scFadeIn:
   case scFadeOut:
    this.drawFadeAlpha(g, 0);
   default:
  }
 }

 public final void hide() {
  super.hide();
 }
}
