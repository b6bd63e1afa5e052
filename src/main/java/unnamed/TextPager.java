/*
 * Keeps wrapped text rows and images split into fixed-height pages, and paints one page at a time
 * inside a clipped box, sliding and cross-fading between pages when the reader moves. addText,
 * addImage and newPage fill items and the pageStarts table; handleInput chooses the target page;
 * paintPages both advances the slide timer and draws, so it must be called every frame for a slide
 * to finish.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.rennevex.KeyState;

/**
 * Pages of wrapped text rows and images. Page p holds items pageStarts[p] up to pageStarts[p + 1].
 * After every add, pageStarts[pageCount] marks the end of the last page.
 */
public final class TextPager {
    private Vector items;
    private int[] pageStarts = new int[30];
    private int x;
    private int y;
    private int pageWidth;
    private int pageHeight;
    private int lineFill;
    private int slideTimer;
    private int slideDuration = 200;
    private int pageCount;
    private int currentPage;
    private int fromPage;
    /**
     * 1 slides linearly, 3 by the square of the remaining time and 2 by its square root; any other
     * value only cross-fades.
     */
    private int slideMode = 1;
    private float slideProgress;
    private boolean sliding;

    public TextPager(int x, int y, int width, int pageHeight) {
        this.x = x;
        this.y = y;
        this.pageWidth = width;
        this.pageHeight = pageHeight;
        this.items = new Vector(30);
        this.pageCount = 1;
    }

    public final TextPager addText(String text) {
        byte[][] rows = BitmapFont.wrapLines(text, this.pageWidth);
        for (int i = 0; i < rows.length; ++i) {
            this.items.addElement(rows[i]);
            // Each wrapped row counts as 17 pixels tall, the same step paintPages uses.
            this.wrapLine(17);
        }
        this.pageStarts[this.pageCount] = this.items.size();
        return this;
    }

    public final TextPager addImage(Image img) {
        this.items.addElement(img);
        this.wrapLine(img.getHeight());
        this.pageStarts[this.pageCount] = this.items.size();
        return this;
    }

    public final TextPager newPage() {
        this.lineFill = 0;
        // Grows the table as wrapLine does, so index pageCount stays writable.
        if (++this.pageCount == this.pageStarts.length) {
            int[] grown = new int[this.pageCount + 10];
            System.arraycopy(this.pageStarts, 0, grown, 0, this.pageCount);
            this.pageStarts = grown;
        }
        this.pageStarts[this.pageCount] = this.items.size();
        return this;
    }

    private void wrapLine(int itemHeight) {
        // The item just added stays on the current page, and the break comes after it once a
        // second item of the same height would not fit. With pageHeight 85 and 17-pixel rows, the
        // fifth row gives 68 + 34 > 85, so the first page holds five rows; lineFill then restarts
        // at 17, not 0.
        if (this.lineFill + itemHeight + itemHeight > this.pageHeight) {
            this.lineFill = itemHeight;
            this.pageStarts[this.pageCount] = this.items.size();
            // Grows by ten when the next index would fall off the end, keeping
            // pageStarts[pageCount] writable.
            if (++this.pageCount == this.pageStarts.length) {
                int[] grown = new int[this.pageCount + 10];
                System.arraycopy(this.pageStarts, 0, grown, 0, this.pageCount);
                this.pageStarts = grown;
            }
        } else {
            this.lineFill += itemHeight;
        }
    }

    public final void handleInput(KeyState keys) {
        if (keys.isLeftPressed() || keys.isUpPressed()) {
            --this.currentPage;
            if (this.currentPage < 0) {
                this.currentPage = 0;
            } else {
                // A press during a slide restarts it from the new pair of pages; at either end the
                // page is clamped and no slide starts.
                this.fromPage = this.currentPage + 1;
                this.sliding = true;
                this.slideTimer = this.slideDuration;
            }
        } else if (keys.isRightPressed() || keys.isDownPressed()) {
            ++this.currentPage;
            if (this.currentPage == this.pageCount) {
                this.currentPage = this.pageCount - 1;
            } else {
                this.sliding = true;
                this.fromPage = this.currentPage - 1;
                this.slideTimer = this.slideDuration;
            }
        }
    }

    public final void paintPages(Graphics g, int deltaTime) {
        int offset = 0;
        int currentColor = -1;
        int fromColor = 0;
        if (this.sliding) {
            this.slideTimer -= deltaTime;
            // On the frame the timer runs out, sliding is cleared before drawing, so the old page
            // is skipped and the current page lands at offset 0 with alpha 255.
            if (this.slideTimer < 0) {
                this.slideTimer = 0;
                this.sliding = false;
            }
            // Mode 3 example: halfway through a 200 slide the progress is 0.5, squared to 0.25, so
            // the incoming page is a quarter page width from its place.
            this.slideProgress = (float)this.slideTimer / (float)this.slideDuration;
            switch (this.slideMode) {
                case 1: {
                    offset = (int)((float)this.pageWidth * this.slideProgress) * (this.currentPage - this.fromPage);
                    break;
                }
                case 3: {
                    this.slideProgress *= this.slideProgress;
                    offset = (int)((float)this.pageWidth * this.slideProgress) * (this.currentPage - this.fromPage);
                    break;
                }
                case 2: {
                    this.slideProgress = (float)Math.sqrt(this.slideProgress);
                    offset = (int)((float)this.pageWidth * this.slideProgress) * (this.currentPage - this.fromPage);
                }
            }
            // With no slide, the current page keeps -1, which is opaque white.
            currentColor = (int)(255.0f * (1.0f - this.slideProgress)) << 24 | 0xFFFFFF;
            fromColor = (int)(255.0f * this.slideProgress) << 24 | 0xFFFFFF;
        }
        int y = this.y;
        g.setClip(this.x - 1, this.y - 1, this.pageWidth + 2, this.pageHeight + 2);
        // Images are centred across the page and advance y by their height; text rows advance it
        // by 17.
        for (int i = this.pageStarts[this.currentPage]; i < this.pageStarts[this.currentPage + 1]; ++i) {
            Object item = this.items.elementAt(i);
            if (item instanceof Image) {
                RectPainter.drawImageCentredX(g, (Image)item, this.x + this.pageWidth / 2 + offset, y);
                y += ((Image)item).getHeight();
                continue;
            }
            BitmapFont.drawBytesLine(g, offset + this.x, y, (byte[])item, currentColor);
            y += 17;
        }
        if (this.sliding) {
            int fromY = this.y;
            // The old page sits one page width to the side it came from and moves with the same
            // offset.
            int offsetX = (this.fromPage - this.currentPage) * this.pageWidth;
            for (int i = this.pageStarts[this.fromPage]; i < this.pageStarts[this.fromPage + 1]; ++i) {
                Object item = this.items.elementAt(i);
                if (item instanceof Image) {
                    RectPainter.drawImageCentredX(g, (Image)item, this.x + offsetX + this.pageWidth / 2 + offset, fromY);
                    fromY += ((Image)item).getHeight();
                    continue;
                }
                BitmapFont.drawBytesLine(g, this.x + offsetX + offset, fromY, (byte[])item, fromColor);
                fromY += 17;
            }
        }
    }

    public final void setSlideMode(int mode) {
        this.slideMode = mode;
    }
}
