/*
 * Fills rectangles with a possibly translucent ARGB colour by stamping a reusable 20 × 20 pixel
 * block through drawRGB with alpha processing, and offers helpers that draw an image centred on a
 * point. fillTiledRect clips the area, covers it with whole tiles, then hands the leftover right
 * and bottom strips to fillStrip, which reshapes the same 400-pixel buffer to fit them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RectPainter {
    /**
     * Colour held in pixelBuffer; the buffer is refilled only when a call asks for a different
     * colour.
     */
    private static int lastColor;
    private static final int[] pixelBuffer = new int[400];

    public static void fillTiledRect(Graphics g, int x, int y, int w, int h, int color) {
        int i;
        int tileW;
        int tileH;
        int remW;
        int remH;
        if (color != lastColor) {
            lastColor = color;
            i = pixelBuffer.length - 1;
            while (i >= 0) {
                pixelBuffer[i] = lastColor;
                --i;
            }
        }
        // Cut to the clip: drawRGB does not clip on every host, and throws past the screen edge.
        int left = Math.max(x, g.getClipX());
        int top = Math.max(y, g.getClipY());
        w = Math.min(x + w, g.getClipX() + g.getClipWidth()) - left;
        h = Math.min(y + h, g.getClipY() + g.getClipHeight()) - top;
        x = left;
        y = top;
        // A zero alpha byte would show nothing, so fully transparent colours and areas emptied by
        // clipping draw nothing.
        if ((lastColor & 0xFF000000) != 0 && w > 0 && h > 0) {
            tileW = w / 20;
            tileH = h / 20;
            i = 0;
            while (i < tileW) {
                int j = 0;
                while (j < tileH) {
                    g.drawRGB(pixelBuffer, 0, 20, x + i * 20, y + j * 20, 20, 20, true);
                    ++j;
                }
                ++i;
            }
            remW = w % 20;
            remH = h % 20;
            if (remW > 0) {
                RectPainter.fillStrip(g, x + w - remW, y, remW, h);
            }
            // When w is under 20 there are no whole tiles and the right strip already spans the
            // full width, so the bottom strip is skipped.
            if (remH > 0 && w >= 20) {
                RectPainter.fillStrip(g, x, y + h - remH, w - remW, remH);
            }
        }
    }

    private static void fillStrip(Graphics g, int x, int y, int w, int h) {
        int i;
        int chunks;
        int rem;
        if (w < 20) {
            // Segments are sized so that w × segH fits the 400-pixel buffer: w = 7 gives segH =
            // 57, or 399 pixels per drawRGB call.
            int segH = 400 / w;
            chunks = h / segH;
            i = 0;
            while (i < chunks) {
                g.drawRGB(pixelBuffer, 0, w, x, y + i * segH, w, segH, true);
                ++i;
            }
            if ((rem = h % segH) > 0) {
                g.drawRGB(pixelBuffer, 0, w, x, y + chunks * segH, w, rem, true);
            }
        } else {
            int segW = 400 / h;
            chunks = w / segW;
            i = 0;
            while (i < chunks) {
                g.drawRGB(pixelBuffer, 0, segW, x + i * segW, y, segW, h, true);
                ++i;
            }
            if ((rem = w % segW) > 0) {
                g.drawRGB(pixelBuffer, 0, rem, x + chunks * segW, y, rem, h, true);
            }
        }
    }

    public static void drawImageCentredX(Graphics g, Image img, int cx, int y) {
        g.drawImage(img, cx - img.getWidth() / 2, y, 0);
    }

    public static void drawImageCentred(Graphics g, Image img, int cx, int cy) {
        g.drawImage(img, cx - img.getWidth() / 2, cy - img.getHeight() / 2, 0);
    }

    public static void drawImageRegion(Graphics g, Image img, int x, int y, int transform) {
        g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, 0);
    }
}
