/*
 * Shows a progress scene in which one or two walking sprites cross a land image toward a title
 * image and rest there, with an optional paged text box above them. show reads the box text from
 * the missions store, then switches to the share store for images, and picks which walkers exist
 * from the saved character and stage. tick walks each walker that exists. update feeds keys to the
 * pager and keeps the two page arrows in step with the current page. draw layers backdrop, title,
 * walkers, HUD, text box and fade. Fire closes the screen at any time.
 */
package unnamed;

import com.rennevex.KeyState;
import com.rennevex.Scene;
import com.rennevex.SaveStore;
import com.rennevex.minigame.DamageNumber;
import com.rennevex.minigame.StatKeys;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Screen where the player sprites walk toward a marker, with an optional paged text box
 * and arrows showing whether more pages exist.
 */
public final class ProgressScreen extends Scene {


    private Image hudTopImage;
    private Image hudMiddleImage;
    private Image hudBottomImage;
    private Image backdropImage;
    private AnimatedSprite walkerA;
    private AnimatedSprite walkerB;
    private Image shadowImage;
    private Image titleImage;
    private int levelIndex = 1;
    private LevelPager textPager;
    private int textIndex;
    private AnimatedSprite prevArrow;
    private AnimatedSprite nextArrow;
    private int titleX;
    private int backdropX = 23;
    private int backdropY = 8;

    /**
     * With the defaults, levelIndex 1 and textIndex 0, no text box or arrows are made.
     */
    public ProgressScreen() {
    }

    /**
     * A textIndex of 0 or less leaves the pager and both arrows null.
     */
    public ProgressScreen(int levelIndex, int textIndex) {
        this.levelIndex = levelIndex;
        this.textIndex = textIndex;
    }

    public final void pause() {
        super.pause();
        this.fadeOutTime = 500;
        this.fadeInTime = 500;
    }

    public final void show() {
        super.show();
        // The text box exists only when textIndex > 0. Its text is read from the missions store
        // before saveStore is replaced by the share store below.
        this.saveStore = SaveStore.fromResource(StatKeys.missionsDescPath);
        if (this.textIndex > 0) {
            this.textPager = new LevelPager(this.saveStore.getStringAt(this.textIndex), 6);
            // Example: a 240 px screen and a 200 px wide page give originX 20.
            this.textPager.setOriginX((screenWidth - this.textPager.getPageWidth()) / 2);
            this.textPager.setOriginY(screenHeight / 8);
            this.nextArrow = new AnimatedSprite(this.loadImage(63), 3, 1);
            // The previous arrow is a copy of the next arrow, drawn mirrored, and starts hidden.
            // The next arrow shows only when there is more than one page.
            this.prevArrow = new AnimatedSprite(this.nextArrow);
            this.prevArrow.setTransform(Sprite.TRANS_MIRROR);
            this.prevArrow.setVisible(false);
            this.nextArrow.setVisible(this.textPager.getPageCount() > 1);
            // Both arrows sit 2 px below the page. The previous one is at the page's left edge and
            // the next one is flush with its right edge, for example at x = 20 + 200 - arrow
            // width.
            this.prevArrow.setPosition(this.textPager.getOriginX(), this.textPager.getOriginY() + this.textPager.getPageHeight() + 2);
            this.nextArrow.setPosition(this.textPager.getOriginX() + this.textPager.getPageWidth() - this.nextArrow.getWidth(), this.textPager.getOriginY() + this.textPager.getPageHeight() + 2);
        }

        this.saveStore = SaveStore.fromResource(StatKeys.shareDescPath);
        this.hudTopImage = this.loadImage(0);
        this.hudBottomImage = this.loadImage(1);
        this.hudMiddleImage = this.loadImage(2);
        this.backdropImage = DamageNumber.createLandImage(this.levelIndex);
        // character and stage come from the game's own store, not the screen's saveStore.
        int character = game.saveStore.getInt(StatKeys.character);
        int stage = game.saveStore.getInt(StatKeys.stage);
        // Walker A appears for character 1, or when stage is at most 4 or at least 17.
        // Walker B uses character 2 and bound 24, so both appear when stage is 4 or less.
        if (character == 1 || stage <= 4 || stage >= 17) {
            this.walkerA = new AnimatedSprite(this.loadImage(46), 6, 1);
            this.walkerA.setFrameDelay(150);
            this.walkerA.setFrame(2);
            // Walker A starts on frame 2, with its bottom 42 px above the land image's bottom, the
            // same line the title stands on in draw.
            this.walkerA.placeBottom(this.backdropX, this.backdropY + this.backdropImage.getHeight() - 42);
        }

        if (character == 2 || stage <= 4 || stage >= 24) {
            this.walkerB = new AnimatedSprite(this.loadImage(47), 6, 1);
            this.walkerB.setFrameDelay(150);
            // Walker B gets an x 23 px smaller and a y 7 px smaller than walker A.
            this.walkerB.placeBottom(this.backdropX - 23, this.backdropY + this.backdropImage.getHeight() - 49);
        }

        this.shadowImage = this.loadImage(51);
        this.titleImage = this.loadImage(49);
        // titleX is both where the walking sprites stop and the x of the title image. It is 60
        // px left of the title's width from the right edge.
        this.titleX = screenWidth - this.titleImage.getWidth() - 60;
    }

    public final void update(KeyState keys, int elapsed) {
        if (this.textIndex > 0) {
            // The pager gets the keys first, so the arrow checks below read its state after
            // handleInput has run.
            this.textPager.handleInput(keys);
        }

        // Fire exits without updating the arrows.
        if (keys.isFirePressed()) {
            this.exit();
        } else {
            if (this.textIndex > 0) {
                if (keys.isRightPressed()) {
                    // Right can only hide the next arrow and show the previous one, and left does
                    // the reverse. Example: with 3 pages, on page 1 after a left press, 1 < 2, so
                    // the next arrow shows again.
                    if (this.textPager.isLastPage()) {
                        this.nextArrow.setVisible(false);
                    }

                    if (this.textPager.getCurrentPage() > 0) {
                        this.prevArrow.setVisible(true);
                    }
                } else if (keys.isLeftPressed()) {
                    if (this.textPager.isFirstPage()) {
                        this.prevArrow.setVisible(false);
                    }

                    if (this.textPager.getCurrentPage() < this.textPager.getPageCount() - 1) {
                        this.nextArrow.setVisible(true);
                    }
                }
            }

        }
    }

    public final void tick(int elapsed) {
        if (this.walkerB != null) {
            // A sprite walks until its right edge reaches titleX, then rests on frame 0.
            if (this.walkerB.getRight() < this.titleX) {
                this.walkerB.advance(elapsed, true);
                this.walkerB.moveBy(20, 0, elapsed);
            } else {
                this.walkerB.setFrame(0);
            }
        }

        if (this.walkerA != null) {
            if (this.walkerA.getRight() < this.titleX) {
                this.walkerA.advance(elapsed, true);
                this.walkerA.moveBy(20, 0, elapsed);
            } else {
                this.walkerA.setFrame(0);
            }
        }

        // The arrows are null when textIndex is 0, so every use is guarded by the same test.
        if (this.textIndex > 0) {
            // Both arrows advance on every tick whether they are visible or not.
            this.prevArrow.advance(elapsed, true);
            this.nextArrow.advance(elapsed, true);
        }

    }

    public final void draw(Graphics graphics, int elapsed) {
        graphics.drawImage(this.backdropImage, this.backdropX, this.backdropY, 0);
        graphics.drawImage(this.titleImage, this.titleX, this.backdropY + this.backdropImage.getHeight() - 42 - this.titleImage.getHeight(), 0);
        // Walker B is painted before walker A, so A overlaps B. Each shadow is centred vertically
        // on its walker's bottom edge.
        if (this.walkerB != null) {
            this.walkerB.paint(graphics);
            graphics.drawImage(this.shadowImage, this.walkerB.getX(), this.walkerB.getBottom() - this.shadowImage.getHeight() / 2, 0);
        }

        if (this.walkerA != null) {
            this.walkerA.paint(graphics);
            graphics.drawImage(this.shadowImage, this.walkerA.getX(), this.walkerA.getBottom() - this.shadowImage.getHeight() / 2, 0);
        }

        HudRenderer.drawBackdrop(graphics, this.hudTopImage, this.hudBottomImage, this.hudMiddleImage, game.screenLayout);
        if (this.textIndex > 0) {
            graphics.setColor(-1);
            // The outline runs one pixel outside the page on every side, and the tinted fill and
            // the text go inside it.
            graphics.drawRect(this.textPager.getOriginX() - 1, this.textPager.getOriginY() - 1, this.textPager.getPageWidth() + 1, this.textPager.getPageHeight() + 1);
            RectPainter.fillTiledRect(graphics, this.textPager.getOriginX(), this.textPager.getOriginY(), this.textPager.getPageWidth(), this.textPager.getPageHeight(), -2010963165);
            this.textPager.paint(graphics, elapsed);
            game.flushScreen();
            this.prevArrow.paint(graphics);
            this.nextArrow.paint(graphics);
        }

        // The fade fill is drawn last so it covers the whole scene, text box included.
        switch (this.transitionState) {
            case scFadeIn:
            case scFadeOut:
                this.fillScreen(graphics, 0);
        }

    }

    public final void hide() {
        super.hide();
    }
}
