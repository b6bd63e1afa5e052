/*
 * An intro screen that hands over to a ListMenuScreen wrapping a ScrollingPathScene. This happens
 * either when fire is pressed or when the stage counter passes lastStage.
 */
package unnamed;

import com.rennevex.KeyState;

import javax.microedition.lcdui.Graphics;

public final class IntroScene extends IntroScreen {
    public IntroScene(int id) {
        // The id is shifted left by 8 before it reaches the superclass, so id 1 becomes 256.
        super("talkpipoIntro", "/res/intro/pi_ava.png", "/res/intro/po_ava.png", id << 8, 3);
    }

    public final void update(KeyState keys, int deltaTime) {
        if (!this.isExiting()) {
            if (keys.isFirePressed()) {
                this.game.push(new ListMenuScreen(42, new ScrollingPathScene()));
            }
        }

        super.update(keys, deltaTime);
    }

    public final void tick(int deltaTime) {
        // The isExiting check keeps the menu from being pushed again on later ticks once exit has
        // been called.
        if (this.stage > this.lastStage && !this.isExiting()) {
            this.game.push(new ListMenuScreen(42, new ScrollingPathScene()));
            this.exit();
        }
    }

    /**
     * This override is empty, so no fade text is drawn over this intro.
     */
    protected final void drawFadeText(Graphics graphics, int deltaTime) {
    }

    protected final void drawBackdrop(Graphics graphics) {
        graphics.drawImage(this.backgroundImage, 0, 0, 0);
    }
}
