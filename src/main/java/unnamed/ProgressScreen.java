package unnamed;

import com.rennevex.KeyState;
import com.rennevex.Scene;
import com.rennevex.SaveStore;
import com.rennevex.minigame.DamageNumber;
import com.rennevex.minigame.StatKeys;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Screen where the player sprites walk toward a marker, with an optional paged text box
 * and arrows showing whether more pages exist.
 */
public final class ProgressScreen extends Scene {


    private Image leftSignImage;
    private Image rightSignImage;
    private Image centerSignImage;
    private Image counterImage;
    private AnimatedSprite leftButton;
    private AnimatedSprite rightButton;
    private Image arrowImage;
    private Image titleImage;
    private int levelIndex = 1;
    private LevelPager scoreBar;
    private int scoreIndex;
    private AnimatedSprite prevArrow;
    private AnimatedSprite nextArrow;
    private int arrowLimit;
    private int counterX = 23;
    private int counterY = 8;

    public ProgressScreen() {
    }

    public ProgressScreen(int levelIndex, int scoreIndex) {
        this.levelIndex = levelIndex;
        this.scoreIndex = scoreIndex;
    }

    public final void pause() {
        super.pause();
        this.fadeOutTime = 500;
        this.fadeInTime = 500;
    }

    public final void show() {
        super.show();
        // The text box exists only when scoreIndex > 0. Its text is read from the missions store
        // before saveStore is replaced by the share store below.
        this.saveStore = SaveStore.fromResource(StatKeys.missionsDescPath);
        if (this.scoreIndex > 0) {
            this.scoreBar = new LevelPager(this.saveStore.getStringAt(this.scoreIndex), 6);
            // The box is centered horizontally, one eighth of the way down the screen.
            this.scoreBar.setOriginX((screenWidth - this.scoreBar.getPageWidth()) / 2);
            this.scoreBar.setOriginY(screenHeight / 8);
            this.nextArrow = new AnimatedSprite(this.loadImage(63), 3, 1);
            // prevArrow is a copy of nextArrow, mirrored and hidden at first. nextArrow shows only
            // when there is more than one page.
            this.prevArrow = new AnimatedSprite(this.nextArrow);
            this.prevArrow.setTransform(2);
            this.prevArrow.setVisible(false);
            this.nextArrow.setVisible(this.scoreBar.getPageCount() > 1);
            // Both arrows sit 2 px below the box, one at its left edge and one at its right.
            this.prevArrow.setPosition(this.scoreBar.getOriginX(), this.scoreBar.getOriginY() + this.scoreBar.getPageHeight() + 2);
            this.nextArrow.setPosition(this.scoreBar.getOriginX() + this.scoreBar.getPageWidth() - this.nextArrow.getWidth(), this.scoreBar.getOriginY() + this.scoreBar.getPageHeight() + 2);
        }

        this.saveStore = SaveStore.fromResource(StatKeys.shareDescPath);
        this.leftSignImage = this.loadImage(0);
        this.centerSignImage = this.loadImage(1);
        this.rightSignImage = this.loadImage(2);
        this.counterImage = DamageNumber.createLandImage(this.levelIndex);
        int character = game.saveStore.getInt(StatKeys.character);
        int stage = game.saveStore.getInt(StatKeys.stage);
        // The left sprite appears for character 1, or when stage is at most 4 or at least 17. The
        // right sprite uses character 2 and bound 24, so both appear when stage is 4 or less.
        if (character == 1 || stage <= 4 || stage >= 17) {
            this.leftButton = new AnimatedSprite(this.loadImage(46), 6, 1);
            this.leftButton.setFrameDelay(150);
            this.leftButton.setFrame(2);
            this.leftButton.placeBottom(this.counterX, this.counterY + this.counterImage.getHeight() - 42);
        }

        if (character == 2 || stage <= 4 || stage >= 24) {
            this.rightButton = new AnimatedSprite(this.loadImage(47), 6, 1);
            this.rightButton.setFrameDelay(150);
            this.rightButton.placeBottom(this.counterX - 23, this.counterY + this.counterImage.getHeight() - 49);
        }

        this.arrowImage = this.loadImage(51);
        this.titleImage = this.loadImage(49);
        // arrowLimit is both where the walking sprites stop and the x of the title image. It is 60
        // px left of the title's width from the right edge.
        this.arrowLimit = screenWidth - this.titleImage.getWidth() - 60;
    }

    public final void update(KeyState keys, int elapsed) {
        if (this.scoreIndex > 0) {
            // The pager handles keys first, so the arrow checks below see the page it has just
            // moved to.
            this.scoreBar.handleInput(keys);
        }

        // Confirm exits even while the text box is showing.
        if (keys.isStateBit100()) {
            this.exit();
        } else {
            if (this.scoreIndex > 0) {
                if (keys.isStateBit20()) {
                    if (this.scoreBar.isLastPage()) {
                        this.nextArrow.setVisible(false);
                    }

                    if (this.scoreBar.getCurrentPage() > 0) {
                        this.prevArrow.setVisible(true);
                    }
                } else if (keys.isStateBit4()) {
                    if (this.scoreBar.isFirstPage()) {
                        this.prevArrow.setVisible(false);
                    }

                    if (this.scoreBar.getCurrentPage() < this.scoreBar.getPageCount() - 1) {
                        this.nextArrow.setVisible(true);
                    }
                }
            }

        }
    }

    public final void tick(int elapsed) {
        if (this.rightButton != null) {
            // A sprite walks until its right edge reaches arrowLimit, then rests on frame 0.
            if (this.rightButton.getRight() < this.arrowLimit) {
                this.rightButton.advance(elapsed, true);
                this.rightButton.moveBy(20, 0, elapsed);
            } else {
                this.rightButton.setFrame(0);
            }
        }

        if (this.leftButton != null) {
            if (this.leftButton.getRight() < this.arrowLimit) {
                this.leftButton.advance(elapsed, true);
                this.leftButton.moveBy(20, 0, elapsed);
            } else {
                this.leftButton.setFrame(0);
            }
        }

        // The arrows are null when scoreIndex is 0, so every use is guarded by the same test.
        if (this.scoreIndex > 0) {
            this.prevArrow.advance(elapsed, true);
            this.nextArrow.advance(elapsed, true);
        }

    }

    public final void draw(Graphics graphics, int elapsed) {
        graphics.drawImage(this.counterImage, this.counterX, this.counterY, 0);
        graphics.drawImage(this.titleImage, this.arrowLimit, this.counterY + this.counterImage.getHeight() - 42 - this.titleImage.getHeight(), 0);
        if (this.rightButton != null) {
            this.rightButton.paint(graphics);
            graphics.drawImage(this.arrowImage, this.rightButton.getX(), this.rightButton.getBottom() - this.arrowImage.getHeight() / 2, 0);
        }

        if (this.leftButton != null) {
            this.leftButton.paint(graphics);
            graphics.drawImage(this.arrowImage, this.leftButton.getX(), this.leftButton.getBottom() - this.arrowImage.getHeight() / 2, 0);
        }

        HudRenderer.drawBackdrop(graphics, this.leftSignImage, this.centerSignImage, this.rightSignImage, game.stageIndex);
        if (this.scoreIndex > 0) {
            graphics.setColor(-1);
            // The outline lies one pixel outside the filled box.
            graphics.drawRect(this.scoreBar.getOriginX() - 1, this.scoreBar.getOriginY() - 1, this.scoreBar.getPageWidth() + 1, this.scoreBar.getPageHeight() + 1);
            RectPainter.fillTiledRect(graphics, this.scoreBar.getOriginX(), this.scoreBar.getOriginY(), this.scoreBar.getPageWidth(), this.scoreBar.getPageHeight(), -2010963165);
            this.scoreBar.paint(graphics, elapsed);
            game.flushScreen();
            this.prevArrow.paint(graphics);
            this.nextArrow.paint(graphics);
        }

        switch (this.transitionState) {
            case 1:
            case 4:
                this.fillScreen(graphics, 0);
        }

    }

    public final void hide() {
        super.hide();
    }
}
