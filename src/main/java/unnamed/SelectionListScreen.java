/*
 * Scene that shows a level backdrop from levelIndex, up to two walker sprites chosen from the
 * saved character and stage, and a grid of animated tiles covering the screen from (gridLeft,
 * gridTop). show loads all images and builds the grid. tick animates everything and moves the
 * walkers right, and the scene exits as soon as either walker's x passes screenWidth. A fire press
 * exits too. draw paints the backdrop, walkers, grid, HUD and fade. pause sets 500 ms fades and
 * reloads saveStore.
 */
package unnamed;

import com.rennevex.KeyState;
import com.rennevex.Scene;
import com.rennevex.SaveStore;
import com.rennevex.minigame.DamageNumber;
import com.rennevex.minigame.StatKeys;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Stage backdrop behind an animated tile grid while the characters walk off to the right; leaves on key press or once a character is past the screen edge. */
public final class SelectionListScreen extends Scene {
    private Image hudTopImage;
    private AnimatedSprite[] gridSprites;
    private AnimatedSprite walkerA;
    private AnimatedSprite walkerB;
    private Image buffer;
    private Image shadowImage;
    private Image hudBottomImage;
    private Image hudMiddleImage;
    private int gridTop = 8;
    private int gridLeft = 23;
    private int levelIndex;

    public SelectionListScreen(int levelIndex) {
        super();
        this.levelIndex = levelIndex;
    }


    public final void pause() {
        super.pause();
        fadeOutTime = 500;
        fadeInTime = 500;
        // saveStore is reassigned from the resource each time the scene pauses.
        saveStore = SaveStore.fromResource(StatKeys.shareDescPath);
    }

    public final void show() {
        super.show();
        hudTopImage = loadImage(0);
        hudBottomImage = loadImage(1);
        hudMiddleImage = loadImage(2);
        // The walkers are placed from this image's height before it is painted over below.
        buffer = DamageNumber.createLandImage(levelIndex);

        shadowImage = loadImage(51);
        int character = game.saveStore.getInt(StatKeys.character);
        int stage = game.saveStore.getInt(StatKeys.stage);
        // Either walker may stay null; walker A shows for character 1 or any stage up to 4
        // or from 17, walker B for character 2 or up to 4 or from 24.
        if (character == 1 || stage <= 4 || stage >= 17) {
            walkerA = new AnimatedSprite(loadImage(46), 6, 1);
            walkerA.setFrameDelay(150);
            walkerA.setFrame(2);
            // Walker A's bottom sits 42 pixels above the backdrop's bottom edge, and walker B's 49
            // pixels above it, 23 pixels further left.
            walkerA.placeBottom(gridLeft, gridTop + buffer.getHeight() - 42);
        }

        if (character == 2 || stage <= 4 || stage >= 24) {
            walkerB = new AnimatedSprite(loadImage(47), 6, 1);
            walkerB.setFrameDelay(150);
            walkerB.placeBottom(gridLeft - 23, gridTop + buffer.getHeight() - 49);
        }
        Graphics graphics = buffer.getGraphics();
        RectPainter.fillTiledRect(graphics, 0, 0, buffer.getWidth(), buffer.getHeight(), 1 << 30);

        AnimatedSprite gridTile = new AnimatedSprite(loadImage(45), 7, 1);
        gridTile.setFrameDelay(30);
        // The extra column and row make the grid overrun the screen instead of leaving a gap:
        // width 240, gridLeft 23 and 31-pixel tiles give 217 / 31 + 1 = 8 columns.
        int columns = (screenWidth - gridLeft) / gridTile.getWidth() + 1;
        int rows = (screenHeight - gridTop) / gridTile.getHeight() + 1;
        gridSprites = new AnimatedSprite[columns * rows];

        for (int index = 0; index < gridSprites.length; ++index) {
            // Each cell is a separate sprite built from the gridTile template, so each one keeps
            // its own position.
            gridSprites[index] = new AnimatedSprite(gridTile);
            // Cells are laid out row by row, so index 9 with 8 columns lands in column 1 of row 1.
            gridSprites[index].setPosition(index % columns * gridTile.getWidth() + gridLeft, index / columns * gridTile.getHeight() + gridTop);
        }
    }

    public final void update(KeyState keys, int ticks) {
        if (keys.isFirePressed()) {
            exit();
        }
    }

    public final void tick(int ticks) {
        for (int j = 0; j < gridSprites.length; ++j) {
            gridSprites[j].advance(ticks, true);
        }

        if (walkerA != null) {
            walkerA.advance(ticks, true);
            // Both walkers move right, and either one crossing the right edge ends the scene, so a
            // missing walker never blocks exit.
            walkerA.moveBy(20, 0, ticks);
            if (walkerA.getX() > screenWidth) {
                exit();
            }
        }

        if (walkerB != null) {
            walkerB.advance(ticks, true);
            walkerB.moveBy(20, 0, ticks);
            if (walkerB.getX() > screenWidth) {
                exit();
            }
        }
    }

    public final void draw(Graphics graphics, int ticks) {
        // Paint order is backdrop, walkers with shadows, the tile grid over them, then the HUD
        // and the fade.
        graphics.drawImage(buffer, gridLeft, gridTop, 0);
        if (walkerB != null) {
            walkerB.paint(graphics);
            // The shadow's vertical centre sits on the walker's bottom edge.
            graphics.drawImage(shadowImage, walkerB.getX(), walkerB.getBottom() - shadowImage.getHeight() / 2, 0);
        }

        if (walkerA != null) {
            walkerA.paint(graphics);
            graphics.drawImage(shadowImage, walkerA.getX(), walkerA.getBottom() - shadowImage.getHeight() / 2, 0);
        }

        for (int i = 0; i < gridSprites.length; ++i) {
            gridSprites[i].paint(graphics);
        }

        // The HUD is drawn after the grid, so it covers any tiles beneath it.
        HudRenderer.drawBackdrop(graphics, hudTopImage, hudBottomImage, hudMiddleImage, game.screenLayout);
        switch (transitionState) {
            case scFadeIn:
            case scFadeOut:
                // Outside the fade states nothing is drawn over the scene.
                drawFadeAlpha(graphics, 0);
            default:
        }
    }

    public final void hide() {
        super.hide();
    }
}
