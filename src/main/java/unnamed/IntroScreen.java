package unnamed;

import com.rennevex.Scene;
import com.rennevex.minigame.DamageNumber;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Story screen that shows pages of text from an intro resource in two alternating
 * {@link ScrollingTextBox} panels, then a pulsing caption once every page has been shown.
 */
public class IntroScreen extends Scene {

    // Input fields, set via the constructor before show() is called.
    private String talkName;
    private String leftImagePath;   // panel image loaded from this path at show-time
    private String rightImagePath;
    private int resourceId;         // terrain image ID for the backdrop scene
    /**
     * Even stages are shown in the left panel and odd stages in the right panel.
     */
    protected int stage = 2;        // first pending stage
    protected int lastStage = 6;    // last valid stage index; one past this = exit trigger

    // Image assets, all loaded in show().
    private Image topImage, middleImage, bottomImage; // HUD bars
    protected Image backgroundImage;               // terrain backdrop (resourceId)
    private Image rightImage, leftImage;           // left + right ground trim tiles
    private Image leftPanelImage, rightPanelImage; // images for each panel side
    private Image edgeImage, fillImage;

    private com.rennevex.SaveStore talkStore; // string bundle loaded from talkName
    private byte[] fadeTextBytes;     // encoded caption shown after all stages
    private int lineThickness;        // height of the trim strip

    // Panel geometry, derived from the frame image dimensions in show().
    private int slotHeight, slotWidth, leftOffsetX, rightOffsetX, frameTopY;
    private ScrollingTextBox leftPanel;
    private ScrollingTextBox rightPanel;
    private int rightOffsetY, rightSlotWidth;

    private static int backdropX = 23;
    private static int backdropY = 8;

    // Fade-text pulse animation state: fadeTick oscillates between 0 and 800.
    private int fadeTick;
    private boolean fadeUp;

    public IntroScreen(String talkName, String leftImagePath, String rightImagePath, int resourceId, int lastStage) {
        this.talkName = talkName;
        this.leftImagePath = leftImagePath;
        this.rightImagePath = rightImagePath;
        this.resourceId = resourceId;
        // Stored one higher than the argument. An argument of 6 shows pages 2 to 7, and stage 8
        // means done.
        this.lastStage = lastStage + 1;
    }

    public final void pause() {
        super.pause();
        fadeInTime = 500;
        fadeOutTime = 500;
    }

    public final void show() {
        backgroundImage = DamageNumber.createLandImage(resourceId);
        talkStore = com.rennevex.SaveStore.fromResource("/res/intro/" + talkName);
        saveStore = com.rennevex.SaveStore.fromResource(com.rennevex.minigame.StatKeys.shareDescPath);

        try {
            leftPanelImage = Image.createImage(leftImagePath);
            rightPanelImage = Image.createImage(rightImagePath);
        } catch (java.io.IOException e) {
        }
        edgeImage = loadImage(25);
        fillImage = loadImage(26);
        topImage = loadImage(0);
        bottomImage = loadImage(1);
        middleImage = loadImage(2);

        // Split image 29 into 4 tiles and keep the first and the last for the corners.
        rightImage = loadImage(29);
        leftImage = ImageTools.getTile(rightImage, 4, 1, 0);
        rightImage = ImageTools.getTile(rightImage, 4, 1, 3);

        // The caption is string 41 of the shared store, encoded once here rather than each frame.
        fadeTextBytes = BitmapFont.encode(saveStore.getStringAt(41), null);
        lineThickness = rightImage.getHeight();
        Image f = edgeImage;
        int pw = f.getWidth();
        int ph = f.getHeight();
        // Frame width pw is taken as a border on both sides. For example, pw 8 and ph 60 give
        // slotHeight 40.
        slotHeight = ph - (pw << 1) - 4;
        leftOffsetX = pw + 2;
        // For example, screenHeight 208, ph 60, pw 8 and lineThickness 10 give frameTopY 148.
        frameTopY = screenHeight - ph + pw + 2 - lineThickness;
        rightOffsetX = pw + rightPanelImage.getWidth() + 2;
        rightOffsetY = pw + 2;
        int frameW = fillImage.getWidth();
        // Text width leaves room for two borders, the panel image and 4 px of padding.
        slotWidth = frameW - (pw << 1) - leftPanelImage.getWidth() - 4;
        rightSlotWidth = frameW - (pw << 1) - rightPanelImage.getWidth() - 4;
        // Only the first left panel is built here. The right panel is created in draw() once an
        // even page finishes, so stage is odd only after rightPanel exists.
        leftPanel = buildPanel(stage);
        super.show();
    }

    /** Builds the first (left-panel) {@link ScrollingTextBox} for {@code stage}. */
    private ScrollingTextBox buildPanel(int stage) {
        byte[][] text = BitmapFont.wrapLines(talkStore.getStringAt(stage), slotWidth);
        return new ScrollingTextBox(text, leftOffsetX, frameTopY, slotWidth, slotHeight, game, true);
    }

    @Override
    public void update(com.rennevex.KeyState input, int dt) {
        // After the last page, any active input exits.
        if (stage > lastStage && input.isActive()) {
            exit();
            return;
        }
        if (input.isRightSoftKey()) {
            // isExiting guards against starting a second exit.
            if (stage > lastStage && !isExiting()) {
                exit();
                return;
            }
            // Skip to the end of whichever panel is currently scrolling.
            // stage%2==0 → left panel is active; stage%2==1 → right panel is active.
            switch (stage % 2) {
                case 0:
                    leftPanel.skipToEnd();
                    return;
                case 1:
                    rightPanel.skipToEnd();
                    return;
                default:
                    return;
            }
        }
        if (input.isLeftSoftKey()) {
            game.clearStack();
            game.push(new com.rennevex.minigame.MainMenuScreen());
            return;
        }
        if (input.isFirePressed()) {
            exit();
        }
    }

    @Override
    public void tick(int dt) {
    }

    @Override
    public final void draw(Graphics g, int dt) {
        drawBackdrop(g);
        // Draw the ground-trim corners at the bottom edge.
        g.drawImage(leftImage, 0, screenHeight - leftImage.getHeight(), 0);
        g.drawImage(rightImage, screenWidth - rightImage.getWidth(), screenHeight - rightImage.getHeight(), 0);

        switch (transitionState) {
            case scFadeIn:
                // Frame offset during the opening transition.
                int offset = (int) (TrigTable.square(fadeLevel) * (screenWidth + 30));
                HudRenderer.drawFrame(g, offset, leftPanelImage, rightPanelImage, edgeImage, fillImage, lineThickness);
                return;

            case scActing:
                // Steady state: full frame at x=0, then delegate to advance logic.
                HudRenderer.drawFrame(g, 0, leftPanelImage, rightPanelImage, edgeImage, fillImage, lineThickness);
                if (stage > lastStage) {
                    // All stages consumed — show the pulsing caption and stop.
                    drawFadeText(g, dt);
                    return;
                }
                if (stage % 2 == 0) {
                    // stage only advances when paintText reports the page finished. The right soft
                    // key speeds this up but does not skip the page.
                    if (leftPanel.paintText(g, dt, true, true)) {
                        stage++;
                        if (stage <= lastStage) {
                            rightPanel = new ScrollingTextBox(
                                BitmapFont.wrapLines(talkStore.getStringAt(stage), rightSlotWidth),
                                rightOffsetX, rightOffsetY,
                                rightSlotWidth, slotHeight, game, true);
                            return;
                        }
                    }
                    return;
                }
                if (rightPanel.paintText(g, dt, true, true)) {
                    stage++;
                    if (stage <= lastStage) {
                        // stage is even again here, so the left panel is rebuilt for the new page.
                        leftPanel = buildPanel(stage);
                    }
                }
                return;

            case scFadeOut:
                // Frame offset during the closing transition.
                int offset2 = -((int) (TrigTable.square(fadeLevel) * (screenWidth + 30)));
                HudRenderer.drawFrame(g, offset2, leftPanelImage, rightPanelImage, edgeImage, fillImage, lineThickness);
                return;

            default:
                return;
        }
    }

    protected void drawBackdrop(Graphics g) {
        g.drawImage(backgroundImage, backdropX, backdropY, 0);
        HudRenderer.drawBackdrop(g, topImage, bottomImage, middleImage, game.screenLayout);
    }

    /**
     * Animates a yellow pulse on the caption shown after the last stage.
     * {@code fadeTick} oscillates between 0 and 800; the alpha channel is encoded
     * into the high byte of the color int passed to {@link BitmapFont#drawBytesCentered}.
     */
    protected void drawFadeText(Graphics g, int dt) {
        if (fadeUp) {
            fadeTick += dt;
        } else {
            fadeTick -= dt;
        }
        // Clamped and reversed at each end. For example, 780 + dt 50 becomes 800 and starts
        // falling.
        if (fadeTick >= 800) {
            fadeTick = 800;
            fadeUp = false;
        } else if (fadeTick <= 0) {
            fadeTick = 0;
            fadeUp = true;
        }
        // Scale alpha proportionally to the fade tick (0 → transparent, 800 → opaque).
        int textColor = (fadeTick * 255 / 800 << 24) | 0xFFFF00; // yellow
        int shadowColor = (fadeTick * 255 / 800 << 24) | 0x000000; // black shadow, same alpha
        BitmapFont.drawBytesCentered(g, screenWidth / 2, (screenHeight - 17) / 2, fadeTextBytes, shadowColor, textColor, 0, fadeTextBytes.length);
    }
}
