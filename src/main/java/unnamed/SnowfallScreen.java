/*
 * Shows snow falling on a darkened land image. Ninety flake sprites fall from above the screen,
 * settle at staggered heights near the ground, play their animation through, and are sent back
 * above the top edge at a random x. show builds all flakes from one template at random starting
 * points. tick moves or animates each flake according to its index, and draw paints backdrop,
 * flakes, HUD and fade in that order. Fire closes the screen at any time.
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
 * Screen with falling snow sprites.
 * Spawns animated flakes across the screen and respawns them when they reach the ground.
 */
public final class SnowfallScreen extends Scene {

    private Image hudTopImage;
    private Image hudMiddleImage;
    private Image hudBottomImage;
    private Image backdropImage;
    private AnimatedSprite[] flakes;
    private int backdropIndex;
    private int backdropX = 23;
    private int backdropY = 8;

    public SnowfallScreen(int imageIndex) {
        this.backdropIndex = 15;
    }

    public final void pause() {
        super.pause();
        this.fadeOutTime = 400;
        this.fadeInTime = 400;
    }

    /**
     * Loads the HUD images, the darkened land image and the flake sprites at random positions above the screen.
     */
    public final void show() {
        super.show();
        this.saveStore = SaveStore.fromResource(StatKeys.shareDescPath);
        this.hudTopImage = this.loadImage(0);
        this.hudBottomImage = this.loadImage(1);
        this.hudMiddleImage = this.loadImage(2);
        this.loadImage(51);
        this.backdropImage = DamageNumber.createLandImage(this.backdropIndex);
        // The tint is drawn straight into the land image's graphics, so it stays on that image for
        // as long as the image is used.
        RectPainter.fillTiledRect(this.backdropImage.getGraphics(), 0, 0, this.backdropImage.getWidth(), this.backdropImage.getHeight(), 805306368);
        AnimatedSprite flakeTemplate;
        (flakeTemplate = new AnimatedSprite(this.loadImage(54), 3, 1)).setFrameDelay(150);
        this.flakes = new AnimatedSprite[90];

        for (int index = 0; index < this.flakes.length; ++index) {
            this.flakes[index] = new AnimatedSprite(flakeTemplate);
            // Start points spread over one screen height above the top: y runs from -screenHeight
            // to -1, so flakes arrive at different times.
            this.flakes[index].setPosition(GeneralUtil.random.nextInt(screenWidth), GeneralUtil.random.nextInt(screenHeight) - screenHeight);
        }

        // saveStore is cleared once show has loaded its images.
        this.saveStore = null;
    }

    public final void update(KeyState keys, int elapsed) {
        if (keys.isFirePressed()) {
            this.exit();
        }

    }

    /**
     * Moves flakes down until they reach the ground line, then plays their animation once
     * and respawns them above the screen.
     */
    public final void tick(int elapsed) {
        int groundY = this.backdropY + this.backdropImage.getHeight() - 60;

        for (int index = 0; index < this.flakes.length; ++index) {
            AnimatedSprite flake;
            // index % 30 staggers both the landing line and the speed. Flake 35 lands 5 px below
            // groundY and falls at 215, while flake 0 lands on groundY and falls at 220. Every
            // flake drifts right at 10.
            if ((flake = this.flakes[index]).getBottom() < groundY + index % 30) {
                flake.moveBy(10, 220 - index % 30, elapsed);
            } else {
                flake.advance(elapsed, false);
                if (flake.isCycleDone()) {
                    // nextInt(30) gives 0 to 29, so a respawned flake's y lies between height+29
                    // and height pixels above the top edge. reset is then called before the flake
                    // falls again.
                    flake.setPosition(GeneralUtil.random.nextInt(screenWidth), -GeneralUtil.random.nextInt(30) - flake.getHeight());
                    flake.reset();
                }
            }
        }

    }

    public final void draw(Graphics graphics, int elapsed) {
        graphics.drawImage(this.backdropImage, this.backdropX, this.backdropY, 0);

        for (int index = 0; index < this.flakes.length; ++index) {
            this.flakes[index].paint(graphics);
        }

        HudRenderer.drawBackdrop(graphics, this.hudTopImage, this.hudBottomImage, this.hudMiddleImage, game.screenLayout);
        switch (this.transitionState) {
            case scFadeIn:
            case scFadeOut:
                this.fillScreen(graphics, 0);
        }

    }

}
