/*
 * Character selection scene. show bakes both character panels, their bars, cursor tiles and
 * dividers, into the backdrop image once. update moves the selection with the arrow keys, confirms
 * with fire or returns to the main menu with the left soft key. tick bounces pulseLevel between 0
 * and 511, and draw uses it to pulse the message alpha and bob the selection frame. Confirming
 * stores the chosen character and stage 1, then pushes a ListMenuScreen that wraps an IntroScene.
 */
package unnamed;

import com.rennevex.KeyState;
import com.rennevex.Scene;
import com.rennevex.SaveStore;
import com.rennevex.minigame.DamageNumber;
import com.rennevex.minigame.MainMenuScreen;
import com.rennevex.minigame.StatKeys;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Character selection: two character panels; the player picks one and confirms to start the first stage, or goes back to the main menu. */
public final class TitleScreen extends Scene{
    private Image background;
    private boolean selectionMade;
    private Image firstBarImage;
    private Image secondBarImage;
    private Image divider;
    private Image hoverFrame;
    private Image cursorImage;
    private Image selectFrame;
    private Image bottomStrip;
    /**
     * firstHeroX lies at two thirds of the width, right of secondHeroX: width 240 gives 160 and 80.
     * Option 1 uses firstHeroX.
     */
    private int firstHeroX = screenWidth * 2 / 3;
    /**
     * Both positions are computed from screenWidth when the instance is created, before show runs.
     */
    private int secondHeroX = screenWidth / 3;
    /**
     * 271 is the baseline for every layout except 2.
     */
    private int panelBaseline = 271;
    private int selectedOption;
    private byte[] messageBytes;
    private int pulseLevel;
    private boolean fadingIn;

    public final void show() {
        // the panel baseline depends on the screen layout
        switch (game.screenLayout) {
            case 2:
            // Layout 2 raises the panel baseline from 271 to 200.
            panelBaseline = 200;
            break;
        }

        fadeOutTime = 500;
        fadeInTime = 500;
        // saveStore must be loaded before getStringAt(37) below reads the message text.
        saveStore = SaveStore.fromResource(StatKeys.shareDescPath);
        background = DamageNumber.createBackdrop(game.screenLayout);
        firstBarImage = loadImage(35);
        secondBarImage = loadImage(36);
        divider = loadImage(39);
        // Only the first of the image's four horizontal tiles is kept.
        bottomStrip = ImageTools.getTile(loadImage(29), 4, 1, 0);
        cursorImage = loadImage(38);
        // Tiles 1 and 2 have to be cut before cursorImage is replaced by tile 0; in the other
        // order they would be cut from the cropped tile.
        hoverFrame = ImageTools.getTile(cursorImage, 3, 1, 1);
        selectFrame = ImageTools.getTile(cursorImage, 3, 1, 2);
        cursorImage = ImageTools.getTile(cursorImage, 3, 1, 0);
        messageBytes = BitmapFont.encode(saveStore.getStringAt(37), null);

        Graphics gfx = background.getGraphics();
        // Each bar's bottom sits on the baseline, with its cursor tile directly above it. The
        // first panel gets tile 0 and the second gets tile 1.
        int barY = panelBaseline - firstBarImage.getHeight();
        RectPainter.drawImageCentredX(gfx, firstBarImage, firstHeroX, barY);
        RectPainter.drawImageCentredX(gfx, cursorImage, firstHeroX, barY - cursorImage.getHeight());
        RectPainter.drawImageCentred(gfx, divider, firstHeroX, panelBaseline - 5);
        barY = panelBaseline - secondBarImage.getHeight();
        RectPainter.drawImageCentredX(gfx, secondBarImage, secondHeroX, barY);
        RectPainter.drawImageCentredX(gfx, hoverFrame, secondHeroX, barY - hoverFrame.getHeight());
        RectPainter.drawImageCentred(gfx, divider, secondHeroX, panelBaseline - 5);
    }

    public final void hide() {
        messageBytes = null;
        super.hide();
    }

    public final void update(KeyState keys, int ticks) {
        // Arrow keys only choose an option. Fire is honoured only after a choice has been made and
        // while the scene is not already exiting.
        if (keys.isRightPressed() || keys.isUpPressed()) {
            selectionMade = true;
            selectedOption = 1;
        } else if (keys.isLeftPressed() || keys.isDownPressed()) {
            selectionMade = true;
            selectedOption = 2;
        } else if (selectionMade && !this.isExiting() && keys.isFirePressed()) {
            game.saveStore.putInt(StatKeys.character, selectedOption);
            game.saveStore.putInt(StatKeys.stage, 1);
            try {
                // Any exception from the push is ignored, and the scene still exits.
                game.push(new ListMenuScreen(40, new IntroScene(game.screenLayout)));
            } catch (Exception ex) {
            }
            this.exit();
        } else {
            if (keys.isLeftSoftKey()) {
                // The soft key is checked only when no arrow key and no valid fire press was
                // handled this frame.
                game.push(new MainMenuScreen());
                this.exit();
            }
        }
    }

    public final void draw(Graphics gfx, int ticks) {
        gfx.drawImage(background, 0, 0, 0);
        gfx.drawImage(bottomStrip, 0, screenHeight - bottomStrip.getHeight(), 0);
        // Text alpha is pulseLevel / 2, so 0..255 over the 0..511 cycle; 16776960 is 0xFFFF00.
        BitmapFont.drawBytesCenteredLine(gfx, screenWidth / 2,
                screenHeight - 17, messageBytes, (pulseLevel / 2 << 24) | 16776960);
        if (selectionMade) {
            switch (selectedOption) {
                case 1:
                    // pulseLevel / 51 moves the frame 0..10 pixels below the baseline.
                    RectPainter.drawImageCentredX(gfx, selectFrame, firstHeroX,
                            panelBaseline + pulseLevel / 51);
                    break;
                case 2:
                    RectPainter.drawImageCentredX(gfx, selectFrame, secondHeroX,
                            panelBaseline + pulseLevel / 51);
            }
        }
        switch (transitionState) {
            case scFadeIn:
            case scFadeOut:
                // The overlay alpha is the squared fade level times 255: a level of 0.5 gives 63.
                RectPainter.fillTiledRect(gfx, 0, 0, screenWidth, screenHeight, (int) (TrigTable.square(this.fadeLevel) * 255.0F) << 24);
            default:
        }
    }


     public final void tick(int ticks) {
        // pulseLevel bounces between 0 and 511; it starts at 0 while falling, so the first tick
        // clamps it and turns it upward.
        if (fadingIn) {
            pulseLevel += ticks;
        } else {
            pulseLevel -= ticks;
        }
        // Clamping at either end reverses the direction, so the level stays within 0..511.
        if (pulseLevel < 0) {
            pulseLevel = 0;
            fadingIn = true;
        } else if (pulseLevel > 511) {
            pulseLevel = 511;
            fadingIn = false;
        }
    }
}
