package unnamed;

import com.rennevex.Scene;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Draws centered wrapped text with a pulsing alpha; also contains shared frame and backdrop helpers.
 */
public class HudRenderer {
    private byte[][] lines;
    private int[] halfWidths;
    /** Progress between 800 and pulseLimit. Controls alpha. */
    private int pulsePosition;
    /** Upper bound for pulsePosition. */
    private int pulseLimit;
    /** +1 while pulsePosition rises, -1 while it falls; reverses at the bounds. */
    private int pulseDirection;

    /**
     * Text wraps to two thirds of getWidth. Each row's half width is stored once so paint can
     * center it.
     */
    public HudRenderer(byte[] text, int duration) {
        this.pulseDirection = 1;
        this.lines = BitmapFont.wrapLines(text, (Scene.getWidth() << 1) / 3);
        this.pulseLimit = duration + 800;
        this.halfWidths = new int[this.lines.length];

        for (int row = 0; row < this.halfWidths.length; ++row) {
            this.halfWidths[row] = BitmapFont.getTotalPixelWidth(this.lines[row]) / 2;
        }

    }

    public final void paint(Graphics graphics, int elapsed, int unusedFirst, int unusedSecond) {
        // pulsePosition bounces between 800 and pulseLimit. It starts at 0, so the first paint
        // clamps it up to 800.
        this.pulsePosition += this.pulseDirection * elapsed;
        if (this.pulsePosition > this.pulseLimit) {
            this.pulsePosition = this.pulseLimit;
            this.pulseDirection = -1;
        } else if (this.pulsePosition < 800) {
            this.pulsePosition = 800;
            this.pulseDirection = 1;
        }

        // Alpha in the top byte grows with pulsePosition / pulseLimit. Example: duration 1000
        // gives a limit of 1800, so the ratio runs from about 0.44 to 1.
        int alpha = (int)(255.0F * TrigTable.square((float)this.pulsePosition / (float)this.pulseLimit)) << 24;
        int fillColor = alpha | 255;
        int outlineColor = alpha | 16777215;
        int centerX = Scene.getWidth() / 2;
        // Rows are 17 px apart, and the block is centered vertically.
        int startY = (Scene.getHeight() - this.lines.length * 17) / 2;

        for (int row = 0; row < this.lines.length; ++row) {
            BitmapFont.drawBytesWithOffset(graphics, centerX - this.halfWidths[row], startY + row * 17, this.lines[row], fillColor, outlineColor);
        }

    }

    public HudRenderer() {
    }

    /**
     * The top band is shifted right by offset and the bottom band left by the same amount.
     */
    public static void drawFrame(Graphics graphics, int offset, Image bottomImage, Image cornerImage, Image edgeImage, Image fillImage, int bottomMargin) {
        drawHorizontalBand(graphics, offset, 0, fillImage, edgeImage);
        graphics.drawImage(cornerImage, offset + edgeImage.getWidth(), edgeImage.getHeight() - cornerImage.getHeight() - fillImage.getHeight(), 0);
        drawHorizontalBand(graphics, -offset, Scene.getHeight() - edgeImage.getHeight() - bottomMargin, fillImage, edgeImage);
        graphics.drawImage(bottomImage, fillImage.getWidth() - bottomImage.getWidth() - edgeImage.getWidth() - offset, Scene.getHeight() - bottomImage.getHeight() - fillImage.getHeight() - bottomMargin, 0);
    }

    public static void drawHorizontalBand(Graphics graphics, int x, int y, Image fillImage, Image edgeImage) {
        int fillWidth = fillImage.getWidth();
        int edgeHeight = edgeImage.getHeight();
        int edgeWidth = edgeImage.getWidth();
        // Transform 2 is Sprite.TRANS_MIRROR: the left edge is the mirror of the right one, and
        // the bottom strip is the mirror of the top one.
        graphics.drawRegion(edgeImage, 0, 0, edgeWidth, edgeHeight, Sprite.TRANS_MIRROR, x, y, 0);
        graphics.drawRegion(edgeImage, 0, 0, edgeWidth, edgeHeight, 0, x + fillWidth - edgeWidth, y, 0);
        // Strips are edgeWidth tall, so the border is as thick as the edge image is wide.
        graphics.drawRegion(fillImage, 0, 0, fillWidth, edgeWidth, 0, x, y, 0);
        graphics.drawRegion(fillImage, 0, 0, fillWidth, edgeWidth, Sprite.TRANS_MIRROR, x, y + edgeHeight - edgeWidth, 0);
        RectPainter.fillTiledRect(graphics, x + edgeWidth, y + edgeWidth, fillWidth - edgeWidth - edgeWidth, edgeHeight - edgeWidth - edgeWidth, -2013265920);
    }

    public static void drawBackdrop(Graphics graphics, Image topImage, Image bottomImage, Image middleImage, int screenLayout) {
        // Layout 2 lays out the images by regions instead, and topImage is not drawn there.
        if (screenLayout == 2) {
            RectPainter.drawImageRegion(graphics, bottomImage, 0, 0, Sprite.TRANS_ROT90);
            RectPainter.drawImageRegion(graphics, middleImage, 61, 0, Sprite.TRANS_ROT90);
            RectPainter.drawImageRegion(graphics, bottomImage, 257, 0, Sprite.TRANS_MIRROR_ROT270);
        } else {
            graphics.drawImage(topImage, 0, 0, 0);
            graphics.drawImage(middleImage, 0, topImage.getHeight(), 0);
            graphics.drawImage(bottomImage, 0, Scene.getHeight() - bottomImage.getHeight(), 0);
        }

    }
}
