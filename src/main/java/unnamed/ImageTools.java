/*
 * Converts device images to ARGB pixel arrays and back, treating one probed color as a
 * transparency key. The static initializer fills a 2x2 image with the key color and reads it back
 * through readRegionPixels, so transparentColor holds the value the device actually reports.
 * copyRegion and getTile prefill a scratch image with that color, draw the source over it, and let
 * getPixels turn every remaining key pixel into 0, which is fully transparent. fadeAlpha scales
 * the alpha byte of pixels in place, and fadeImage applies it to a whole image.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Image manipulation helpers: region copy, tile grids, pixel access, alpha fading. */
public final class ImageTools {
        /** Magenta (-65281) as the device stores it, read back from a 2x2 test image when the class loads; pixels of this color are made transparent. */
    public static final int transparentColor;

    /**
     * The result is an RGB image with alpha, so areas the source leaves uncovered come out
     * transparent.
     */
    public static Image copyRegion(Image src, int x, int y, int recWidth, int recHeight) {
        return Image.createRGBImage(readRegionPixels(src, x, y, recWidth, recHeight), recWidth, recHeight, true);
    }

    private static int[] readRegionPixels(Image src, int x, int y, int recWidth, int recHeight) {
        Image region = Image.createImage(recWidth, recHeight);
        Graphics graphics = region.getGraphics();
        // The prefill is what lets transparent source pixels survive: drawRegion leaves the key
        // color under them, and getPixels maps it to 0.
        graphics.setColor(transparentColor);
        graphics.fillRect(0, 0, recWidth, recHeight);
        graphics.drawRegion(src, x, y, recWidth, recHeight, 0, 0, 0, 0);
        return getPixels(region);
    }

    public static Image createBlankImage(int w, int h) {
        return Image.createImage(w, h);
    }

    public static Image getTile(Image tex, int framesX, int framesY, int index) {
        // Tiles are counted row by row, framesX to a row: 96 wide, 3 frames, index 1 copies x
        // 32..63.
        int tileWidth = tex.getWidth() / framesX;
        int tileHeight = tex.getHeight() / framesY;
        return copyRegion(tex, index % framesX * tileWidth, index / framesX * tileHeight, tileWidth, tileHeight);
    }

    public static int[] getPixels(Image img) {
        int width = img.getWidth();
        int height = img.getHeight();
        int[] pixels = new int[width * height];
        // The scan length equals the width, so row r starts at index r * width.
        img.getRGB(pixels, 0, width, 0, 0, width, height);

        for (int i = 0; i < pixels.length; ++i) {
            // Only exact matches are cleared, to alpha 0 and black.
            if (pixels[i] == transparentColor) {
                pixels[i] = 0;
            }
        }

        return pixels;
    }

    public static int[] fadeAlpha(int[] pixels, int numColumns, float alpha, int x0, int y0, int width, int height) {
        for (int x = x0; x < x0 + width; ++x) {
            for (int row = 0; row < height; ++row) {
                int index = x + row * numColumns;
                // The unsigned shift keeps the alpha byte in 0..255 before scaling, and the cast
                // truncates: alpha 128 with factor 0.5 gives 64, and 255 with 0.3 gives 76.
                pixels[index] = ((int) ((pixels[index] >>> 24) * alpha) << 24) | (0x00FFFFFF & pixels[index]);
            }
        }
        return pixels;
    }

    public static Image fadeImage(Image img, float alpha) {
        int width = img.getWidth();
        int height = img.getHeight();

        int[] pixels = new int[width * height];
        // These raw pixels skip the key-color mapping that getPixels applies.
        img.getRGB(pixels, 0, width, 0, 0, width, height);

        pixels = fadeAlpha(pixels, width, alpha, 0, 0, width, height);
        return Image.createRGBImage(pixels, width, height, true);
    }

    public static Image cloneImage(Image src) {
        int width = src.getWidth();
        int height = src.getHeight();
        Image img = Image.createImage(width, height);
        Graphics g = img.getGraphics();
        g.setColor(transparentColor);
        g.fillRect(0, 0, width, height);
        g = img.getGraphics();
        g.drawImage(src, 0, 0, 0);
        return img;
    }

    static {
        // During this probe transparentColor is still 0, so getPixels only maps 0 to 0 and the
        // value read back is the one the device stored.
        Image tmp = Image.createImage(2, 2);
        Graphics g = tmp.getGraphics();
        g.setColor(-65281);
        g.fillRect(0, 0, 2, 2);
        transparentColor = readRegionPixels(tmp, 0, 0, 2, 2)[0];
    }

}
