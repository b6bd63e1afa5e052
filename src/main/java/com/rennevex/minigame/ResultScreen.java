/*
 * End-of-level tally scene built from a finished Level. The constructor takes the level's back
 * buffer, per-row payouts, multipliers and row images, credits a time bonus to silver, and records
 * whether a coin reward applies. pause sums the totals and, for a new coin reward, unlocks a
 * random collection entry. show paints the static layout into the buffer once, tick counts each of
 * seven rows up to its payout in turn, and draw copies the buffer and adds the changing numbers.
 * Confirm presses skip the count and then move on to nextScreen, or to the ending screens once the
 * campaign is complete.
 */
package com.rennevex.minigame;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.rennevex.KeyState;
import com.rennevex.Scene;
import com.rennevex.SaveStore;
import unnamed.AnimatedSprite;
import unnamed.BitmapFont;
import unnamed.GeneralUtil;
import unnamed.HudRenderer;
import unnamed.ImageTools;
import unnamed.IntroTalkScreen;
import unnamed.ListMenuScreen;
import unnamed.MapScreen;
import unnamed.RectPainter;

public final class ResultScreen extends Scene {
  private Image[] rowImages;
  private Image buffer;
  private AnimatedSprite rowAnim;
  private int totalPoints;
  private int totalBonus;
  private int timeBonus;
  private Scene nextScreen;
  private AnimatedSprite coinAnim;
  private boolean campaignDone;
  private int[] payouts;
  private int[] multipliers;
  /**
   * Points shown so far for each of the 7 rows; tick counts each one up to payouts[row].
   */
  private int[] rowProgress = new int[7];
  private HudRenderer messageBubble;
  private boolean hasCoinReward;
  private boolean hasMessage;
  private int panelX;
  private int panelY;
  private int panelWidth = 180;
  private int panelHeight = 196;
  private int columnX;
  private int rowHeight = 28;
  /**
   * Row being counted; 7 or more means every row is done, and 8 is written when the count is
   * skipped.
   */
  private int activeRow;
  private boolean finished;
  private boolean confirmed;
  /**
   * Milliseconds since the first confirm press.
   */
  private int countTimer;
  private int textColor = -1;

  public ResultScreen(Level level) {
    this(level, new MapScreen());
  }

  private ResultScreen(Level level, Scene next) {
    this.buffer = level.buffer;
    this.payouts = level.payouts;
    this.multipliers = level.multipliers;
    this.rowImages = level.rowImages;
    // The time bonus is 100 times the square root of the seconds left, cut to an integer: 50,000ms
    // left gives 50 seconds, a root of about 7.07, cut to 7, so 700. An overrun clamps to 0.
    this.timeBonus =
        (int)Math.sqrt(Math.max(0, level.endTime - level.elapsedTime) / 1000)
            * 100;
    this.nextScreen = next;
    // Silver is credited here, when the scene is built, before it is shown.
    level.game.saveStore.addInt(StatKeys.silver, this.timeBonus);
    this.hasCoinReward = level.hasCoinReward;
  }

  public final void pause() {
    super.pause();
    this.fadeOutTime = 500;

    // totalPoints is the plain sum of the payouts, and totalBonus weights each payout by its
    // multiplier: payouts 10 and 20 with multipliers 2 and 3 give 30 and 80.
    for (int row = 0; row < 7; ++row) {
      this.totalPoints += this.payouts[row];
      this.totalBonus += this.payouts[row] * this.multipliers[row];
    }

    this.panelX = (screenWidth - this.panelWidth) / 2;
    // The panel is centred with 34px kept below it for the totals line, and never placed above
    // y=17, so the header drawn at panelY - 17 stays on screen.
    this.panelY = (screenHeight - this.panelHeight - 34) / 2;
    if (this.panelY < 17) {
      this.panelY = 17;
    }

    SaveStore store = this.game.saveStore;
    int iconIndex =
        MapScreen.resolveIconIndex(
            store.getInt(StatKeys.character), store.getInt(StatKeys.stage));
    if (this.hasCoinReward) {
      // Only an icon index above the stored reward can unlock an entry; once a slot is filled, the
      // reward is raised to that index.
      if (iconIndex > store.getInt(StatKeys.reward)) {
        // store a random index that is not yet in the list in the first free slot
        int[] unlocked = store.getIntArray(StatKeys.collection);
        // Candidates start as every slot number, 0..length-1.
        Vector candidates = new Vector(unlocked.length);

        int index;
        for (index = 0; index < unlocked.length; ++index) {
          candidates.addElement(new Integer(index));
        }

        // Removes the values already unlocked and stops at the first -1, leaving index on the
        // first free slot: [4, 9, -1, ...] removes 4 and 9 and stops at index 2.
        for (index = 0; index < unlocked.length && unlocked[index] != -1; ++index) {
          Integer value = new Integer(unlocked[index]);
          if (candidates.contains(value)) {
            candidates.removeElement(value);
          }
        }

        // A collection with no -1 left unlocks nothing, and hasMessage stays false.
        if (index < unlocked.length) {
          unlocked[index] =
              (Integer)candidates.elementAt(GeneralUtil.random.nextInt(candidates.size()));
          store.putInt(StatKeys.reward, iconIndex);
          this.hasMessage = true;
          this.game.saveStore.putIntArray(StatKeys.collection, unlocked);
        }
      }
    }
  }

  public final void show() {
    // Everything drawn through this Graphics goes into the level's buffer, which draw copies every
    // frame, so the static layout is painted only once.
    Graphics graphics = this.buffer.getGraphics();
    SaveStore store = this.game.saveStore;
    // campaignDone only when the resolved icon index is 17.
    this.campaignDone =
        MapScreen.resolveIconIndex(
                store.getInt(StatKeys.character),
                store.getInt(StatKeys.stage))
            == 17;
    this.saveStore = SaveStore.fromResource(StatKeys.shareDescPath);
    this.drawFadeLevel(graphics, 0, 0.7F);
    Image corners = this.loadImage(29);
    // Two tiles of image 29 are placed flush with the bottom-left and bottom-right screen corners.
    graphics.drawImage(
        ImageTools.getTile(corners, 4, 1, 2),
        0,
        screenHeight - corners.getHeight(),
        0);
    Image rightCorner = ImageTools.getTile(corners, 4, 1, 3);
    graphics.drawImage(
        rightCorner,
        screenWidth - rightCorner.getWidth(),
        screenHeight - rightCorner.getHeight(),
        0);
    // The row animation is centred horizontally and sits on the bottom edge.
    this.rowAnim = new AnimatedSprite(this.loadImage(44), 6, 1);
    this.rowAnim.setPosition(
        (screenWidth - this.rowAnim.getWidth()) / 2,
        screenHeight - this.rowAnim.getHeight());
    this.rowAnim.setFrameDelay(100);
    if (this.hasCoinReward) {
      this.coinAnim = new AnimatedSprite(this.loadImage(67), 8, 1);
      this.coinAnim.placeBottom(0, screenHeight - 17);
      this.coinAnim.setFrameDelay(120);
      if (this.hasMessage) {
        this.messageBubble =
            new HudRenderer(
                BitmapFont.encode(this.saveStore.getStringAt(68), null), 500);
      }
    }

    // Character 1 gets a portrait at the top right with one of two badge tiles, chosen by the coin
    // reward. Any other character gets a portrait at the top left, with image 60 drawn on it only
    // when there is no coin reward.
    if (this.game.saveStore.getInt(StatKeys.character) == 1) {
      Image portrait = ImageTools.cloneImage(this.loadImage(27));
      Graphics portraitGraphics = portrait.getGraphics();
      Image badges = this.loadImage(59);
      portraitGraphics.drawImage(
          this.hasCoinReward
              ? ImageTools.getTile(badges, 2, 1, 1)
              : ImageTools.getTile(badges, 2, 1, 0),
          13,
          24,
          0);
      Image cropped = ImageTools.copyRegion(portrait, 5, 0, 48, 48);
      graphics.drawImage(cropped, screenWidth - cropped.getWidth(), 0, 0);
    } else {
      Image portrait = ImageTools.cloneImage(this.loadImage(28));
      Graphics portraitGraphics = portrait.getGraphics();
      if (!this.hasCoinReward) {
        portraitGraphics.drawImage(this.loadImage(60), 48, 25, 0);
      }

      Image cropped = ImageTools.copyRegion(portrait, 34, 2, 46, 56);
      graphics.drawImage(cropped, 0, 0, 0);
    }

    graphics.setColor(8335360);
    graphics.drawRect(this.panelX, this.panelY, this.panelWidth, this.panelHeight);

    int row;
    // Six rules split the 196px panel into seven 28px rows.
    for (row = 1; row <= 6; ++row) {
      graphics.drawLine(
          this.panelX,
          this.panelY + row * this.rowHeight,
          this.panelX + this.panelWidth,
          this.panelY + row * this.rowHeight);
    }

    // columnX halves the area right of the 28px icon column: with panelX 30 it is 30 + (180 + 28)
    // / 2 = 134, midway between the icon edge at 58 and the right edge at 210.
    this.columnX =
        this.panelX + (this.panelWidth + this.rowHeight) / 2;
    graphics.drawLine(
        this.panelX + this.rowHeight,
        this.panelY,
        this.panelX + this.rowHeight,
        this.panelY + this.panelHeight);
    graphics.drawLine(
        this.columnX,
        this.panelY,
        this.columnX,
        this.panelY + this.panelHeight);

    for (row = 0; row < 6; ++row) {
      graphics.drawImage(
          this.rowImages[row],
          this.panelX + 1,
          this.panelY + 1 + this.rowHeight * row,
          0);
    }

    // The seventh row image may be absent; the first six are drawn without a check.
    if (this.rowImages[6] != null) {
      graphics.drawImage(
          this.rowImages[6],
          this.panelX + 1,
          this.panelY + 1 + this.rowHeight * 6,
          0);
    }

    // The header label sits over the points column, and draw puts the time bonus over the weighted
    // column.
    BitmapFont.drawBytesRightAligned(
        graphics,
        this.columnX - 5,
        this.panelY - 17,
        BitmapFont.encode("Bonus", null),
        this.textColor);
  }

  public final void tick(int elapsed) {
    this.rowAnim.advance(elapsed, true);
    // Goes on 1000ms after a confirm press, unless a press has already gone on.
    if (this.confirmed) {
      this.countTimer += elapsed;
      if (this.countTimer > 1000 && !this.isExiting()) {
        this.game.push(this.nextScreen);
        this.exit();
      }
    }

    if (this.hasCoinReward) {
      this.coinAnim.advance(elapsed, true);
    }

    // finished lets draw show the totals and lets a confirm press move on.
    if (this.activeRow >= 7) {
      this.finished = true;
    } else {
      // Each row counts at elapsed / 3 points per tick: 50ms adds 16, so a payout of 100 passes
      // 100 on the seventh tick, is clamped to exactly 100, and counting moves to the next row.
      this.rowProgress[this.activeRow] += elapsed / 3;
      if (this.rowProgress[this.activeRow] > this.payouts[this.activeRow]) {
        this.rowProgress[this.activeRow] = this.payouts[this.activeRow];
        ++this.activeRow;
      }

    }
  }

  public final void draw(Graphics graphics, int elapsed) {
    // The buffer carries the static layout; only the animations and numbers are drawn each frame.
    graphics.drawImage(this.buffer, 0, 0, 0);
    if (this.hasCoinReward) {
      this.coinAnim.paint(graphics);
    }

    this.rowAnim.paint(graphics);
    BitmapFont.drawTextRightAligned(
        graphics,
        this.timeBonus,
        this.panelX + this.panelWidth - 5,
        this.panelY - 17,
        this.textColor);

    for (int row = 0; row < 7; ++row) {
      // Points are right-aligned to columnX - 5 and the weighted value to the panel's right edge
      // minus 5, each 6px below its row's top.
      BitmapFont.drawTextRightAligned(
          graphics,
          this.rowProgress[row],
          this.columnX - 5,
          this.panelY
              + this.rowHeight * row
              + 6,
          this.textColor);
      BitmapFont.drawTextRightAligned(
          graphics,
          this.rowProgress[row] * this.multipliers[row],
          this.panelX + this.panelWidth - 5,
          this.panelY
              + this.rowHeight * row
              + 6,
          this.textColor);
    }

    if (this.finished) {
      // The totals appear on a line just below the panel, and only once counting has ended.
      BitmapFont.drawTextRightAligned(
          graphics,
          this.totalPoints,
          this.columnX - 5,
          this.panelY
              + this.panelHeight
              + 6,
          this.textColor);
      BitmapFont.drawTextRightAligned(
          graphics,
          this.totalBonus,
          this.panelX + this.panelWidth - 5,
          this.panelY
              + this.panelHeight
              + 6,
          this.textColor);
      if (this.hasMessage) {
        this.messageBubble.paint(graphics, elapsed, 255, 16777215);
      }
    }

    if (this.transitionState == scFadeOut) {
      // The alpha is 255 times easedFadeLevel, shifted into the top byte of an ARGB colour whose
      // RGB part is black.
      RectPainter.fillTiledRect(
          graphics,
          0,
          0,
          screenWidth,
          screenHeight,
          (int)(255 * this.easedFadeLevel) << 24);
    }

  }

  public final void update(KeyState keys, int elapsed) {
    if (keys.isLeftSoftKey()) {
      // The left soft key skips the count: every row jumps to its payout, and activeRow 8 stops
      // tick from counting.
      this.activeRow = 8;
      System.arraycopy(this.payouts, 0, this.rowProgress, 0, 7);
    } else if (keys.isRightSoftKey() || keys.isFirePressed()) {
      // Once the campaign is complete, confirm pushes the closing talk scene if it can be built,
      // then a list menu that leads to a new MainMenuScreen, and resets progress with
      // applyDefaults.
      if (this.campaignDone) {
        try {
          this.game.push(new IntroTalkScreen(this.game.screenLayout));
        } catch (Exception ignored) {
        }

        this.game.push(new ListMenuScreen(71, new MainMenuScreen()));
        MainMenuScreen.applyDefaults(this.game.saveStore);
        this.exit();
      } else if (this.finished) {
        this.game.push(this.nextScreen);
        this.exit();
      }

      // Runs on every confirm press. Before counting ends, this only fills the rows and starts the
      // 1000ms timer after which tick goes on.
      this.activeRow = 8;
      System.arraycopy(this.payouts, 0, this.rowProgress, 0, 7);
      this.confirmed = true;
      this.finished = true;
    }

  }
}
