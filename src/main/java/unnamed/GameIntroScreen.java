/*
 * Plays a short intro. The player sprite walks right over a land image until it nears a pointer
 * marker, then stops, and three spark animations play in turn over it while a dimming level rises.
 * show builds every image and sprite and fixes the baseline and pointer position. tick moves the
 * walk forward, then steps the sparks through firstSparkDone and secondSparkDone, and draw paints
 * everything in layers with the HUD on top. The fire key closes the screen only once the second
 * spark has finished.
 */
package unnamed;

import com.rennevex.KeyState;
import com.rennevex.Scene;
import com.rennevex.SaveStore;
import com.rennevex.minigame.DamageNumber;
import com.rennevex.minigame.StatKeys;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Screen where the player sprite walks toward a target point, after which three
 * spark animations play one after another.
 */
public final class GameIntroScreen extends Scene {


    private Image hudTopImage;
    private Image hudMiddleImage;
    private Image hudBottomImage;
    private Image backdropImage;
    private Image pointerImage;
    private AnimatedSprite[] sparkSprites = new AnimatedSprite[3];
    private AnimatedSprite playerSprite;
    private int imageIndex = 6;
    private int walkSpeed = 20;
    private int fadeTime;
    private boolean firstSparkDone;
    private boolean secondSparkDone;
    private int backdropX = 23;
    private int backdropY = 8;
    private int baselineY;
    private int pointerX;
    private int pointerY;

    private Image shadowImage;


    /**
     * imageIndex selects the land image that show builds.
     */
    public GameIntroScreen(int imageIndex) {
        this.imageIndex = imageIndex;
    }
    public final void pause() {
        super.pause();
        this.fadeOutTime = 500;
        this.fadeInTime = 500;
    }
    public final void show() {
        super.show();
        this.saveStore = SaveStore.fromResource(StatKeys.shareDescPath);
        this.hudTopImage = this.loadImage(0);
        this.hudBottomImage = this.loadImage(1);
        this.hudMiddleImage = this.loadImage(2);
        // The saved character picks the sprite sheet: 2 uses image 47, and any other value uses
        // image 46.
        if(game.saveStore.getInt(StatKeys.character) == 2) {
            this.playerSprite = new AnimatedSprite(this.loadImage(47), 6, 1);
        } else {
            this.playerSprite = new AnimatedSprite(this.loadImage(46), 6, 1);
        }

        this.playerSprite.setFrameDelay(150);
        this.shadowImage = this.loadImage(51);

        this.backdropImage = DamageNumber.createLandImage(this.imageIndex);
        // baselineY is 42 px above the land image's bottom edge. With a 120 px tall image it is
        // 8+120-42 = 86, which puts pointerY at 58.
        this.baselineY = this.backdropY + this.backdropImage.getHeight() - 42;
        this.playerSprite.placeBottom(this.backdropX, this.baselineY);

        AnimatedSprite sparkTemplate;
        (sparkTemplate = new AnimatedSprite(this.loadImage(55), 3, 1)).setFrameDelay(150);
        sparkTemplate.setVisible(false);
        this.sparkSprites[0] = new AnimatedSprite(sparkTemplate);
        this.sparkSprites[1] = new AnimatedSprite(sparkTemplate);
        this.sparkSprites[2] = new AnimatedSprite(sparkTemplate);
        this.pointerImage = this.loadImage(53);
        // The pointer sits 90 px in from the right edge and 28 px above baselineY.
        this.pointerX = screenWidth - 90;
        this.pointerY = this.baselineY - 28;
    }
    public final void update(KeyState keys, int elapsed) {
        if(this.secondSparkDone) {
            if(keys.isFirePressed()) {
                this.exit();
            }
        }
    }
    public final void tick(int elapsed) {
        // The walk ends once the sprite's x passes pointerX minus its width minus 10. On a 240 px
        // screen pointerX is 150, so a 30 px wide sprite stops once x exceeds 110.
        if(this.playerSprite.getX() > this.pointerX - this.playerSprite.getWidth() - 10) {
            // Once reached, this branch runs on every tick, and the sparks are placed again each
            // time relative to the stopped player.
            this.walkSpeed = 0;
            this.playerSprite.setFrame(0);

            this.sparkSprites[0].placeBottom(this.playerSprite.getX() + 15, this.playerSprite.getY());
            this.sparkSprites[1].setPosition(this.playerSprite.getX(), this.playerSprite.getY());
            this.sparkSprites[2].setPosition(this.playerSprite.getRight() - this.sparkSprites[0].getWidth(), this.playerSprite.getY());
            this.sparkSprites[0].advance(elapsed, true);
            this.sparkSprites[0].setVisible(true);
            // Each done flag is set once, the first time its spark reports finished, and it
            // unlocks the next spark. The third spark keeps animating with no flag of its own.
            if(!this.firstSparkDone && this.sparkSprites[0].isFinished()) {
                this.firstSparkDone = true;
            }

            if(this.firstSparkDone) {
                this.sparkSprites[1].advance(elapsed, true);
                this.sparkSprites[1].setVisible(true);
                if(!this.secondSparkDone && this.sparkSprites[1].isFinished()) {
                    this.secondSparkDone = true;
                }
            }

            if(this.secondSparkDone) {
                this.sparkSprites[2].advance(elapsed, true);
                this.sparkSprites[2].setVisible(true);
            }

            // fadeTime is capped at 400 while draw divides it by 600, so the level passed on tops
            // out at about 0.67.
            this.fadeTime += elapsed;
            if(this.fadeTime > 400) {
                this.fadeTime = 400;
            }
        } else {
            this.playerSprite.advance(elapsed, true);
            this.playerSprite.moveBy(this.walkSpeed, 0, elapsed);
        }
    }
    public final void draw(Graphics graphics, int elapsed) {
        graphics.drawImage(this.backdropImage, this.backdropX, this.backdropY, 0);
        graphics.drawImage(this.pointerImage, this.pointerX + 10, this.pointerY - 10, 0);
        graphics.drawImage(this.pointerImage, this.pointerX - 10, this.pointerY - 10, 0);
        // The dim layer is drawn after the backdrop and both side pointers but before the centre
        // pointer, player and sparks, so those later layers paint over it.
        if(this.sparkSprites[0].isVisible()) {
            this.drawFadeLevel(graphics, 0, (float)this.fadeTime / 600.0F);
        }

        graphics.drawImage(this.pointerImage, this.pointerX, this.pointerY, 0);
        this.playerSprite.paint(graphics);
        // The shadow is centred vertically on the player's bottom edge.
        graphics.drawImage(this.shadowImage, this.playerSprite.getX(), this.playerSprite.getBottom() - this.shadowImage.getHeight() / 2, 0);
        this.sparkSprites[0].paint(graphics);
        this.sparkSprites[1].paint(graphics);
        this.sparkSprites[2].paint(graphics);

        // The HUD frame is painted over the whole scene, and during fade-in and fade-out the
        // full-screen fill comes after it.
        HudRenderer.drawBackdrop(graphics, this.hudTopImage, this.hudBottomImage, this.hudMiddleImage, game.screenLayout);
        switch(this.transitionState) {
            case scFadeIn:
            case scFadeOut:
                this.fillScreen(graphics, 0);
        }

    }
    public final void hide() {
        super.hide();
    }
}
