/*
 * Help scene that fills a paged text view from the Help resource table and leaves for the main
 * menu on either soft key or fire. show builds three pages: an intro text with six image/text
 * pairs, a second page with five more pairs, and a closing page. update passes keys on to the
 * pager, and draw paints a dark fill, the pages and a fade during transitions.
 */
package com.rennevex.minigame;

import javax.microedition.lcdui.Graphics;

import com.rennevex.KeyState;
import com.rennevex.Scene;
import com.rennevex.SaveStore;
import unnamed.TextPager;

public final class HelpScreen extends Scene {
  private TextPager helpView;

  public final void pause() {
    super.pause();
    this.fadeOutTime = 350;
    this.fadeInTime = 350;
    this.setHoldThreshold(300);
  }

  public final void show() {
    super.show();
    int pageWidth = screenWidth * 3 / 4;
    int pageHeight = screenHeight * 5 / 6;
    this.saveStore = SaveStore.fromResource("/res/desc/Help");

    try {
      this.helpView =
          (new TextPager(screenWidth / 8, screenHeight / 12, pageWidth, pageHeight))
              .addText(this.saveStore.getStringAt(1));
      this.helpView.setSlideMode(3);

      int index;
      // Pair i uses image 2i and text 2i+1, so i = 1..6 covers images 2..12 and texts 3..13.
      for (index = 1; index < 7; ++index) {
        this.helpView
            .addImage(this.loadImage(index << 1))
            .addText(this.saveStore.getStringAt((index << 1) + 1));
      }

      this.helpView.newPage().addText(this.saveStore.getStringAt(14));

      // Here the pairing shifts by one: pair i uses image 2i-1 and text 2i, so i = 8..12 covers
      // images 15..23 and texts 16..24.
      for (index = 8; index < 13; ++index) {
        this.helpView
            .addImage(this.loadImage((index << 1) - 1))
            .addText(this.saveStore.getStringAt(index << 1));
      }

      // The last page shows string 26 before string 25.
      this.helpView
          .newPage()
          .addText(this.saveStore.getStringAt(26))
          .addText(this.saveStore.getStringAt(25));
    } catch (Exception ignored) {
    }

  }

  public final void update(KeyState keys, int elapsed) {
    if (keys.isLeftSoftKey()
        || keys.isRightSoftKey()
        || keys.isFirePressed()) {
      this.game.push(new MainMenuScreen());
      this.exit();
    }

    // The pager still gets the keys on the frame that pushes the main menu.
    this.helpView.handleInput(keys);
  }

  public final void tick(int elapsed) {
  }

  public final void draw(Graphics graphics, int elapsed) {
    fillScreen(graphics, 2039583);
    this.helpView.paintPages(graphics, elapsed);
    switch(this.transitionState) {
    case scFadeIn:
    case scFadeOut:
      this.game.flushScreen();
      this.drawFadeAlpha(graphics, 0);
    default:
    }
  }
}
