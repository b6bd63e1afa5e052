package unnamed;

import com.rennevex.KeyState;
import com.rennevex.Scene;
import com.rennevex.SaveStore;
import com.rennevex.minigame.DamageNumber;
import com.rennevex.minigame.MainMenuScreen;
import com.rennevex.minigame.StatKeys;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Scrolling text screen.
 * Loads text from SaveStore and scrolls it upward over a panel on the background.
 */
public class ListMenuScreen extends Scene {
    protected byte[][] textRows;
    protected Image backgroundImage;
    protected Image rightImage;
    protected Image leftImage;
    protected int textTop;
    protected int listLeft;
    protected int listTop;
    protected int listWidth = 170;
    protected int listHeight;
    private int scrollTimer;
    private int textIndex;
    private Scene nextScreenTarget;
    protected boolean scrolling = true;

    public ListMenuScreen(int textIndex, Scene nextScreenTarget) {
        this.textIndex = textIndex;
        this.nextScreenTarget = nextScreenTarget;
    }

    /**
     * Prepares fade transitions, loads the scrolling list text, and centers the list layout.
     */
    public void pause() {
        super.pause();
        this.fadeInTime = 500;
        this.fadeOutTime = 500;
        this.saveStore = SaveStore.fromResource(StatKeys.shareDescPath);
        // The wrap width leaves 10 px, matching the 5 px inset used when rows are drawn.
        this.textRows = BitmapFont.loadWrappedText(this.saveStore.getStringAt(this.textIndex), this.listWidth - 10, SaveStore.encoding);
        // Panel height is 17 px per row, minus one row, clamped to the range 102 to 160. Example:
        // 8 rows give 119, 3 rows give 34 and are raised to 102, and 12 rows give 187 and are cut
        // to 160.
        this.listHeight = 17 * (this.textRows.length - 1);
        if (this.listHeight > 160) {
            this.listHeight = 160;
        } else if (this.listHeight < 102) {
            this.listHeight = 102;
        }

        // listTop holds the panel's upper y. textTop starts at the panel's lower edge, so text
        // begins just below the clip and scrolls up into view.
        this.listTop = (screenHeight - this.listHeight) / 2;
        this.listLeft = (screenWidth - this.listWidth) / 2;
        this.textTop = this.listTop + this.listHeight;
    }

    /**
     * Loads the background, tiles, and a semi-transparent list panel.
     */
    public void show() {
        super.show();
        this.backgroundImage = ImageTools.createBlankImage(screenWidth, screenHeight);
        Graphics backgroundGraphics;
        (backgroundGraphics = this.backgroundImage.getGraphics()).drawImage(DamageNumber.createBackdrop(game.screenLayout), 0, 0, 0);
        RectPainter.fillTiledRect(backgroundGraphics, this.listLeft, this.listTop, this.listWidth, this.listHeight, -2009720832);
        this.rightImage = this.loadImage(29);
        this.leftImage = ImageTools.getTile(this.rightImage, 4, 1, 0);
        this.rightImage = ImageTools.getTile(this.rightImage, 4, 1, 3);
    }

    /**
     * Moves on to the next screen when confirmed, or back to the main menu with the left soft key.
     */
    public void update(KeyState keys, int elapsed) {
        // Confirm goes to the target if one was given, otherwise it just exits. The left soft key
        // always goes to the main menu. finishLevel is called only when the text runs out on its
        // own.
        if (keys.isRightSoftKey() || keys.isFirePressed()) {
            if (this.nextScreenTarget != null) {
                game.push(this.nextScreenTarget);
            }

            this.exit();
        } else if (keys.isLeftSoftKey()) {
            game.clearStack();
            game.push(new MainMenuScreen());
            this.exit();
        }

    }

    /**
     * Ends the screen once the list has scrolled off the top.
     */
    public void tick(int elapsed) {
        if (!this.isExiting()) {
            // This is true once the last row's lower edge has risen above the panel's upper edge.
            if (this.textTop + this.textRows.length * 17 < this.listTop) {
                if (this.nextScreenTarget != null) {
                    game.push(this.nextScreenTarget);
                }

                game.finishLevel();
                this.exit();
            }

        }
    }

    /**
     * Draws the background and scrolls the list text across the panel.
     */
    public final void draw(Graphics graphics, int elapsed) {
        this.paintBackground(graphics, elapsed);
        graphics.drawImage(this.leftImage, 0, screenHeight - this.leftImage.getHeight(), 0);
        graphics.drawImage(this.rightImage, screenWidth - this.rightImage.getWidth(), screenHeight - this.rightImage.getHeight(), 0);
        if (this.scrolling) {
            this.scrollTimer += elapsed;
            graphics.setClip(this.listLeft, this.listTop, this.listWidth, this.listHeight);

            for (int row = 0; row < this.textRows.length; ++row) {
                int rowY = this.textTop + row * 17;
                // Only rows overlapping the panel are drawn; a row up to 17 px above it is still
                // partly visible.
                if (this.listTop - 17 < rowY && rowY < this.listTop + this.listHeight) {
                    BitmapFont.drawBytesWithOffset(graphics, this.listLeft + 5, rowY, this.textRows[row], 0, -1);
                }
            }
            // The fade below covers the whole screen, not only the panel.
            game.resetClip();

            // Scrolling is 1 px per 40 ms of draw time, and at most 2 px per frame. Any leftover
            // time carries over to later frames.
            if (this.scrollTimer >= 80) {
                this.scrollTimer -= 80;
                --this.textTop;
                --this.textTop;
            } else if (this.scrollTimer >= 40) {
                this.scrollTimer -= 40;
                --this.textTop;
            }

        }
        switch (this.transitionState) {
            case scFadeIn:
            case scFadeOut:
                game.flushScreen();
                // The fade is a black fill whose alpha is in the top byte. Example: fadeLevel 0.5
                // gives 127 << 24.
                RectPainter.fillTiledRect(graphics, 0, 0, screenWidth, screenHeight, (int) (this.fadeLevel * 255.0F) << 24);
        }

    }

    /**
     * Draws the background; subclasses may draw other art instead.
     */
    protected void paintBackground(Graphics graphics, int elapsed) {
        graphics.drawImage(this.backgroundImage, 0, 0, 0);
    }

    public final void hide() {
        this.backgroundImage = null;
        this.leftImage = null;
        this.rightImage = null;
    }
}
