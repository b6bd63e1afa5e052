/*
 * Main menu scene that also seeds save data. pause creates the collection and life entries when
 * they are missing, and show loads images and panels and lays out the icon column. update sends
 * keys to whichever panel is open or else to menu navigation, tick animates the cursor slide and
 * the spark, and draw paints the menu and its overlays. Starting over goes through useLife, which
 * spends a life and resets progress with applyDefaults, or opens the confirm panel when no life is
 * left. The showing flags are set by update and cleared by draw once a panel's paint returns
 * false.
 */
package com.rennevex.minigame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.rennevex.GameEngine;
import com.rennevex.KeyState;
import com.rennevex.Scene;
import com.rennevex.SaveStore;
import unnamed.AnimatedSprite;
import unnamed.BitmapFont;
import unnamed.HudRenderer;
import unnamed.MapScreen;
import unnamed.PopupPanel;
import unnamed.TilePos;
import unnamed.TitleScreen;
import unnamed.TrigTable;
import unnamed.Verifier;

/**
 * Main menu with five stacked items, plus a new game panel, a confirm panel and a timed bonus
 * message that are drawn over it.
 */
public final class MainMenuScreen extends Scene {
  private Image[] normalIcons;
  private Image[] highlightIcons;
  private Image background;
  private AnimatedSprite sparkAnim;
  /**
   * Index into itemPositions and both icon arrays; it always wraps within 0..itemCount-1.
   */
  private int selectedIndex = 0;
  private int itemCount;
  private PopupPanel newGamePanel;
  private PopupPanel confirmPanel;
  private boolean showingNewGame;
  private boolean showingConfirm;
  private boolean showingBonus;
  /**
   * Drawn by draw while showingBonus is set, which happens only after a successful confirm-panel
   * check.
   */
  private HudRenderer bonusMessage =
      new HudRenderer(BitmapFont.encode("B\u1ea1n \u0111\u00e3 c\u00f3 th\u00eam 3 m\u1ea1ng ch\u01a1i.", null), 500);
  private TilePos[] itemPositions;
  private TilePos cursorPos;
  private boolean itemTouched;
  /**
   * Set to 300ms on each up or down move and counted down by tick, which turns it into the
   * cursor's vertical offset.
   */
  private int slideTimer;
  /**
   * Accumulates draw's elapsed time while the bonus message is up.
   */
  private int bonusTimer;

  public final void pause() {
    super.pause();
    this.setHoldThreshold(300);
    if (!this.game.saveStore.containsKey(StatKeys.collection)) {
      // Each of the 48 slots starts at -1, which ResultScreen treats as a free slot and fills from
      // the front.
      int[] slots = new int[48];

      int index;
      for (index = 0; index < slots.length; ++index) {
        slots[index] = -1;
      }

      this.game.saveStore.putIntArray(StatKeys.collection, slots);
    }

    // A first run starts with one life.
    if (!this.game.saveStore.containsKey(StatKeys.life)) {
      this.game.saveStore.putInt(StatKeys.life, 1);
    }

    this.fadeOutTime = 350;
    this.fadeInTime = 350;
  }

  public final void show() {
    this.itemTouched = false;
    this.saveStore = SaveStore.fromResource(StatKeys.shareDescPath);
    // Only layouts 2 and 3 assign a background here.
    switch(this.game.screenLayout) {
    case 2:
      this.background = this.loadImage(101);
      break;
    case 3:
      this.background = this.loadImage(100);
      break;
    default:
    }

    this.normalIcons = new Image[]{
        this.loadImage(104),
        this.loadImage(105),
        this.loadImage(106),
        this.loadImage(107),
        this.loadImage(108)};
    this.highlightIcons = new Image[]{
        this.loadImage(109),
        this.loadImage(110),
        this.loadImage(111),
        this.loadImage(112),
        this.loadImage(113)};
    this.sparkAnim = new AnimatedSprite(this.loadImage(103), 6, 1);
    this.sparkAnim.setFrameDelay(150);
    this.newGamePanel = new PopupPanel(this.saveStore, 66, 180);
    this.newGamePanel.setX((screenWidth - 180) / 2);
    this.newGamePanel.setY((screenHeight - this.newGamePanel.getHeight()) / 2);
    this.confirmPanel = new PopupPanel(this.saveStore, 73, 180);
    this.confirmPanel.setX(this.newGamePanel.getX());
    this.confirmPanel.setY((screenHeight - this.confirmPanel.getHeight()) / 2);
    this.game.musicPlayer.play("m");
    // itemCount follows the icon array, so it is 5.
    this.itemCount = this.normalIcons.length;
    this.itemPositions = new TilePos[this.itemCount];
    int centerX = screenWidth / 2;
    if (this.game.screenLayout == 2) {
      // Layout 2 moves the column to x=191 instead of centring it.
      centerX = 191;
    }

    int middleY = screenHeight / 2 - 10;

    // items are stacked 20px apart around the middle one
    for (int index = 0; index < this.itemCount; ++index) {
      // With screenHeight 320, middleY is 150 and the five items sit at y = 110, 130, 150, 170 and
      // 190; x centres each icon on centerX.
      this.itemPositions[index] =
          new TilePos(
              centerX - this.normalIcons[index].getWidth() / 2, middleY + (index - 2) * 20);
    }

    this.cursorPos = new TilePos(this.itemPositions[0]);
    super.show();
  }

  public final void update(KeyState keys, int elapsed) {
    // Reset every frame; it is set only when a drag lands on an item, and the item then fires
    // without a fire press.
    this.itemTouched = false;
    // An open panel takes all input, so the menu only reacts when neither panel is showing.
    if (this.showingNewGame) {
      switch(this.newGamePanel.handleInput(keys)) {
      // Result 1 from the new-game panel starts over, at the cost of a life.
      case 1:
        this.useLife(this.game);
      default:
      }
    } else if (this.showingConfirm) {
      switch(this.confirmPanel.handleInput(keys)) {
      case 1:
        // Three lives are added only if j.getInt(0) is positive and the Verifier check
        // passes. Any exception leaves the life count unchanged.
        try {
          if (j.getInt(0) > 0
              && (new Verifier())
                  .check(j.getString(0), j.getInt(0))) {
            this.game.saveStore.addInt(StatKeys.life, 3);
            this.showingBonus = true;
          }
        } catch (Exception ignored) {
        }
      default:
      }
    } else if (keys.isActive() || keys.isDragged()) {
      // Each hit box is the icon's width by 22px, starting at the item's top-left corner.
      if (keys.isDragged()) {
        for (int index = 0; index < this.itemPositions.length; ++index) {
          if (keys.isInRect(
              this.itemPositions[index].getX(),
              this.itemPositions[index].getY(),
              this.normalIcons[index].getWidth(),
              22)) {
            this.itemTouched = true;
            this.selectedIndex = index;
            this.cursorPos.copyFrom(this.itemPositions[index]);
            break;
          }
        }
      }

      if (keys.isUpPressed()) {
        // Adding itemCount before the modulo keeps the index non-negative: from 0 with 5 items, (0
        // - 1 + 5) % 5 = 4 wraps to the last item.
        this.selectedIndex =
            (this.selectedIndex - 1 + this.itemCount) % this.itemCount;
        // This y lasts only until the next tick, which rebuilds the cursor position from the item
        // slot and slideTimer.
        this.cursorPos.setY(this.itemPositions[this.selectedIndex].getY() - 10);
        this.slideTimer = 300;
      } else if (keys.isDownPressed()) {
        this.selectedIndex = (this.selectedIndex + 1) % this.itemCount;
        this.cursorPos.setY(this.itemPositions[this.selectedIndex].getY() - 10);
        this.slideTimer = 300;
      } else if (this.itemTouched || keys.isFirePressed()) {
        switch(this.selectedIndex) {
        case 0:
          // Continue: with a game in progress, go to the map; otherwise start a new game through
          // useLife.
          if (this.game.saveStore.getBoolean(StatKeys.playing)) {
            this.game.push(new MapScreen());
            this.exit();
          } else {
            this.useLife(this.game);
          }
          break;
        case 1:
          // New game: a game already in progress must first be confirmed through newGamePanel.
          if (this.game.saveStore.getBoolean(StatKeys.playing)) {
            this.showingNewGame = true;
          } else {
            this.useLife(this.game);
          }
          break;
        case 2:
          this.game.push(new HelpScreen());
          this.exit();
          break;
        case 3:
          this.game.push(new LandMap());
          this.exit();
          break;
        // The last item, index 4, leaves through goBack.
        default:
          this.game.goBack();
        }
      }
    }

  }

  /**
   * Spends one life to start from the title screen with fresh progress. With zero or fewer lives
   * it opens the confirm panel instead and spends nothing.
   */
  private void useLife(GameEngine currentGame) {
    if (currentGame.saveStore.getInt(StatKeys.life) > 0) {
      currentGame.push(new TitleScreen());
      currentGame.saveStore.addInt(StatKeys.life, -1);
      applyDefaults(currentGame.saveStore);
      this.exit();
    } else {
      this.showingConfirm = true;
    }

  }

  /**
   * Marks a game as in progress at stage 1, removes the saved, status and obstacle entries and
   * zeroes the reward. Lives and the collection are left as they are. ResultScreen also calls this
   * when the campaign ends.
   */
  public static void applyDefaults(SaveStore store) {
    store.putBoolean(StatKeys.playing, true);
    store.putInt(StatKeys.stage, 1);
    store.remove(StatKeys.saved);
    store.remove(StatKeys.status);
    store.remove(StatKeys.obstacle);
    store.putInt(StatKeys.reward, 0);
  }

  public final void tick(int elapsed) {
    // The spark sits just left of the cursor, level with its top.
    this.sparkAnim.setPosition(
        this.cursorPos.getX() - this.sparkAnim.getWidth(),
        this.cursorPos.getY());
    this.sparkAnim.advance(elapsed, true);
    this.slideTimer -= elapsed;
    if (this.slideTimer < 0) {
      this.slideTimer = 0;
    }

    // slideTimer / 300 runs from 1 down to 0 over the 300ms after a move, and the cursor's y
    // offset is 10 times TrigTable.square of that value.
    this.cursorPos.setXY(
        this.itemPositions[this.selectedIndex].getX(),
        this.itemPositions[this.selectedIndex].getY()
            + (int)(10.0F * TrigTable.square(this.slideTimer / 300.0F)));
  }

  public final void draw(Graphics graphics, int elapsed) {
    graphics.drawImage(this.background, 0, 0, 0);

    for (int index = 0; index < this.itemCount; ++index) {
      // The selected item is skipped here and drawn below with its highlight icon at cursorPos, so
      // it can slide on its own.
      if (index != this.selectedIndex) {
        TilePos pos = this.itemPositions[index];
        graphics.drawImage(this.normalIcons[index], pos.getX(), pos.getY(), 0);
      }
    }

    graphics.drawImage(
        this.highlightIcons[this.selectedIndex],
        this.cursorPos.getX(),
        this.cursorPos.getY(),
        0);
    this.sparkAnim.paint(graphics);
    if (this.showingNewGame) {
      // paintPanel's return value keeps the panel open; once it returns false the flag clears and
      // update goes back to menu input.
      this.showingNewGame = this.newGamePanel.paintPanel(graphics, elapsed);
    } else if (this.showingConfirm) {
      this.showingConfirm = this.confirmPanel.paintPanel(graphics, elapsed);
    }

    if (this.showingBonus) {
      // Timed on draw's elapsed time: the message stays up until more than 5000ms have passed,
      // then the timer resets for the next bonus.
      this.bonusTimer += elapsed;
      if (this.bonusTimer > 5000) {
        this.bonusTimer = 0;
        this.showingBonus = false;
      }

      this.bonusMessage.paint(graphics, elapsed, 255, 16777215);
    }

    switch(this.transitionState) {
    case scFadeIn:
    case scFadeOut:
      this.drawFadeAlpha(graphics, 0);
    default:
    }
  }

  public final void hide() {
    // Drops the image and layout references; show rebuilds every one of them before the screen is
    // used again.
    this.normalIcons = null;
    this.highlightIcons = null;
    this.background = null;
    this.itemPositions = null;
    this.sparkAnim = null;
    super.hide();
  }
}
