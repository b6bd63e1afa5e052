/*
 * Shows a results screen: a pre-rendered backdrop with a land picture, an optional paged text
 * panel, and a staged entrance of three pictures, a title, the score line and, while the saved
 * stage value is 4 or less, a hint. show bakes everything static into backImage once; update pages
 * the text and exits on fire; tick drives both the page slide and the stage clock; draw paints the
 * backdrop, the visible pages and the entrance elements according to stage and progress.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import com.rennevex.KeyState;
import com.rennevex.SaveStore;
import com.rennevex.Scene;
import com.rennevex.minigame.DamageNumber;
import com.rennevex.minigame.StatKeys;

public final class ResultScreen extends Scene {
    private byte[][] textRows;
    private byte[] hintBytes;
    private byte[] titleBytes;
    private Image backImage;
    private Image topImage;
    private Image middleImage;
    private Image bottomImage;
    private Image[] frameImages;
    private int landIndex;
    private int textIndex;
    private AnimatedSprite prevArrow;
    private AnimatedSprite nextArrow;
    /**
     * Counts down from 400 for each page slide; tick derives easing and scale from it.
     */
    private int moveTimer = 400;
    /**
     * Slide offset factor, 1 when a slide starts and 0 at rest; tick squares it, and draw also
     * uses it as the outgoing page's alpha.
     */
    private float easing;
    /**
     * Alpha factor of the incoming page, rising from 0 to 1 during a slide and held at 1 when
     * idle.
     */
    private float scale = 1.0f;
    private boolean animating;
    private int score;
    private int pageCount;
    private int page;
    private int outgoingPage;
    private DamageNumber scoreBox;
    /**
     * Entrance step from 0 to 6; tick advances it only while the scene is acting, and 6 is the
     * last.
     */
    private int stage;
    private int elapsed;
    /**
     * Offset factor of the element being revealed, from 1 (fully off) to 0 (in place).
     */
    private float progress;
    private byte[] label1Bytes = null;
    private byte[] label2Bytes = null;
    private int panelX;
    private int panelY;
    private int panelWidth = 180;
    private int panelHeight;
    private int landX = 23;
    private int landY = 8;
    private int totalWidth;
    private int label1X;
    private int scoreX;
    private int label2X;

    /**
     * A textIndex of 0 or less means no text panel, no arrows and no paging.
     */
    public ResultScreen(int score, int landIndex, int textIndex) {
        this.score = score;
        this.landIndex = landIndex;
        this.textIndex = textIndex;
    }

    public ResultScreen() {
        this.textIndex = 1;
        this.landIndex = 1;
        this.score = 51048;
    }

    public final void pause() {
        super.pause();
        this.fadeOutTime = 1000;
        this.fadeInTime = 1000;
        this.setHoldThreshold(400);
    }

    public final void show() {
        super.show();
        this.saveStore = SaveStore.fromResource(StatKeys.missionsDescPath);
        this.titleBytes = BitmapFont.encode(this.saveStore.getStringAt(52), null);
        // draw skips the hint whenever hintBytes is still null.
        if (this.game.saveStore.getInt(StatKeys.stage) <= 4) {
            this.hintBytes = BitmapFont.encode(this.saveStore.getStringAt(55), null);
        }
        if (this.textIndex > 0) {
            this.textRows = BitmapFont.loadWrappedText(this.saveStore.getStringAt(this.textIndex), this.panelWidth, SaveStore.encoding);
            // Ceiling division into pages of five rows: 12 rows give 2 + 1 = 3 pages.
            this.pageCount = this.textRows.length / 5 + (this.textRows.length % 5 == 0 ? 0 : 1);
            // With several pages the screen opens with a slide: page 0 comes in from the left
            // while page 1 moves out to the right.
            if (this.pageCount > 1) {
                this.page = 0;
                this.outgoingPage = 1;
                this.animating = true;
            }
        }
        Graphics g = null;
        try {
            // Everything static is drawn once into this off-screen image, which draw paints first
            // every frame.
            this.backImage = ImageTools.createBlankImage(this.screenWidth, this.screenHeight);
            g = this.backImage.getGraphics();
            Image img = DamageNumber.createLandImage(this.landIndex);
            g.setColor(0);
            g.fillRect(0, 0, this.screenWidth, this.screenHeight);
            g.drawImage(img, this.landX, this.landY, 0);
            if (this.textIndex > 0) {
                this.nextArrow = new AnimatedSprite(this.loadImage(63), 3, 1);
                // The previous arrow shares the next arrow's frames and is drawn with TRANS_MIRROR.
                // It starts hidden because paging begins on page 0.
                this.prevArrow = new AnimatedSprite(this.nextArrow);
                this.prevArrow.setTransform(Sprite.TRANS_MIRROR);
                this.prevArrow.setVisible(false);
                this.nextArrow.setVisible(this.pageCount > 1);
            }
            this.bottomImage = this.loadImage(61);
            this.middleImage = this.loadImage(62);
            this.topImage = this.loadImage(60);
            this.scoreBox = new DamageNumber(0, 0, this.loadImage(64));
            this.scoreBox.initFrames();
            this.scoreBox.value = this.score;
            this.label1Bytes = BitmapFont.encode(this.saveStore.getStringAt(50), null);
            this.label2Bytes = BitmapFont.encode(this.saveStore.getStringAt(51), null);
            // The two labels and the score form one centred line: on a 240-pixel screen with
            // widths 60, 50 and 40, label1X = 45, scoreX = 105 and label2X = 155.
            this.totalWidth = BitmapFont.getTotalPixelWidth(this.label1Bytes) + this.scoreBox.getTextWidth() + BitmapFont.getTotalPixelWidth(this.label2Bytes);
            this.label1X = (this.screenWidth - this.totalWidth) / 2;
            this.scoreX = this.label1X + BitmapFont.getTotalPixelWidth(this.label1Bytes);
            this.label2X = this.scoreX + this.scoreBox.getTextWidth();
            HudRenderer.drawBackdrop(g, this.topImage, this.bottomImage, this.middleImage, this.game.screenLayout);
            // The backdrop pieces are needed only for baking into backImage, so their references
            // are dropped.
            this.bottomImage = null;
            this.middleImage = null;
            this.topImage = null;
            this.frameImages = new Image[3];
            this.saveStore = SaveStore.fromResource(StatKeys.itemsDescPath);
            // Land 1 uses images 1 to 3. Land t uses 3t + 24 onward, so land 2 uses 30 to 32.
            int baseFrame = this.landIndex == 1 ? 1 : this.landIndex * 3 + 24;
            this.frameImages[0] = this.loadImage(baseFrame);
            this.frameImages[1] = this.loadImage(baseFrame + 1);
            this.frameImages[2] = this.loadImage(baseFrame + 2);
        } catch (Exception e) {
        }
        this.panelX = (this.screenWidth - this.panelWidth) / 2;
        this.panelHeight = 85;
        // panelHeight 85 is five 17-pixel rows; on a 320-pixel-tall screen panelY = (320 − 85 −
        // 60) / 2 − 17 = 70.
        this.panelY = (this.screenHeight - this.panelHeight - 60) / 2 - 17;
        if (this.textIndex > 0) {
            // The arrows sit 2 pixels below the panel, one at each side; the border and the
            // translucent fill go into backImage through g from the try block.
            this.prevArrow.setPosition(this.panelX, this.panelY + this.panelHeight + 2);
            this.nextArrow.setPosition(this.panelX + this.panelWidth - this.nextArrow.getWidth(), this.panelY + this.panelHeight + 2);
            g.setColor(0xFFFFFF);
            g.drawRect(this.panelX - 1, this.panelY - 1, this.panelWidth + 1, this.panelHeight + 1);
            RectPainter.fillTiledRect(g, this.panelX, this.panelY, this.panelWidth, this.panelHeight, 0x88232323);
        } else {
            // Without a text panel, the elements placed below it move up by 30.
            this.panelY -= 30;
        }
    }

    public final void update(KeyState keys, int deltaTime) {
        if (this.textIndex > 0) {
            if (keys.isLeftPressed()) {
                // outgoingPage is the page being left, and draw slides it out while the new page
                // comes in. Past either end the page is clamped and no slide starts.
                --this.page;
                if (this.page < 0) {
                    this.page = 0;
                } else {
                    this.outgoingPage = this.page + 1;
                    this.animating = true;
                    this.moveTimer = 400;
                }
                // Arrow visibility follows the new page: the arrow pointing past an end is hidden,
                // the other is shown.
                if (this.page == 0) {
                    this.prevArrow.setVisible(false);
                }
                if (this.page < this.pageCount - 1) {
                    this.nextArrow.setVisible(true);
                }
            } else if (keys.isRightPressed()) {
                ++this.page;
                if (this.page == this.pageCount) {
                    this.page = this.pageCount - 1;
                } else {
                    this.animating = true;
                    this.outgoingPage = this.page - 1;
                    this.moveTimer = 400;
                }
                if (this.page == this.pageCount - 1) {
                    this.nextArrow.setVisible(false);
                }
                if (this.page > 0) {
                    this.prevArrow.setVisible(true);
                }
            }
        }
        // Fire leaves the screen whatever the paging state.
        if (keys.isFirePressed()) {
            this.exit();
        }
    }

    public final void tick(int deltaTime) {
        if (this.textIndex > 0) {
            this.prevArrow.advance(deltaTime, true);
            this.nextArrow.advance(deltaTime, true);
            if (this.animating) {
                this.moveTimer -= deltaTime;
                // Worked step: with moveTimer at 100, easing is 0.25, scale becomes 0.5625, and
                // easing is then squared to 0.0625, so the page is nearly in place and mostly
                // opaque.
                this.easing = (float) this.moveTimer / 400.0f;
                this.scale = TrigTable.square(1.0f - this.easing);
                this.easing *= this.easing;
                // At the end of a slide the resting values are restored, so draw shows one opaque
                // page at panelX.
                if (this.moveTimer <= 0) {
                    this.animating = false;
                    this.moveTimer = 400;
                    this.easing = 0.0f;
                    this.scale = 1.0f;
                }
            }
        }
        this.scoreBox.advance(deltaTime);
        // Stage lengths in deltaTime units are 800, 800, 1200, 600, 1200 and 550; stage 6 has no
        // case, so the entrance stops there.
        if (this.transitionState == scActing) {
            if (this.stage == 0) {
                this.advanceStage(800, deltaTime);
            } else if (this.stage == 1) {
                this.advanceStage(800, deltaTime);
            } else if (this.stage == 2) {
                this.advanceStage(1200, deltaTime);
            } else if (this.stage == 3) {
                this.advanceStage(600, deltaTime);
            } else if (this.stage == 4) {
                this.advanceStage(1200, deltaTime);
            } else if (this.stage == 5) {
                this.advanceStage(550, deltaTime);
            }
        }
    }

    public final void draw(Graphics g, int frameTime) {
        g.drawImage(this.backImage, 0, 0, 0);
        if (this.textIndex > 0) {
            g.setClip(this.panelX - 1, this.panelY - 1, this.panelWidth + 2, this.panelHeight + 2);
            // Alpha comes from scale, so the incoming page fades in while it slides.
            int c = (int) (this.scale * 255.0f) << 24 | 0xFFFFFF;
            int first = this.page * 5;
            int last = (this.page + 1) * 5;
            // The last page may hold fewer than five rows.
            if (last >= this.textRows.length) {
                last = this.textRows.length;
            }
            int row = first;
            while (row < last) {
                // The new page starts one panel width away, on the side away from outgoingPage, and
                // slides to panelX as easing reaches 0.
                BitmapFont.drawBytesLine(g, this.panelX + (int) ((float) this.panelWidth * this.easing) * (this.page - this.outgoingPage), this.panelY + (row - first) * 17, this.textRows[row], c);
                ++row;
            }
            if (this.animating) {
                // The outgoing page's alpha follows easing, so it fades out while the incoming
                // page fades in.
                int c2 = (int) (this.easing * 255.0f) << 24 | 0xFFFFFF;
                int first2 = this.outgoingPage * 5;
                int last2 = (this.outgoingPage + 1) * 5;
                if (last2 >= this.textRows.length) {
                    last2 = this.textRows.length;
                }
                // Moving right from page 0 to 1, the outgoing page sits at panelX − panelWidth +
                // panelWidth × easing: it starts at panelX and leaves to the left while page 1
                // enters from the right.
                int outgoingX = this.panelX + (this.outgoingPage - this.page) * this.panelWidth;
                outgoingX += (int) ((float) this.panelWidth * this.easing) * (this.page - this.outgoingPage);
                row = first2;
                while (row < last2) {
                    BitmapFont.drawBytesLine(g, outgoingX, this.panelY + (row - first2) * 17, this.textRows[row], c2);
                    ++row;
                }
            }
            this.game.resetClip();
            this.prevArrow.paint(g);
            this.nextArrow.paint(g);
        }
        transition:
        switch (this.transitionState) {
            case scFadeIn: {
                this.drawFadeAlpha(g, 0);
                break;
            }
            case scFadeOut:
            case scActing: {
                // The element of the current stage slides in; elements of earlier stages are drawn settled.
                switch (this.stage) {
                    case 0: {
                        break;
                    }
                    case 5:
                    case 6: {
                        if (this.stage == 6) {
                            this.progress = 0.0f;
                        }
                        if (this.hintBytes != null) {
                            // The hint, the element of stage 5, slides in from the left by up to
                            // 200 pixels.
                            BitmapFont.drawBytesCentered(g, this.screenWidth / 2 - (int) (200.0f * this.progress), this.panelY + this.panelHeight + 70, this.hintBytes, -1711320064, -855638017, 0, this.hintBytes.length);
                        }
                    }
                    case 4: {
                        if (this.stage == 5) {
                            this.progress = 0.0f;
                        }
                    }
                    case 3: {
                        if (this.stage == 4) {
                            this.progress = 0.0f;
                        }
                        // Stage 3 brings the score line in from the right; stages 2 and 4 reveal
                        // nothing new and act as pauses between reveals.
                        int offset = (int) (200.0f * this.progress);
                        int y = this.panelY + this.panelHeight + 10;
                        this.scoreBox.setPosition(this.scoreX + offset, y);
                        this.scoreBox.draw(g);
                        BitmapFont.drawBytesWithColors(g, this.label1X + offset, y, this.label1Bytes, -1711320064, -1, 0, this.label1Bytes.length);
                        BitmapFont.drawBytesWithColors(g, this.label2X + offset, y, this.label2Bytes, -1711320064, -1, 0, this.label2Bytes.length);
                    }
                    case 2: {
                        if (this.stage == 3) {
                            this.progress = 0.0f;
                        }
                    }
                    case 1: {
                        if (this.stage == 2) {
                            this.progress = 0.0f;
                        }
                        // Stage 1 drops the title from 280 pixels above its resting place.
                        BitmapFont.drawBytesCentered(g, this.screenWidth / 2, this.panelY + this.panelHeight + 30 - (int) (280.0f * this.progress), this.titleBytes, -1711320064, -1, 0, this.titleBytes.length);
                        break;
                    }
                    default: {
                        break transition;
                    }
                }
                // The code after the switch belongs to stage 0 and runs for every stage from 0 to
                // 6: the panel rises from below, the outer pictures close in from the sides and
                // the middle one rises.
                if (this.stage == 1) {
                    this.progress = 0.0f;
                }
                int ty = this.panelY + this.panelHeight + 47;
                RectPainter.fillTiledRect(g, this.screenWidth / 2 - 45, ty + (int) (150.0f * this.progress), 90, 27, 0x88232323);
                RectPainter.drawImageCentredX(g, this.frameImages[0], this.screenWidth / 2 - 30 + (int) (200.0f * this.progress), ty);
                RectPainter.drawImageCentredX(g, this.frameImages[1], this.screenWidth / 2, ty + (int) (200.0f * this.progress));
                RectPainter.drawImageCentredX(g, this.frameImages[2], this.screenWidth / 2 + 30 - (int) (200.0f * this.progress), ty);
            }
        }
        // During fade-out the fade overlay is painted last, so it covers everything else.
        if (this.transitionState == scFadeOut) {
            this.drawFadeAlpha(g, 0);
        }
    }

    /**
     * progress = (1 − elapsed / duration)², so halfway through an 800 stage it is 0.25. Once
     * elapsed passes the duration it resets, progress returns to 1 so the next element starts
     * fully off, and the stage advances.
     */
    private void advanceStage(int durationMs, int deltaTime) {
        this.elapsed += deltaTime;
        this.progress = TrigTable.square(1.0f - (float) this.elapsed / (float) durationMs);
        if (this.elapsed > durationMs) {
            this.elapsed = 0;
            this.progress = 1.0f;
            ++this.stage;
        }
    }
}
