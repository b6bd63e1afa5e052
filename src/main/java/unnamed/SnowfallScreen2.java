package unnamed;

import com.rennevex.Scene;
import com.rennevex.minigame.DamageNumber;
import com.rennevex.minigame.StatKeys;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Scene with a backdrop, two optional walking sprites and falling snowflakes.
 */
public final class SnowfallScreen2 extends Scene {

    private Image hudMiddleImage;
    private Image hudBottomImage;
    private Image hudTopImage;

    private AnimatedSprite[] particles; // snowflakes
    private AnimatedSprite walkerA;
    private AnimatedSprite walkerB;
    private Image backdropImage;
    private Image shadowImage;
    private int backdropIndex;
    private int screenX = 23;
    private int screenY = 8;

    /**
     * backdropIndex is fixed at 6 here and is the id passed to createLandImage in show().
     */
    public SnowfallScreen2(int index) {
        this.backdropIndex = 6;
    }

    public final void pause() {
        super.pause();

        // Fade lengths are set after super.pause() so these values replace whatever the base class
        // set.
        fadeOutTime = 500;
        fadeInTime = 500;
        saveStore = com.rennevex.SaveStore.fromResource(StatKeys.shareDescPath);
    }

    public final void show() {
        super.show();
        hudTopImage = loadImage(0);
        hudBottomImage = loadImage(1);
        hudMiddleImage = loadImage(2);
        shadowImage = loadImage(51);

        // The backdrop is built before the sprites because their positions are measured from its
        // height.
        backdropImage = DamageNumber.createLandImage(backdropIndex);

        // Optional sprites, depending on the stored character and stage
        int character = game.saveStore.getInt(StatKeys.character);
        int stage = game.saveStore.getInt(StatKeys.stage);

        // Any one condition is enough. For example, character 2 on stage 10 shows only walker
        // B, and stage 3 shows both.
        if (character == 1 || stage <= 4 || stage >= 0x11) {
            walkerA = new AnimatedSprite(loadImage(46), 6, 1);
            walkerA.setFrameDelay(150);
            walkerA.setFrame(2);
            // placeBottom puts the sprite's bottom edge 42 px above the backdrop's bottom,
            // whatever the frame height.
            walkerA.placeBottom(screenX, screenY + backdropImage.getHeight() - 42);
        }
        if (character == 2 || stage <= 4 || stage >= 24) {
            walkerB = new AnimatedSprite(loadImage(47), 6, 1);
            walkerB.setFrameDelay(150);
            walkerB.placeBottom(screenX - 23, screenY + backdropImage.getHeight() - 49);
        }

        // Spawn particle pool at random screen positions
        AnimatedSprite template = new AnimatedSprite(loadImage(48), 1, 1);
        // 200 flakes, each copied from one template so they share the sheet and frame delay.
        particles = new AnimatedSprite[200];
        for (int i = 0; i < particles.length; i++) {
            particles[i] = new AnimatedSprite(template);
            particles[i].setPosition(
                GeneralUtil.random.nextInt(screenWidth),
                GeneralUtil.random.nextInt(screenHeight));
        }
    }

    public final void update(com.rennevex.KeyState input, int dt) {
        if (input.isFirePressed()) {
            exit();
        }
    }

    public final void tick(int dt) {
        // Advance particle animation frames
        for (int i = 0; i < particles.length; i++) {
            particles[i].advance(dt, true);
        }

        // Advance walker sprites
        if (walkerA != null) {
            walkerA.advance(dt, true);
            // Moves right at 20 px per second and is never moved back, so it eventually walks off
            // screen.
            walkerA.moveBy(20, 0, dt);
        }
        if (walkerB != null) {
            walkerB.advance(dt, true);
            walkerB.moveBy(20, 0, dt);
        }

        // Drift snowflakes down; reset to top when off screen
        for (int i = 0; i < particles.length; i++) {
            // Speed is 25 to 34 px/s by index, giving ten fall speeds. At dt=40, flake 9 gets
            // 34*40/1000 = 1.36 px, and the 0.36 carries over.
            particles[i].moveBy(0, 25 + i % 10, dt);
            if (particles[i].getY() > screenHeight) {
                // x is kept, so each flake falls down the same column forever.
                particles[i].setPosition(particles[i].getX(), 0);
            }
        }
    }

    public final void draw(Graphics g, int dt) {
        // Paint order sets layering: backdrop, sprites, flakes, HUD, then the fade overlay on top.
        g.drawImage(backdropImage, screenX, screenY, 0);

        // Draw walker sprites and their ground markers
        if (walkerB != null) {
            walkerB.paint(g);
            // The marker's vertical middle sits on the sprite's bottom edge.
            g.drawImage(shadowImage, walkerB.getX(), walkerB.getBottom() - shadowImage.getHeight() / 2, 0);
        }
        if (walkerA != null) {
            walkerA.paint(g);
            g.drawImage(shadowImage, walkerA.getX(), walkerA.getBottom() - shadowImage.getHeight() / 2, 0);
        }

        for (int i = 0; i < particles.length; i++) {
            particles[i].paint(g);
        }

        // HUD icons
        HudRenderer.drawBackdrop(g, hudTopImage, hudBottomImage, hudMiddleImage, game.screenLayout);

        // Transition overlays
        switch (transitionState) {
            case scFadeIn:
            case scFadeOut:
                // The fade overlay is drawn only in transition states 1 and 4.
                drawFadeAlpha(g, 0x00);
                break;
        }
    }

    public final void hide() {
        super.hide();
    }
}
