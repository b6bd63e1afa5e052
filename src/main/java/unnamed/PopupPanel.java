/*
 * Shows a box of wrapped description text with two answer buttons on its bottom row; the box grows
 * out from its centre while opening and shrinks back once an answer is picked. The caller places
 * it with setX and setY, passes keys to handleInput, and calls paintPanel every frame until it
 * returns false. direction drives both parts: -1 while opening or open, 1 while closing, and input
 * is read only while it is -1.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import com.rennevex.KeyState;
import com.rennevex.Scene;
import com.rennevex.SaveStore;

public final class PopupPanel {
    private int width;
    private int height;
    private int x;
    private int y;
    /**
     * Runs from 500, where the clip has no size, down to 0, where the whole panel shows;
     * paintPanel moves it by direction times the frame time.
     */
    private int slideProgress = 500;
    private int direction = -1;
    private byte[] confirmBytes;
    private byte[] cancelBytes;
    private Button confirmButton;
    private Button cancelButton;
    private static String confirmLabel = "\u0110\u1ed3ng \u00fd";
    private static String cancelLabel = "Th\u00f4i";
    private byte[][] rows;

    public PopupPanel(SaveStore store, int descIndex, int unused) {
        this.rows = BitmapFont.wrapLines(store.getStringAt(descIndex), 180);
        this.width = 180;
        // One 17-pixel line per text row plus one for the button bar, so three rows give 68.
        this.height = 17 * (this.rows.length + 1);
        this.confirmBytes = BitmapFont.encode(confirmLabel, null);
        this.cancelBytes = BitmapFont.encode(cancelLabel, null);
        this.confirmButton = new Button(0, this.height - 17, BitmapFont.getTotalPixelWidth(this.confirmBytes), 17);
        // The cancel box copies the confirm box's width and sits flush with the right edge of the
        // 180-pixel panel.
        this.cancelButton = new Button(180 - this.confirmButton.width, this.confirmButton.y, this.confirmButton.width, 17);
    }

    public final void setY(int y) {
        this.y = y;
        this.confirmButton.y = y + this.height - 17;
        this.cancelButton.y = this.confirmButton.y;
    }

    public final void setX(int x) {
        this.x = x;
        this.confirmButton.x = x;
        this.cancelButton.x = x + this.width - this.cancelButton.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getX() {
        return this.x;
    }

    public final int handleInput(KeyState keys) {
        // Keys are ignored once closing has begun, so each opening reports at most one answer.
        if (this.direction == -1) {
            if (keys.isLeftSoftKey() || keys.isInBox(this.confirmButton)) {
                this.direction = 1;
                return 1;
            }
            if (keys.isRightSoftKey() || keys.isInBox(this.cancelButton)) {
                this.direction = 1;
                return 2;
            }
        }
        return 0;
    }

    public final boolean paintPanel(Graphics g, int deltaTime) {
        this.slideProgress += this.direction * deltaTime;
        if (this.slideProgress < 0) {
            this.slideProgress = 0;
        } else if (this.slideProgress > 500) {
            this.slideProgress = 500;
        }
        float scale = TrigTable.square((float) this.slideProgress / 500.0f);
        // The clip is inset by half the panel size times scale: at slideProgress 250, scale is
        // 0.25, so a 180-wide panel gets clipX = x + 22 and clipW = 136.
        int clipX = this.x + (int) (this.width / 2 * scale);
        int clipY = this.y + (int) (this.height / 2 * scale);
        int clipW = this.width - (clipX - this.x << 1);
        int clipH = this.height - (clipY - this.y << 1);
        g.setClip(clipX, clipY, clipW, clipH);
        RectPainter.fillTiledRect(g, clipX, clipY, clipW, clipH, 0x88000000);
        for (int row = 0; row < this.rows.length; row++) {
            BitmapFont.drawBytesLine(g, this.x, this.y + row * 17, this.rows[row], 0xFFFFFFFF);
        }
        int buttonY = this.y + this.height - 17;
        g.setColor(0xFFFF22);
        g.drawLine(this.x, buttonY, this.x + this.width, buttonY);
        BitmapFont.drawBytesLine(g, this.x, buttonY, this.confirmBytes, 0xFFFF0000);
        BitmapFont.drawBytesRightAligned(g, this.x + this.width, buttonY, this.cancelBytes, 0xFFFF0000);
        g.setClip(0, 0, Scene.getWidth(), Scene.getHeight());
        // When closing reaches 500, direction goes back to -1 so the same panel can open again,
        // and false tells the caller it is gone.
        if (this.direction > 0 && this.slideProgress >= 500) {
            this.direction = -1;
            return false;
        }
        return true;
    }
}
