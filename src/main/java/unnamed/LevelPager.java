/*
 * Splits wrapped text into pages of six lines and draws the current page, sliding and cross-fading
 * between pages when handleInput moves left or right. handleInput only changes the page and starts
 * a 400 ms animation. paint then counts that timer down by each frame's deltaTime and, while it
 * runs, also draws the page being left. The origin starts at 0,0 and is placed by the caller
 * through setOriginX and setOriginY.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LevelPager {
    private byte[][] lineBuffers;
    
    private boolean animating;
    private int animationTimer;
    private float slideProgress;
    private float opacity;
    
    private int pageWidth;
    private int pageHeight;
    private int originX;
    private int originY;
    
    private int totalPages;
    private int currentPage;
    private int previousPage;
    
    private int linesPerPage;

    public LevelPager(String resourcePath, int chapter) {
        this.pageWidth = 180;
        this.animationTimer = 400;
        this.opacity = 1.0F;
        
        this.linesPerPage = 6;
        // Each entry of lineBuffers is one line already wrapped to the 180-pixel page width, in
        // the save store's encoding.
        this.lineBuffers = BitmapFont.loadWrappedText(resourcePath, this.pageWidth, com.rennevex.SaveStore.encoding);
        
        int pages = this.lineBuffers.length / this.linesPerPage;
        int remainder = this.lineBuffers.length % this.linesPerPage;
        // Pages round up: 13 lines give 2 full pages plus a remainder of 1, so 3 pages, while 12
        // lines give exactly 2.
        this.totalPages = pages + (remainder == 0 ? 0 : 1);
        // Each line takes 17 pixels, so a page is 102 pixels tall.
        this.pageHeight = this.linesPerPage * 17;
    }

    public final void handleInput(com.rennevex.KeyState keys) {
        if(keys.isLeftPressed()) {
            this.currentPage--;
            // On the first page the decrement reaches -1 and is clamped back to 0, and no
            // animation starts.
            if(this.currentPage < 0) {
                this.currentPage = 0;
            } else {
                // The page just left is one to the right, so it becomes previousPage for the
                // slide.
                this.previousPage = this.currentPage + 1;
                this.animating = true;
                this.animationTimer = 400;
            }
        } else if(keys.isRightPressed()) {
            this.currentPage++;
            // Stepping past the last page is clamped back and starts no animation.
            if(this.currentPage == this.totalPages) {
                this.currentPage = this.totalPages - 1;
            } else {
                this.animating = true;
                this.previousPage = this.currentPage - 1;
                this.animationTimer = 400;
            }
        }
    }

    public final void paint(Graphics graphics, int deltaTime) {
        if(this.animating) {
            this.animationTimer -= deltaTime;
            // slideProgress is the fraction of the 400 ms still left, so it runs from 1 down to 0.
            // It is squared below, which slows the slide as it ends.
            this.slideProgress = (float)this.animationTimer / 400.0F;
            // The new page's opacity is derived from the fraction already elapsed, so it rises
            // toward full as the timer runs out.
            this.opacity = TrigTable.square(1.0F - this.slideProgress);
            this.slideProgress *= this.slideProgress;
            // When the timer reaches zero, the slide is cleared in this same frame. The old page
            // is then not drawn, and the new one sits at the origin at full opacity.
            if(this.animationTimer <= 0) {
                this.animating = false;
                this.slideProgress = 0.0F;
                this.opacity = 1.0F;
            }
        }
        
        // The clip is the page box plus one pixel on each side, which hides whatever part of
        // either page has slid outside it.
        graphics.setClip(this.originX - 1, this.originY - 1, this.pageWidth + 2, this.pageHeight + 2);
        
        // 16777215 fills the low 24 bits, so the colour stays white and only the top byte carries
        // alpha. For example, opacity 0.5 puts 127 there.
        int currentAlpha = 16777215 | (int)(this.opacity * 255.0F) << 24;
        int startLine = this.currentPage * this.linesPerPage;
        int endLine = (this.currentPage + 1) * this.linesPerPage;
        // The last page may hold fewer than six lines, so the end is capped at the line count.
        if(endLine >= this.lineBuffers.length) {
            endLine = this.lineBuffers.length;
        }
        
        // The offset pushes the new page toward the side it comes from. Moving right gives a
        // factor of +1, and with 200 ms left slideProgress is 0.25, so the page is drawn 45 pixels
        // right of the origin.
        int offset = (int)(this.slideProgress * (float)this.pageWidth) * (this.currentPage - this.previousPage);
        
        for(int i = startLine; i < endLine; ++i) {
            int lineY = this.originY + (i - startLine) * 17;
            BitmapFont.drawBytesLine(graphics, this.originX + offset, lineY, this.lineBuffers[i], currentAlpha);
        }
        
        // The page being left slides out beside the new one while fading.
        if(this.animating) {
            // The old page's alpha follows slideProgress, so it fades out as the new page fades in.
            int prevAlpha = 16777215 | (int)(this.slideProgress * 255.0F) << 24;
            startLine = this.previousPage * this.linesPerPage;
            endLine = (this.previousPage + 1) * this.linesPerPage;
            if(endLine >= this.lineBuffers.length) {
                endLine = this.lineBuffers.length;
            }
            
            // The old page is placed one page width toward the side it is leaving, then shifted by
            // the same offset. At the start slideProgress is 1, so it sits exactly at the origin
            // while the new page is a full 180 pixels beside it.
            int prevXOffset = this.originX + (this.previousPage - this.currentPage) * this.pageWidth;
            offset = (int)(this.slideProgress * (float)this.pageWidth) * (this.currentPage - this.previousPage);
            
            for(int i = startLine; i < endLine; ++i) {
                int lineY = this.originY + (i - startLine) * 17;
                BitmapFont.drawBytesLine(graphics, prevXOffset + offset, lineY, this.lineBuffers[i], prevAlpha);
            }
        }
    }

    public final int getCurrentPage() {
        return this.currentPage;
    }

    public final int getPageHeight() {
        return this.pageHeight;
    }

    public final int getPageWidth() {
        return this.pageWidth;
    }

    public final int getOriginX() {
        return this.originX;
    }

    public final int getOriginY() {
        return this.originY;
    }

    public final int getPageCount() {
        return this.totalPages;
    }

    public final void setOriginX(int x) {
        this.originX = x;
    }

    public final void setOriginY(int y) {
        this.originY = y;
    }

    /**
     * With zero pages totalPages minus one is -1, so this stays false while currentPage is 0.
     */
    public final boolean isLastPage() {
        return this.currentPage == this.totalPages - 1;
    }

    public final boolean isFirstPage() {
        return this.currentPage == 0;
    }
}
