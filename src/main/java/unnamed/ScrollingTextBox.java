/*
 * Types out text lines like a typewriter inside a clip box. The constructor totals the characters
 * and justifies each line except the last by widening its spaces. paintText is meant to be called
 * once per frame with the elapsed milliseconds. It reveals one more character per 66 ms, counts
 * how many lines have started, eases the text upward when they outgrow the box, draws the clipped
 * lines and flushes the screen. It returns true once 1000 ms have passed after the full reveal.
 */
package unnamed;

import com.rennevex.GameEngine;
import javax.microedition.lcdui.Graphics;

/** Reveals encoded text lines one character every 66 ms inside a clip box, scrolls up when the text outgrows the box, and reports completion one second after all text is shown. */
public final class ScrollingTextBox {
    private GameEngine screen;
    private final int clipX;
	private byte lines[][];
	private int totalChars;
	private int spaceWidths[];
	private float scrollProgress;
	private int scrollY;
	private int revealedChars;
	private final int clipY;
	private int clipHeight;
	private int clipWidth;
	private int charTimer;
	private int pauseTimer;

    public ScrollingTextBox(byte[][] lines, int x, int y, int w, int h, GameEngine screen, boolean autoStart) {
        this.lines = lines;
        this.clipX = x;
        this.clipY = y; scrollY = clipY;
        this.clipWidth = w; clipHeight= h;
        this.screen = screen;
        spaceWidths = new int[lines.length];
        // The last line is left out here and keeps a fixed spacing of 3. Example: w 100, pixel
        // width 70 and 3 spaces give 30 / 3 + 3 = 13.
        for (int i = 0; i < lines.length - 1; i++) {
			totalChars += lines[i].length;
            int spaces = 0;
            for (int j = 0; j < lines[i].length; j++)
                if (lines[i][j] == BitmapFont.spaceCode) spaces++;
            // A line without spaces would otherwise divide by zero.
            if (spaces == 0) spaces = 1;
            // spread the free width over the spaces to justify the line
            spaceWidths[i] = (w - BitmapFont.getTotalPixelWidth(lines[i])) / spaces + 3;
         }
        totalChars += lines[lines.length-1].length;
        spaceWidths[spaceWidths.length - 1] = 3;
    }

    public final boolean paintText(Graphics graphics, int ticks, boolean playSound, boolean startScrolling) {
        if (revealedChars < totalChars) {
            charTimer += ticks;
            // At most one character is revealed per call, however large ticks is, and the
            // remainder stays in charTimer.
            if (charTimer >= 66) {
                charTimer -= 66; revealedChars++;
            }
        } else { revealedChars = totalChars; charTimer = 0;}

        // number of lines that have started to appear
        byte startedLines = 1;
        short charCount = 0;
        for (int i = 0; i < lines.length; i++) {
            charCount += lines[i].length;
            // Example: line lengths 10 and 10 with 15 revealed: 10 < 15 counts a second line, then
            // 20 >= 15 stops, so startedLines is 2.
            if (charCount >= revealedChars) break;
            startedLines++;
        }

        // Lines are 17 pixels apart. With clipHeight 34 two lines fit, so a third started line
        // gives an overflow of 1.
        byte overflow = (byte)(startedLines - (clipHeight) / 17);
        if (overflow > 0) {
            int targetY = clipY - overflow * 17;
            // Once targetY is reached scrollProgress resets, so each new overflow line restarts the
            // 500 ms ease.
            if (scrollY > targetY) {
                // The ease is quadratic: progress 0 puts the text 17 above targetY, 250 puts it
                // 0.25 * 17 = 4 above, and 500 puts it at targetY.
                scrollY = (int)(GeneralUtil.square(1.0F - scrollProgress / 500.0F) * 17.0F) + targetY;
                scrollProgress += (float)ticks;
                if (scrollProgress > 500.0F) scrollProgress = 500.0F;
            } else scrollProgress = 0.0F;
        }

        int drawnChars = 0;
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
        int lineY = scrollY - 17;
        for (int line = 0; line < lines.length; line++) {
            lineY += 17;
            int spacing = spaceWidths[line];
            // Fully revealed lines are drawn whole; the line being typed is drawn only up to
            // revealedChars.
            if (drawnChars + lines[line].length <= revealedChars) {
                if (isLineVisible(lineY)) BitmapFont.drawBytes(graphics, clipX, lineY, lines[line], 0, -1, 0, lines[line].length, spacing);
                drawnChars += lines[line].length;
            } else {
                if (drawnChars >= revealedChars)
                    break;
                if (isLineVisible(lineY))
                    BitmapFont.drawBytes(graphics, clipX, lineY, lines[line], 0, -1, 0, revealedChars - drawnChars, spacing);
                drawnChars = revealedChars;
            }
        }

        screen.flushScreen();
        if (revealedChars >= totalChars) {
            pauseTimer += ticks;
            // The timer resets, so true is returned once and counting starts again.
            if (pauseTimer > 1000) {
                pauseTimer = 0;
                return true;
            }
        }

        return false;
    }

    /**
     * A line partly above the box still counts as visible, so it is drawn clipped.
     */
    private boolean isLineVisible(int lineY) { return lineY >= clipY - 17 && lineY <= clipY + clipHeight; }

    public final void skipToEnd() {
        // One character is left hidden, so the next paintText reveals it within 66 ms and the
        // normal one-second completion pause follows.
        if (revealedChars < totalChars) revealedChars = totalChars - 1;
    }
}
