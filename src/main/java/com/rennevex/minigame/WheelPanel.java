/*
 * In-level pause panel owned by a Level. load reads images through the store and computes the
 * layout, and update slides the three row sprites and the volume slider each frame. handleInput
 * moves the selection, changes the volume and starts a restart or an exit, and paint draws the
 * frame, the rows, the slider and either the result panel or a back label. Closing runs for 370ms
 * in update; when it ends, pendingResult is copied to owner.menuResult and owner.closeMenu is
 * called. The layout fields are static, so all instances share the values from the last load.
 */
package com.rennevex.minigame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import com.rennevex.KeyState;
import com.rennevex.MusicPlayer;
import com.rennevex.Scene;
import com.rennevex.SaveStore;
import unnamed.AnimatedSprite;
import unnamed.BitmapFont;
import unnamed.PopupPanel;
import unnamed.RectPainter;
import unnamed.TrigTable;
import unnamed.Verifier;

/**
 * Three-row panel: row 0 restarts, row 1 is the volume slider, row 2 leaves to the main menu.
 */
public final class WheelPanel {
  private static int originX = 0;
  /**
   * Top y of each of the three rows.
   */
  private int[] rowY = new int[3];
  private Sprite[] rowSprites = new Sprite[3];
  private Image sliderTrack;
  private Image sliderKnob;
  private int selection = 0;
  /**
   * Pixels the knob can move: track width minus knob width.
   */
  private int knobTravel;
  /**
   * Knob x offset from trackStartX; update moves it one pixel at a time toward the position for
   * volumeStep.
   */
  private int knobOffset;
  /**
   * Volume in tenths, 0..10; the player's volume is 10 times this value.
   */
  private int volumeStep;
  private boolean closing;
  /**
   * 370 is the slide duration in ms. sliderTimer runs between 0 and 370.
   */
  private int sliderTimer = 370;
  /**
   * Milliseconds since closing began, reset to 0 when closing ends.
   */
  private int closeTime = 0;
  private static int trackCenterX;
  private static int centerY;
  private static int trackStartX;
  /**
   * Frame rectangle; load overwrites these starting values.
   */
  private static int frameX = 12;
  private static int frameY = 11;
  private static int frameWidth = 12;
  private static int frameHeight = 12;
  /**
   * Handed to owner.menuResult when closing ends; a restart sets it to 2.
   */
  public int pendingResult;
  private PopupPanel resultPanel;
  private boolean showingResult;
  private Level owner;
  private byte[] backLabel = BitmapFont.encode("Quay l\u1ea1i", null);
  private SaveStore saveStore;

  public WheelPanel(Level owner) {
    this.owner = owner;
  }

  public final void load(SaveStore store) throws IOException {
    this.closing = false;
    this.saveStore = store;
    this.sliderTrack = this.loadImage(9);
    this.sliderKnob = this.loadImage(10);
    this.rowSprites[0] = AnimatedSprite.createSprite(this.loadImage(11), 2, 1);
    this.rowSprites[0].setFrame(1);
    this.rowSprites[1] = AnimatedSprite.createSprite(this.loadImage(12), 2, 1);
    this.rowSprites[2] = AnimatedSprite.createSprite(this.loadImage(13), 2, 1);
    this.knobTravel =
        this.sliderTrack.getWidth() - this.sliderKnob.getWidth();
    // A volume of 75 gives step 7 by integer division, so the knob starts at 7 * knobTravel / 10.
    this.volumeStep = this.owner.game.musicPlayer.getVolume() / 10;
    this.knobOffset = this.volumeStep * this.knobTravel / 10;
    originX = (Scene.getWidth() - this.rowSprites[0].getWidth()) / 2;
    // The middle row is centred vertically; the other two sit 15px above and below it, spaced by
    // row 0's height.
    this.rowY[1] = (Scene.getHeight() - this.rowSprites[0].getHeight()) / 2;
    this.rowY[0] = this.rowY[1] - 15 - this.rowSprites[0].getHeight();
    this.rowY[2] = this.rowY[1] + 15 + this.rowSprites[0].getHeight();
    trackStartX =
        originX + this.rowSprites[1].getWidth() + 5;
    trackCenterX = trackStartX + this.sliderTrack.getWidth() / 2;
    centerY = this.rowY[1] + this.rowSprites[1].getHeight() / 2;
    // The frame reaches 10px past the rows on each side.
    frameX = originX - 10;
    frameY = this.rowY[0] - 10;
    frameWidth = this.rowSprites[0].getWidth() + 20;
    frameHeight =
        this.rowY[2]
            - this.rowY[0]
            + this.rowSprites[2].getHeight()
            + 20;
    this.resultPanel = new PopupPanel(store, 72, 180);
    this.resultPanel.setX((Scene.getWidth() - 180) / 2);
    this.resultPanel.setY((Scene.getHeight() - this.resultPanel.getHeight()) / 2);
  }

  /**
   * Indices look up path strings in the store given to load, so load must set saveStore before any
   * image is read.
   */
  private Image loadImage(int index) throws IOException {
    return Image.createImage(this.saveStore.getStringAt(index));
  }

  public final void paint(Graphics graphics) {
    RectPainter.fillTiledRect(
        graphics, frameX, frameY, frameWidth, frameHeight, -1717344767);
    graphics.setColor(10708481);
    // Two outlines one pixel apart give the frame a double border.
    graphics.drawRect(
        frameX + 1, frameY + 1, frameWidth - 2, frameHeight - 2);
    graphics.drawRect(frameX, frameY, frameWidth, frameHeight);
    this.rowSprites[0].paint(graphics);
    this.rowSprites[1].paint(graphics);
    this.rowSprites[2].paint(graphics);
    int offset;
    // While closing with the slider selected, the slider slides out by closeTime. Otherwise
    // its position follows sliderTimer.
    if (this.closing && this.selection == 1) {
      offset =
          (int)(TrigTable.square(this.closeTime / 370.0F)
              * Scene.getWidth());
      if (offset + trackCenterX <= Scene.getWidth()) {
        RectPainter.drawImageCentred(
            graphics, this.sliderTrack, trackCenterX + offset, centerY);
        graphics.drawImage(
            this.sliderKnob,
            trackStartX + this.knobOffset + offset,
            centerY
                - this.sliderKnob.getHeight() / 2,
            0);
      }
    } else {
      offset =
          (int)(TrigTable.square(this.sliderTimer / 370.0F)
              * Scene.getWidth());
      if (trackCenterX - offset <= Scene.getWidth()) {
        RectPainter.drawImageCentred(
            graphics, this.sliderTrack, trackCenterX + offset, centerY);
        graphics.drawImage(
            this.sliderKnob,
            trackStartX + this.knobOffset + offset,
            centerY
                - this.sliderKnob.getHeight() / 2,
            0);
      }
    }

    if (this.showingResult) {
      // While shown, the result panel takes the back label's place and stays up as long as
      // paintPanel returns true; it is painted with a fixed 33ms step.
      this.showingResult = this.resultPanel.paintPanel(graphics, 33);
    } else {
      BitmapFont.drawBytesLine(
          graphics,
          10,
          Scene.getHeight() - 20,
          this.backLabel,
          -1);
    }

  }

  /**
   * While closing, rows slide right. The top row travels 200px further and the middle 100px
   * further, so they leave staggered. Otherwise progress pulls them left by 700/500/300px.
   */
  public final void update(int elapsed, float progress) {
    int travel = Scene.getWidth() - originX;
    int topX;
    if (this.closing) {
      topX =
          (int)(
              originX
                  + TrigTable.square(this.closeTime / 370.0F)
                      * (travel + 200));
    } else {
      topX = originX - (int)(progress * 700.0F);
    }

    this.rowSprites[0].setPosition(topX, this.rowY[0]);
    int middleX;
    if (this.closing) {
      middleX =
          (int)(
              originX
                  + TrigTable.square(this.closeTime / 370.0F)
                      * (travel + 100));
    } else {
      middleX = originX - (int)(progress * 500.0F);
    }

    this.rowSprites[1].setPosition(middleX, this.rowY[1]);
    int bottomX;
    if (this.closing) {
      bottomX =
          (int)(
              originX
                  + TrigTable.square(this.closeTime / 370.0F)
                      * travel);
    } else {
      bottomX = originX - (int)(progress * 300.0F);
    }

    this.rowSprites[2].setPosition(bottomX, this.rowY[2]);
    // sliderTimer falls toward 0 while the slider row is selected and rises back to 370 otherwise,
    // and paint turns it into the slider's horizontal offset.
    if (this.selection == 1) {
      this.sliderTimer -= elapsed;
      if (this.sliderTimer < 0) {
        this.sliderTimer = 0;
      }
    } else {
      this.sliderTimer += elapsed;
      if (this.sliderTimer > 370.0F) {
        this.sliderTimer = 370;
      }
    }

    if (this.closing) {
      this.closeTime += elapsed;
      // After 370ms closing ends, the slide resets, and pendingResult goes to the owner before
      // closeMenu.
      if (this.closeTime > 370.0F) {
        this.closeTime = 0;
        this.closing = false;
        this.sliderTimer = 370;
        this.owner.menuResult = this.pendingResult;
        this.owner.closeMenu();
      }
    }

    // move the knob one pixel per update towards the current step
    int targetOffset = this.volumeStep * this.knobTravel / 10;
    // If knobTravel is 50 and volumeStep is 7, the knob creeps to 35.
    if (this.knobOffset != targetOffset) {
      this.knobOffset += this.knobOffset < targetOffset ? 1 : -1;
    }

  }

  public final void handleInput(KeyState keys) {
    // While the result panel is up it takes all input, and the row selection cannot change.
    if (this.showingResult) {
      // Panel result 1 adds three lives when the check passes, and result 2 hides the panel.
      if (this.resultPanel.handleInput(keys) == 1) {
        try {
          if (j.getInt(0) <= 0
              || !(new Verifier())
                  .check(j.getString(0), j.getInt(0))) {
            return;
          }

          this.owner.game.saveStore.addInt(StatKeys.life, 3);
        } catch (Exception ignored) {
        }
      } else if (this.resultPanel.handleInput(keys) == 2) {
        this.showingResult = false;
      }
    } else {
      if (keys.isUpPressed()) {
        // Adding 2 modulo 3 steps up with wrap-around: from 0 it gives 2, with no negative
        // remainder.
        this.selection = (this.selection + 2) % 3;
      } else if (keys.isDownPressed()) {
        this.selection = (this.selection + 1) % 3;
      } else if (keys.isLeftSoftKey()) {
        // Starts closing with whatever pendingResult already holds.
        this.closing = true;
      }

      // On the slider row, left and right move the volume one step of 10 within 0..100; music
      // restarts only when setVolume returns true after a raise.
      if (this.selection == 1) {
        MusicPlayer player = this.owner.game.musicPlayer;
        if (keys.isLeftPressed()) {
          if (this.volumeStep > 0) {
            --this.volumeStep;
            player.setVolume(10 * this.volumeStep);
          }
        } else if (keys.isRightPressed() && this.volumeStep < 10) {
          ++this.volumeStep;
          if (player.setVolume(10 * this.volumeStep)) {
            player.play("m");
          }
        }
      }

      // On any active input, every row drops to frame 0 and the selected row shows frame 1 as its
      // highlight.
      if (keys.isActive()) {
        this.rowSprites[0].setFrame(0);
        this.rowSprites[1].setFrame(0);
        this.rowSprites[2].setFrame(0);
        this.rowSprites[this.selection].setFrame(1);
      }

      if (keys.isFirePressed()) {
        // Fire on the slider row, row 1, does nothing.
        switch(this.selection) {
        case 0:
          // A restart charges the owner and needs at least one life. Without one, the result panel
          // opens.
          if (this.owner.game.saveStore.getInt(StatKeys.life) > 0) {
            this.owner.spendLife();
            this.pendingResult = 2;
            this.closing = true;
          } else {
            this.showingResult = true;
          }
          break;
        // Exit starts the slide-out, clears the game stack and pushes a MainMenuScreen, while the
        // closing animation goes on running.
        case 2:
          this.closing = true;
          this.owner.prepareExit();
          this.owner.game.clearStack();
          this.owner.game.push(new MainMenuScreen());
        }
      }

    }
  }
}
