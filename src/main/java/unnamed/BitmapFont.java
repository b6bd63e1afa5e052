/*
 * Renders text and integers with a bitmap font read from a classpath resource, and wraps text to a
 * pixel width. encode turns a string into byte codes, each a table index minus 127, with 127 as a
 * line break and 126 as an end or padding mark. The drawing, measuring and wrapping methods all
 * work on these codes. The font sheet is loaded on the first draw and kept in static fields until
 * release clears them; the next draw then loads it again. drawGlyph copies one glyph into a shared
 * 11 x 17 pixel buffer, maps sheet values 1 and 2 to the fill and outline colours, and draws it
 * cut to the Graphics clip.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.rennevex.SaveStore;

public class BitmapFont {
   /**
    * Font sheet bytes, null until loadFont runs and again after release. drawGlyph reads each byte
    * as a pixel: 1 is fill, 2 is outline, anything else is left transparent.
    */
   private static byte[] fontData = null;
   
   /**
    * A character's position in this table is its glyph index. encode takes the first match, so a
    * character listed more than once always gets its first position.
    */
   private static final char[] glyphChars = new char[]{'a', '\u1ea4', '\u1ec3', 'l', '\u01a1', '\u00da', '2', ':', '\u1eef', '\u00e1',
	  '\u1ea6', '\u00ca', 'L', '\u1edb', '\u00d9', '3', ';', '\u1eee', '\u00e0', '\u1eac', '\u1ebe', 'm',
	  '\u1edd', '\u1ee4', '4', '{', '\u00f5', '\u1ea1', '\u1ea8', '\u1ec0', 'M', '\u1ee3', '\u1ee6', '5', '}',
	  '\u00d5', '\u1ea3', 'b', '\u1ec6', 'n', '\u1edf', '\u01b0', '6', '[', '\u1ed7', 'A', 'B', '\u1ec2', 'N',
	  '\u01a0', '\u1ee9', '7', ']', '\u1ed6', '\u00c1', 'c', 'f', 'o', '\u1eda', '\u1eeb', '8', '<', '\u1ee1',
	  '\u00c0', 'C', 'F', '\u00f3', '\u1edc', '\u1ef1', '9', '>', '\u1ee0', '\u1ea0', 'd', 'g', '\u00f2',
	  '\u1ee2', '\u1eed', '!', ',', '\u0129', '\u1ea2', 'D', 'G', '\u1ecd', '\u1ede', '\u01af', '@', '.',
	  '\u0128', '\u0103', '\u0111', 'h', '\u1ecf', 'p', '\u1ee8', '#', '|', '\u1ef5', '\u1eaf', '\u0110', 'H',
	  'O', 'P', '\u1eea', '$', '\\', '\u00fd', '\u1eb1', 'e', 'i', '\u00d3', 'q', '\u1ef0', '%', '`', '\u1ef3',
	  '\u1eb7', '\u00e9', '\u00ed', '\u00d2', 'Q', '\u1eec', '^', '~', '\u1ef7', '\u1eb3', '\u00e8', '\u00ec',
	  '\u1ecc', 'r', 'v', '&', '\u00e3', '\u1ef9', '\u0102', '\u1eb9', '\u1ecb', '\u1ece', 'R', 'V', '*',
	  '\u00c3', '\u1ef4', '\u1eae', '\u1ebb', '\u1ec9', '\u00f4', 's', 'w', '(', '\u0103', '\u00dd', '\u1eb0',
	  'E', 'I', '\u1ed1', 'S', 'W', ')', '\u1eb4', '\u1ef2', '\u1eb6', '\u00c9', '\u00cd', '\u1ed3', 't', 'x',
	  '-', '\u1eab', '\u1ef6', '\u1eb2', '\u00c8', '\u00cc', '\u1ed9', 'T', 'X', '_', '\u1eaa', '\u1ef8',
	  '\u00e2', '\u1eb8', '\u1eca', '\u1ed5', 'u', 'y', '+', '\u1ebd', '\u03e7', '\u1ea5', '\u1eba', '\u1ec8',
	  '\u00d4', '\u00fa', 'Y', '=', '\u1ebc', '\u03e7', '\u1ea7', '\u00ea', 'j', '\u1ed0', '\u00f9', 'z', '\'',
	  '\u1ec5', '\u03e7', '\u1ead', '\u1ebf', 'J', '\u1ed2', '\u1ee5', 'Z', '"', '\u1ec4', '\u03e7', '\u1ea9',
	  '\u1ec1', 'k', '\u1ed8', '\u1ee7', '0', '?', '\u0169', '\u03e7', '\u00c2', '\u1ec7', 'K', '\u1ed4', 'U',
	  '1', '/', '\u0168', '\u03e7'};
   /**
    * For each glyph, the first row drawn within its 17-row cell; drawGlyph starts copying at this
    * row.
    */
   private static final byte[] glyphTop = new byte[]{7, 2, 2, 5, 6, 2, 5, 6, 4, 4, 2, 2, 5, 4, 2, 5, 6, 2, 4, 2, 2, 7,
	  4, 5, 5, 3, 4, 7, 0, 2, 5, 6, 1, 5, 3, 2, 3, 5, 2, 7, 3, 6, 5, 4, 2, 5, 5, 0, 5, 4, 4, 5, 4, 0, 2, 7, 5, 7, 2,
	  4, 5, 6, 4, 2, 5, 5, 4, 2, 6, 5, 6, 2, 5, 5, 7, 4, 4, 3, 5, 12, 4, 1, 5, 5, 7, 1, 4, 100, 11, 2, 4, 4, 5, 3, 7,
	  2, 3, 3, 7, 2, 5, 5, 5, 5, 2, 4, 3, 4, 2, 7, 5, 2, 7, 4, 3, 3, 4, 4, 4, 4, 2, 4, 1, 7, 9, 3, 2, 4, 4, 5, 7, 7,
	  2, 4, 4, 2, 7, 5, 1, 5, 5, 7, 2, 5, 0, 3, 3, 4, 7, 7, 5, 2, 2, 0, 5, 5, 4, 5, 5, 5, 0, 2, 2, 2, 2, 4, 5, 7, 10,
	  2, 1, 0, 2, 2, 4, 5, 5, 12, 0, 2, 4, 5, 5, 2, 7, 7, 7, 4, 100, 4, 1, 1, 2, 4, 5, 6, 2, 100, 4, 4, 5, 2, 4, 7, 0,
	  2, 100, 4, 4, 5, 2, 7, 5, 0, 0, 100, 2, 4, 5, 2, 3, 5, 5, 4, 100, 2, 4, 5, 0, 5, 5, 3, 2, 100};
   
   /**
    * For each glyph, the number of rows drawn, so rows glyphTop to glyphTop + height - 1 are
    * copied.
    */
   private static final byte[] glyphHeight = new byte[]{8, 13, 13, 10, 9, 13, 10, 10, 11, 11, 13, 13, 10, 11, 13, 10,
	  11, 13, 11, 15, 13, 8, 11, 12, 10, 14, 11, 10, 15, 13, 10, 11, 14, 10, 14, 13, 12, 10, 15, 8, 12, 9, 10, 13, 13,
	  10, 10, 15, 10, 11, 11, 10, 13, 15, 13, 8, 10, 8, 13, 11, 10, 7, 11, 13, 10, 10, 11, 13, 11, 10, 7, 13, 12, 10,
	  10, 11, 13, 12, 10, 5, 11, 14, 10, 10, 10, 14, 11, -99, 4, 13, 11, 11, 10, 12, 10, 13, 13, 14, 10, 13, 10, 10,
	  10, 10, 13, 12, 12, 13, 13, 8, 10, 13, 10, 13, 12, 4, 13, 13, 11, 11, 13, 11, 14, 8, 4, 14, 13, 11, 11, 12, 8,
	  8, 13, 11, 13, 13, 10, 12, 14, 10, 10, 7, 13, 12, 15, 12, 12, 11, 8, 8, 11, 13, 13, 15, 10, 10, 11, 10, 10, 11,
	  15, 13, 15, 13, 13, 11, 10, 8, 3, 13, 14, 15, 13, 13, 13, 10, 10, 3, 15, 13, 11, 12, 12, 13, 8, 10, 7, 11, -99,
	  11, 14, 14, 13, 11, 10, 7, 13, -99, 11, 11, 12, 13, 11, 8, 5, 13, -99, 13, 11, 10, 13, 10, 10, 5, 15, -99, 13,
	  11, 10, 15, 12, 10, 10, 11, -99, 13, 13, 10, 15, 10, 10, 12, 13, -99};
   
   /**
    * Value in iconPixels that still marks fill pixels. drawGlyph turns those pixels to 0 on first
    * use and then sets this to 0, so that pass runs only once.
    */
   private static int iconFillValue = 1;
   /**
    * Value that currently marks outline pixels in iconPixels; it starts at 2 and then follows the
    * last colour they were repainted to.
    */
   private static int iconOutlineColor = 2;
   /**
    * Pixels of the glyph 87 icon, at first 0, 1 and 2 for empty, fill and outline. drawGlyph
    * rewrites them in place, so later they hold ARGB colours.
    */
   private static final int[] iconPixels = new int[]{0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1,
	  2, 2, 2, 2, 2, 1, 1, 0, 0, 0, 0, 0, 0, 1, 2, 2, 1, 1, 1, 1, 1, 2, 2, 1, 0, 0, 0, 0, 1, 2, 1, 1, 0, 1, 1, 1, 0,
	  1, 1, 2, 1, 0, 0, 1, 2, 1, 0, 1, 1, 2, 2, 2, 1, 2, 1, 2, 2, 1, 0, 1, 2, 1, 1, 2, 2, 1, 1, 1, 2, 2, 1, 1, 2, 1,
	  1, 2, 1, 0, 1, 2, 1, 0, 0, 0, 1, 2, 1, 1, 2, 1, 1, 2, 1, 1, 2, 1, 0, 0, 0, 1, 2, 1, 0, 1, 2, 1, 1, 2, 1, 1, 2,
	  1, 0, 0, 0, 1, 2, 1, 0, 1, 2, 1, 1, 2, 1, 1, 2, 1, 0, 0, 0, 1, 2, 1, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 1, 1, 2,
	  2, 1, 1, 2, 1, 0, 0, 1, 2, 1, 0, 1, 2, 2, 2, 1, 2, 2, 2, 1, 1, 0, 0, 1, 2, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 1, 2,
	  1, 0, 0, 1, 2, 2, 1, 1, 1, 1, 1, 1, 1, 2, 2, 1, 0, 0, 0, 0, 1, 1, 2, 2, 2, 2, 2, 2, 2, 1, 1, 0, 0, 0, 0, 0, 0,
	  0, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0};
   /**
    * Advance width of each glyph in pixels, which is also the number of columns copied. The slot
    * at index glyphCount belongs to the out-of-table code; drawGlyph overwrites it with the
    * caller's unknownGlyphWidth, and getTotalPixelWidth reads whatever value it last held.
    */
   private static final byte[] glyphWidth = 
	   new byte[]{6, 7, 7, 3, 7, 7, 6, 2, 8, 6, 7, 6, 6, 7, 7, 6, 2, 8, 6, 7, 7, 9, 7, 7, 7, 4, 7, 6, 7, 6, 10, 7, 7,
	   6, 4, 7, 6, 7, 6, 7, 7, 8, 6, 3, 7, 7, 7, 7, 8, 7, 8, 6, 3, 7, 7, 5, 5, 7, 7, 8, 6, 7, 7, 7, 7, 6, 7, 7, 8, 6,
	   7, 7, 7, 7, 7, 7, 7, 8, 3, 3, 5, 7, 7, 7, 7, 7, 8, 16, 3, 5, 6, 8, 7, 7, 7, 8, 9, 2, 7, 6, 8, 7, 7, 7, 8, 6,
	   6, 6, 6, 6, 3, 7, 7, 8, 10, 3, 6, 6, 6, 3, 7, 7, 8, 6, 9, 6, 6, 6, 3, 7, 5, 6, 10, 6, 6, 7, 6, 3, 7, 7, 7, 6,
	   7, 7, 7, 6, 3, 7, 5, 9, 4, 7, 7, 7, 6, 3, 7, 7, 9, 4, 7, 7, 7, 6, 3, 7, 4, 6, 6, 6, 7, 7, 6, 3, 7, 7, 7, 7, 7,
	   7, 6, 6, 3, 7, 7, 6, 6, 6, 0, 7, 6, 3, 7, 7, 7, 7, 6, 0, 6, 6, 4, 7, 7, 6, 2, 6, 0, 6, 7, 5, 7, 7, 8, 4, 6, 0,
	   7, 6, 6, 7, 7, 6, 5, 7, 0, 7, 6, 7, 7, 7, 5, 6, 7, 0, 3};
    /**
     * An encoded character that is missing from the table gets the code glyphCount - 127.
     */
    private static final int glyphCount = glyphChars.length;
    /**
     * Scratch buffer of 187 ints (17 rows of 11 pixels) that drawGlyph fills with one glyph before
     * drawRGB. loadFont allocates it and release drops it.
     */
    private static int[] pixelBuffer;
    /**
     * Taken from encode itself, so it always matches whatever code a space maps to; wrapLines
     * breaks lines at this code.
     */
    public static final byte spaceCode = encode(" ", null)[0];
    /**
     * Absolute classpath resource that loadFont opens through fontClass.
     */
    private static String fontPath = "/com/rennevex/util/fonts.pipo";
    /**
     * Code for each decimal digit, indexed by the digit's value; encodeNumber looks up
     * inputNumberInt % 10 here.
     */
    private static final byte[] digitCodes = new byte[]{94, 103, -121, -112, -103, -94, -85, -76, -67, -58};
    /**
     * encodeNumber writes into this buffer when the result fits; a longer result replaces it.
     */
    private static byte[] numberBuffer = new byte[9];
    /**
     * Set by the draw methods after they call loadFont and cleared by release, so the sheet is
     * read once per load cycle.
     */
    private static boolean fontLoaded;
    /**
     * Number currently encoded in numberBuffer. drawText and drawTextRightAligned re-encode only
     * when their argument differs from it.
     */
    private static int lastNumber;
    /**
     * Loop counters for drawGlyph's copy, kept as static fields and shared by every call.
     */
    private static int rowIndex;
    private static int columnIndex;
    /**
     * Class used to open resources; it is looked up by name once and then reused by loadFont and
     * loadWrappedText.
     */
    private static Class fontClass;

    static {
       // Fills the buffer with the end mark 126, so until a number is encoded it draws nothing and
       // measures zero.
       for (int i = 0; i < numberBuffer.length; i++) {
          numberBuffer[i] = 126;
       }
       fontLoaded = false;
       // The cache key starts at 2147483636, so the first call with any other number encodes it.
       lastNumber = 2147483636;
    }

    /**
     * Returns the width of the widest line in the range and stops early at 126. Example: widths 6
     * and 7, then a break (127), then 3 give lines of 13 and 3, so the result is 13.
     */
    private static int getTotalPixelWidth(byte[] glyphIndexArray, int startCharIndex, int charCount) {
       int lineWidth = 0, widest = 0;
       for (int i = startCharIndex, endCharIndex = charCount + startCharIndex; i < endCharIndex && glyphIndexArray[i] != 126; i++) {
          if (glyphIndexArray[i] == 127) {
             if (lineWidth > widest) {
                widest = lineWidth;
             }
             lineWidth = 0;
          } else {
             // A code plus 127 is its table index; the out-of-table code lands on the extra slot
             // at glyphCount.
             lineWidth += glyphWidth[glyphIndexArray[i] + 127];
          }
       }
       if (widest > lineWidth) {
          return widest;
       } else {
          return lineWidth;
       }
    }

    /**
     * Measures the whole array; trailing 126 padding ends the scan.
     */
    public static int getTotalPixelWidth(byte[] glyphIndexArray) {
       return getTotalPixelWidth(glyphIndexArray, 0, glyphIndexArray.length);
    }

    /**
     * Draws the number with its left edge at xOffset and returns its width. The colours are fixed:
     * a fill of 0, which drawRGB with alpha processing leaves transparent, and an outline of
     * 0xFFFFFF00.
     */
    public static int drawText(Graphics g, int number, int xOffset, int yOffset, int outlineColor) {
       if (lastNumber != number) {
          numberBuffer = encodeNumber(number, 10, numberBuffer);
          lastNumber = number;
       }
       return drawEncoded(g, numberBuffer, xOffset, yOffset, 0x000000, 0xFFFFFF00);
    }

    // Digits are stored least significant first, so they are drawn from the end backwards.
    private static int drawEncoded(Graphics g, byte[] glyphIndexArray, int x, int y, int fillColor, int outlineColor) {
       // Running x advance from the start position, which is also the returned width.
       int actualDrawingX = 0;
       if (!fontLoaded) {
          loadFont(fontPath);
          fontLoaded = true;
       }
       for (
            int i = glyphIndexArray.length - 1; i >= 0; i--) {
          // Skips 126 entries, which in numberBuffer are the padding after the last code.
          if (glyphIndexArray[i] != 126) {
             // Code 41 is the mark that encodeNumber appends for a negative number; it is drawn
             // one pixel higher than the digits.
             if (glyphIndexArray[i] == 41) {
                actualDrawingX += drawGlyph(g, glyphIndexArray[i], actualDrawingX + x, y - 1, fillColor, outlineColor, 3);
             } else {
                actualDrawingX += drawGlyph(g, glyphIndexArray[i], actualDrawingX + x, y, fillColor, outlineColor, 3);
             }
          }
       }
       return actualDrawingX;
    }

    /**
     * Draws the number so that it ends at xOffset, using outlineColor as the outline colour, and returns its
     * width.
     */
    public static int drawTextRightAligned(Graphics g, int number, int xOffset, int yOffset, int outlineColor) {
       if (lastNumber != number) {
          numberBuffer = encodeNumber(number, 10, numberBuffer);
          lastNumber = number;
       }
       // Example: for 42 the buffer holds the codes for 2 and 4 and then padding, so the width is
       // the sum of those two glyph widths. Drawing starts that far left of xOffset and emits 4
       // before 2.
       int textWidth = getTotalPixelWidth(numberBuffer);
       drawEncoded(g, numberBuffer, xOffset - textWidth, yOffset, 0x000000, outlineColor);
       return textWidth;
    }

    /**
     * unknownGlyphWidth becomes the width of out-of-table codes such as space.
     */
    public static void drawBytes(Graphics g, int x, int y, byte[] textArray, int fillColor, int outlineColor, int posInTextArray, int len, int unknownGlyphWidth) {
       int actualDrawingX = 0;
       int end = posInTextArray + len;
       if (!fontLoaded) {
          loadFont(fontPath);
          fontLoaded = true;
       }
       for (int i = posInTextArray; i < end; i++) {
          // A break goes back to the starting x and moves down one 17-pixel cell.
          if (textArray[i] == 127) {
             actualDrawingX = 0;
             y += 17;
          } else if (textArray[i] == 126) {
             return;
          } else {
             actualDrawingX += drawGlyph(g, textArray[i], x + actualDrawingX, y, fillColor, outlineColor, unknownGlyphWidth);
          }
       }
    }

    public static void drawBytesWithColors(Graphics g, int x, int y, byte[] textArray, int fillColor, int outlineColor, int posInTextArray, int len) {
       drawBytes(g, x, y, textArray, fillColor, outlineColor, posInTextArray, len, 3);
    }

    /**
     * Draws the whole array with fill 0, which is transparent under drawRGB's alpha processing, so
     * only outline and sheet-coloured pixels show.
     */
    public static void drawBytesLine(Graphics g, int x, int y, byte[] textArray, int outlineColor) {
       drawBytes(g, x, y, textArray, 0, outlineColor, 0, textArray.length, 3);
    }

    /**
     * Draws the whole array with the caller's fill and outline colours.
     */
    public static void drawBytesWithOffset(Graphics g, int x, int y, byte[] textArray, int fillColor, int outlineColor) {
       drawBytes(g, x, y, textArray, fillColor, outlineColor, 0, textArray.length, 3);
    }

    /**
     * Moves left by the widest line's width so that line ends at x. Every line starts at the same
     * x, so shorter lines end before x.
     */
    public static void drawBytesRightAligned(Graphics g, int x, int y, byte[] textArray, int outlineColor) {
       drawBytes(g, x - getTotalPixelWidth(textArray, 0, textArray.length), y, textArray, 0, outlineColor, 0, textArray.length, 3);
    }

    /**
     * Centres the widest line of the range on x, halving its width with integer division: a width
     * of 25 starts at x - 12. Shorter lines share that start.
     */
    public static void drawBytesCentered(Graphics g, int x, int y, byte[] textArray, int fillColor, int outlineColor, int posInTextArray, int len) {
       drawBytes(g, x - getTotalPixelWidth(textArray, posInTextArray, len) / 2, y, textArray, fillColor, outlineColor, posInTextArray, len, 3);
    }

    /**
     * Same as drawBytesCentered over the whole array, with fill 0.
     */
    public static void drawBytesCenteredLine(Graphics g, int x, int y, byte[] textArray, int outlineColor) {
       drawBytes(g, x - getTotalPixelWidth(textArray, 0, textArray.length) / 2, y, textArray, 0, outlineColor, 0, textArray.length, 3);
    }

    // Maps each character to its glyph index minus 127; a newline becomes 127 and unused slots are filled with 126.
    public static byte[] encode(String inputString, byte[] buffer) {
       int len = inputString.length();
       // Reuses the caller's buffer when it is long enough; otherwise it allocates exactly len
       // bytes, so the result has no padding.
       if (buffer == null || buffer.length < len) {
          buffer = new byte[len];
       }
       for (int i = 0; i < len; i++) {
          if (inputString.charAt(i) != '\n') {
             int glyphIndex = 0;
             // A character that is not found leaves glyphIndex at glyphCount, giving the out-of-table code
             // glyphCount - 127.
             for (char c = inputString.charAt(i); glyphIndex < glyphCount && c != glyphChars[glyphIndex]; glyphIndex++) {}
             // Example: 'a', the table's first entry, becomes 0 - 127 = -127.
             buffer[i] = (byte) (glyphIndex - 127);
          } else {
             buffer[i] = 127;
          }
       }
       // Trailing slots of a reused buffer get 126, so readers stop after the text.
       for (int i = len; i < buffer.length; i++) {
          buffer[i] = 126;
       }
       return buffer;
    }

    /**
     * Writes the codes least significant digit first, then the sign mark 41 for a negative number,
     * then 126 padding. Example: -305 in the 9-byte buffer gives the codes for 5, 0 and 3, then
     * 41, then five 126s. The buffer is reused when it holds len codes; otherwise a new array of
     * exactly len bytes is returned.
     */
    private static byte[] encodeNumber(int inputNumberInt, int radix, byte[] digitsArray) {
       // Zero needs its own case because the digit loop below writes nothing for it.
       if (inputNumberInt == 0) {
          if (digitsArray != null && digitsArray.length != 0) {
             digitsArray[0] = digitCodes[0];
             for (int i = 1; i < digitsArray.length; i++) {
                digitsArray[i] = 126;
             }
             return digitsArray;
          }
          return new byte[] { digitCodes[0] };
       }
       int len = 0;
       boolean neg = false;
       if (inputNumberInt < 0) {
          neg = true;
          inputNumberInt = -inputNumberInt;
          // The sign takes one extra slot.
          len++;
       }
       // Counts decimal digits; 305 gives 3.
       for (int result = inputNumberInt; result > 0; result /= 10) {
          len++;
       }
       if (digitsArray == null || digitsArray.length < len) {
          digitsArray = new byte[len];
       }
       int digitIndex = 0;
       while (inputNumberInt > 0) {
          digitsArray[digitIndex] = digitCodes[inputNumberInt % 10];
          inputNumberInt /= 10;
          digitIndex++;
       }
       if (neg) {
          digitsArray[digitIndex++] = 41;
       }
       if (digitIndex < digitsArray.length) {
          for (int i = digitIndex; i < digitsArray.length; i++) {
             digitsArray[i] = 126;
          }
       }
       return digitsArray;
    }

    /**
     * Reads the whole font resource into fontData and allocates the pixel buffer. If an
     * IOException occurs it is caught and nothing more is done.
     */
    private static void loadFont(String fn) {
       if (fontClass == null) {
          fontClass = findClass("unnamed.BitmapFont");
       }
       InputStream is = fontClass.getResourceAsStream(fn);
       try {
          // available() is taken as the whole resource size, read until every byte is in.
          fontData = new byte[is.available()];
          new DataInputStream(is).readFully(fontData);
          // 17 rows of 11 columns, matching the row stride of 11 and the 17-pixel line height that
          // drawGlyph and drawBytes use.
          pixelBuffer = new int[187];
          is.close();
       } catch (IOException ioe) {
       }
    }

    /**
     * Draws one encoded glyph with its left edge at currentPosX and its cell top at currentPosY,
     * and returns its advance width even when nothing is drawn.
     */
    private static int drawGlyph(Graphics g, int ch, int currentPosX, int currentPosY, int fillColor, int outlineColor, int unknownGlyphWidth) {
       // Turns the code into a table index; -127 becomes 0.
       ch += 127;
       int charWidth = glyphWidth[ch];
       // A glyph whose 17-row cell lies wholly outside the clip is only measured, not drawn.
       if (currentPosX + charWidth < g.getClipX() || currentPosX > g.getClipX() + g.getClipWidth() || currentPosY + 17 < g.getClipY() || currentPosY > g.getClipY() + g.getClipHeight()) {
          return charWidth;
       }
       // glyph 87 is drawn from the built-in icon bitmap instead of the font data
       if (ch == 87) {
          // Runs once: fill pixels become 0, which drawRGB with alpha processing leaves
          // transparent.
          if (iconFillValue != 0) {
             for (int i = 0; i < iconPixels.length; i++) {
                if (iconPixels[i] == iconFillValue) {
                   iconPixels[i] = 0;
                }
             }
             iconFillValue = 0;
          }
          // Repaints outline pixels only when the colour changes, so repeated draws in the same
          // colour skip the loop.
          if (outlineColor != iconOutlineColor) {
             for (int i = 0; i < iconPixels.length; i++) {
                if (iconPixels[i] == iconOutlineColor) {
                   iconPixels[i] = outlineColor;
                }
             }
             iconOutlineColor = outlineColor;
          }
          // The icon is a square charWidth pixels wide with a scan length of charWidth.
          g.drawRGB(iconPixels, 0, charWidth, currentPosX, currentPosY, charWidth, charWidth, true);
       } else {
          glyphWidth[glyphCount] = (byte) unknownGlyphWidth;
          // Only in-table codes have pixels; the out-of-table code just advances.
          if (ch < glyphCount) {
             // The sheet holds 11 x 17 cells, nine per row, so one pixel row is 99 bytes and one
             // row of cells is 9 x 187 bytes. Example: glyph 20 with top 2 starts at 2*11 +
             // 2*9*187 + 2*99 = 22 + 3366 + 198 = 3586.
             int p = ch % 9 * 11 + (ch / 9 * 9) * 187 + glyphTop[ch] * 9 * 11;
             for (rowIndex = glyphTop[ch]; rowIndex < glyphTop[ch] + glyphHeight[ch]; rowIndex++) {
                // t is where this row starts in the 11-wide buffer. Rows above glyphTop are never
                // written and never drawn.
                int t = rowIndex * 11;
                for (columnIndex = 0; columnIndex < charWidth; columnIndex++) {
                   switch (fontData[p + columnIndex]) {
                      case 1:
                         pixelBuffer[t + columnIndex] = fillColor;
                         break;
                      case 2:
                         pixelBuffer[t + columnIndex] = outlineColor;
                         break;
                      default:
                         pixelBuffer[t + columnIndex] = 0;
                   }
                }
                // Moves to the same columns one sheet row down.
                p += 99;
             }
             // Cut to the clip: drawRGB does not clip on every host, and throws past the screen
             // edge. Offset top*11 starts at the first drawn row of the cell buffer.
             int left = Math.max(currentPosX, g.getClipX());
             int top = Math.max(currentPosY + glyphTop[ch], g.getClipY());
             int w = Math.min(currentPosX + charWidth, g.getClipX() + g.getClipWidth()) - left;
             int h = Math.min(currentPosY + glyphTop[ch] + glyphHeight[ch], g.getClipY() + g.getClipHeight()) - top;
             if (w > 0 && h > 0) {
                // Example: a glyph at x 5 with the clip starting at x 8 gives left 8, so the first
                // 3 columns of each buffer row are skipped.
                g.drawRGB(pixelBuffer, (top - currentPosY) * 11 + left - currentPosX, 11, left, top, w, h, true);
             }
          }
       }
       return charWidth;
    }

    /**
     * The next draw reloads the sheet and buffer because fontLoaded is false.
     */
    public static void release() {
       fontData = null;
       pixelBuffer = null;
       fontLoaded = false;
    }

    /**
     * Splits encoded text into lines no wider than maxWidth, breaking at 127 and at the last space
     * that fits, and drops that space. Example with glyphs 6 wide, spaces 3 wide and maxWidth 20:
     * in 'ab cd ef', 'ab' (12) fits, but 'ab cd' (27) does not, so 'ab' is emitted and scanning
     * resumes after its space; the same check then emits 'cd', and 'ef' is added at the end,
     * giving three lines.
     */
    public static byte[][] wrapLines(byte[] glyphIndexArray, int maxWidth) {
       int pos, lineStart, lastBreak;
       Vector res = new Vector(10, 5);
       for (lastBreak = 0, lineStart = 0, pos = 0; pos < glyphIndexArray.length; pos++) {
          // An explicit break ends the line, and the next line starts right after it.
          if (glyphIndexArray[pos] == 127) {
             res.addElement(GeneralUtil.copyBytes(glyphIndexArray, lineStart, pos - lineStart));
             lastBreak = lineStart = pos + 1;
          } else if (glyphIndexArray[pos] == spaceCode || glyphIndexArray[pos] == 126 || pos == glyphIndexArray.length - 1) {
             if (getTotalPixelWidth(glyphIndexArray, lineStart, pos - lineStart) > maxWidth) {
                // lineStart is past lastBreak only after a word was pushed to its own line. That word is
                // then cut at character positions.
                if (lineStart > lastBreak) {
                   for (int i = lineStart; i < pos; i++) {
                      if (getTotalPixelWidth(glyphIndexArray, lineStart, i - lineStart) > maxWidth) {
                         // Steps back so the piece ends before the character that made it too
                         // wide; that character starts the next piece.
                         i--;
                         res.addElement(GeneralUtil.copyBytes(glyphIndexArray, lineStart, i - lineStart));
                         lineStart = i;
                      }
                   }
                   // The last piece of the cut word stays open as the current line.
                   lastBreak = pos;
                } else if (lineStart != lastBreak) {
                   // Emits the text up to the last space that fitted and restarts after that
                   // space. With the loop's increment, the next check comes at the following
                   // space.
                   res.addElement(GeneralUtil.copyBytes(glyphIndexArray, lineStart, lastBreak - lineStart));
                   pos = lastBreak + 1;
                   lineStart = lastBreak + 1;
                }
             } else {
                // Remembers this position as the latest place where a line can break.
                lastBreak = pos;
             }
          }
       }
       // Finds the end of the text, ignoring trailing 126 padding. If there is no text, pos ends
       // at -1 and nothing more is added.
       for (pos = glyphIndexArray.length - 1; pos >= 0; pos--) {
          if (glyphIndexArray[pos] != 126) {
             pos++;
             break;
          }
       }
       // Adds whatever remains after the last emitted line.
       if (lineStart < pos) {
          res.addElement(GeneralUtil.copyBytes(glyphIndexArray, lineStart, pos - lineStart));
       }
       byte[][] bRes = new byte[res.size()][];
       for (int i = 0; i < res.size(); i++) {
          bRes[i] = (byte[]) res.elementAt(i);
       }
       return bRes;
    }

    public static byte[][] wrapLines(String inputString, int maxWidth) {
       return wrapLines(encode(inputString, null), maxWidth);
    }

    /**
     * When buffer is long enough, encode writes over its contents and pads the rest with 126,
     * which the end scan in wrapLines drops.
     */
    private static byte[][] wrapLines(String text, byte[] buffer, int maxWidth) {
       return wrapLines(encode(text, buffer), maxWidth);
    }

    /**
     * Reads a text resource, decodes it with encoding and returns its wrapped lines, or null if
     * reading throws. The raw byte array is passed back to encode as its buffer, so when the text
     * has no more characters than there were bytes, the glyph codes overwrite it in place.
     */
    public static byte[][] loadWrappedText(String fn, int lineWidth, String encoding) {
       try {
       	  byte[] b;
          InputStream is = (fontClass == null ? (fontClass = findClass("unnamed.BitmapFont")) : fontClass).getResourceAsStream(fn);
          // With SaveStore.encoding the first three bytes are skipped; otherwise every byte is read.
          b = new byte[is.available() - (encoding.equals(SaveStore.encoding) ? 3 : 0)];
          if (encoding.equals(SaveStore.encoding)) {
             is.skip(3);
          }
          new DataInputStream(is).readFully(b);
          is.close();
          return wrapLines(new String(b, encoding), b, lineWidth);
       } catch (IOException ioe) {
       }
       return null;
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError.
     */
    private static Class findClass(String name) {
       try {
          return Class.forName(name);
       } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
       } 
    }
}
