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

    private Image imageCoin;
    private Image imageTime;
    private Image imageLife;

    private AnimatedSprite[] particles; // snowflakes
    private AnimatedSprite leftBonus;
    private AnimatedSprite rightBonus;
    private Image backdropImage;
    private Image bonusMarkerImage;
    private int playTime;
    private int screenX = 23;
    private int screenY = 8;

    /**
     * playTime is fixed at 6 here and is the id passed to createLandImage in show().
     */
    public SnowfallScreen2(int game) {
        this.playTime = 6;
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
        imageLife = loadImage(0);
        imageTime = loadImage(1);
        imageCoin = loadImage(2);
        bonusMarkerImage = loadImage(51);

        // The backdrop is built before the sprites because their positions are measured from its
        // height.
        backdropImage = DamageNumber.createLandImage(playTime);

        // Optional sprites, depending on the stored character and stage
        int playerId = game.saveStore.getInt(StatKeys.character);
        int dungeonId = game.saveStore.getInt(StatKeys.stage);

        // Any one condition is enough. For example, character 2 on stage 10 shows only the right
        // sprite, and stage 3 shows both.
        if (playerId == 1 || dungeonId <= 4 || dungeonId >= 0x11) {
            leftBonus = new AnimatedSprite(loadImage(46), 6, 1);
            leftBonus.setFrameDelay(150);
            leftBonus.setFrame(2);
            // placeBottom puts the sprite's bottom edge 42 px above the backdrop's bottom,
            // whatever the frame height.
            leftBonus.placeBottom(screenX, screenY + backdropImage.getHeight() - 42);
        }
        if (playerId == 2 || dungeonId <= 4 || dungeonId >= 24) {
            rightBonus = new AnimatedSprite(loadImage(47), 6, 1);
            rightBonus.setFrameDelay(150);
            rightBonus.placeBottom(screenX - 23, screenY + backdropImage.getHeight() - 49);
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
        if (input.isStateBit100()) {
            exit();
        }
    }

    public final void tick(int dt) {
        // Advance particle animation frames
        for (int i = 0; i < particles.length; i++) {
            particles[i].advance(dt, true);
        }

        // Advance bonus sprites
        if (leftBonus != null) {
            leftBonus.advance(dt, true);
            // Moves right at 20 px per second and is never moved back, so it eventually walks off
            // screen.
            leftBonus.moveBy(20, 0, dt);
        }
        if (rightBonus != null) {
            rightBonus.advance(dt, true);
            rightBonus.moveBy(20, 0, dt);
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

        // Draw bonus sprites and their ground markers
        if (rightBonus != null) {
            rightBonus.paint(g);
            // The marker's vertical middle sits on the sprite's bottom edge.
            g.drawImage(bonusMarkerImage, rightBonus.getX(), rightBonus.getBottom() - bonusMarkerImage.getHeight() / 2, 0);
        }
        if (leftBonus != null) {
            leftBonus.paint(g);
            g.drawImage(bonusMarkerImage, leftBonus.getX(), leftBonus.getBottom() - bonusMarkerImage.getHeight() / 2, 0);
        }

        for (int i = 0; i < particles.length; i++) {
            particles[i].paint(g);
        }

        // HUD icons
        HudRenderer.drawBackdrop(g, imageLife, imageTime, imageCoin, game.stageIndex);

        // Transition overlays
        switch (transitionState) {
            case 1:
            case 4:
                // The fade overlay is drawn only in transition states 1 and 4.
                drawFadeAlpha(g, 0x00);
                break;
        }
    }

    public final void hide() {
        super.hide();
    }
}
