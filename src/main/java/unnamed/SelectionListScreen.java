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
    private Image frameImage;
    private AnimatedSprite[] gridSprites;
    private AnimatedSprite leftCharacter;
    private AnimatedSprite rightCharacter;
    private Image buffer;
    private Image markerImage;
    private Image topImage;
    private Image bottomImage;
    private int gridTop = 8;
    private int gridLeft = 23;
    private int levelIndex;

    public SelectionListScreen(int levelIndex) {
        super();
        this.levelIndex = levelIndex;
    }


    public final void pause() {
        super.pause();
        // Both fades last 500 ms; the save store is read from the resource again on every pause.
        fadeOutTime = 500;
        fadeInTime = 500;
        saveStore = SaveStore.fromResource(StatKeys.shareDescPath);
    }

    public final void show() {
        super.show();
        frameImage = loadImage(0);
        topImage = loadImage(1);
        bottomImage = loadImage(2);
        // The backdrop must exist before the characters are placed, since their positions use its
        // height.
        buffer = DamageNumber.createLandImage(levelIndex);

        markerImage = loadImage(51);
        int character = game.saveStore.getInt(StatKeys.character);
        int stage = game.saveStore.getInt(StatKeys.stage);
        // Either character may stay null; the left one shows for character 1 or any stage up to 4
        // or from 17, the right one for character 2 or up to 4 or from 24.
        if (character == 1 || stage <= 4 || stage >= 17) {
            leftCharacter = new AnimatedSprite(loadImage(46), 6, 1);
            leftCharacter.setFrameDelay(150);
            leftCharacter.setFrame(2);
            leftCharacter.placeBottom(gridLeft, gridTop + buffer.getHeight() - 42);
        }

        if (character == 2 || stage <= 4 || stage >= 24) {
            rightCharacter = new AnimatedSprite(loadImage(47), 6, 1);
            rightCharacter.setFrameDelay(150);
            rightCharacter.placeBottom(gridLeft - 23, gridTop + buffer.getHeight() - 49);
        }
        Graphics graphics = buffer.getGraphics();
        // 1 << 30 is 0x40000000, an alpha byte of 0x40 over black when read as ARGB.
        RectPainter.fillTiledRect(graphics, 0, 0, buffer.getWidth(), buffer.getHeight(), 1 << 30);

        AnimatedSprite gridTile = new AnimatedSprite(loadImage(45), 7, 1);
        gridTile.setFrameDelay(30);
        // The +1 covers the partial tile at the edge: width 240, gridLeft 23 and tile 32 give 217
        // / 32 + 1 = 7 columns.
        int columns = (screenWidth - gridLeft) / gridTile.getWidth() + 1;
        int rows = (screenHeight - gridTop) / gridTile.getHeight() + 1;
        gridSprites = new AnimatedSprite[columns * rows];

        for (int index = 0; index < gridSprites.length; ++index) {
            gridSprites[index] = new AnimatedSprite(gridTile);
            // Row-major layout: index % columns is the column and index / columns the row.
            gridSprites[index].setPosition(index % columns * gridTile.getWidth() + gridLeft, index / columns * gridTile.getHeight() + gridTop);
        }
    }

    public final void update(KeyState keys, int ticks) {
        if (keys.isStateBit100()) {
            exit();
        }
    }

    public final void tick(int ticks) {
        for (int j = 0; j < gridSprites.length; ++j) {
            gridSprites[j].advance(ticks, true);
        }

        if (leftCharacter != null) {
            leftCharacter.advance(ticks, true);
            leftCharacter.moveBy(20, 0, ticks);
            // Whichever character passes the right edge first ends the screen.
            if (leftCharacter.getX() > screenWidth) {
                exit();
            }
        }

        if (rightCharacter != null) {
            rightCharacter.advance(ticks, true);
            rightCharacter.moveBy(20, 0, ticks);
            if (rightCharacter.getX() > screenWidth) {
                exit();
            }
        }
    }

    public final void draw(Graphics graphics, int ticks) {
        // Paint order is backdrop, characters with markers, the tile grid over them, then the HUD
        // and the fade.
        graphics.drawImage(buffer, gridLeft, gridTop, 0);
        Graphics target = graphics;
        SelectionListScreen screen = this;
        if (rightCharacter != null) {
            screen.rightCharacter.paint(target);
            // The marker's vertical centre sits on the character's bottom edge.
            target.drawImage(screen.markerImage, screen.rightCharacter.getX(), screen.rightCharacter.getBottom() - screen.markerImage.getHeight() / 2, 0);
        }

        if (screen.leftCharacter != null) {
            screen.leftCharacter.paint(target);
            target.drawImage(screen.markerImage, screen.leftCharacter.getX(), screen.leftCharacter.getBottom() - screen.markerImage.getHeight() / 2, 0);
        }

        for (int i = 0; i < gridSprites.length; ++i) {
            gridSprites[i].paint(graphics);
        }

        HudRenderer.drawBackdrop(graphics, frameImage, topImage, bottomImage, game.stageIndex);
        switch (transitionState) {
            case 1:
            case 4:
                drawFadeAlpha(graphics, 0);
            default:
        }
    }

    public final void hide() {
        super.hide();
    }
}
