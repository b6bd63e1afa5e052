package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A {@link Sprite} subclass that adds frame-timing logic and fractional movement
 * on top of the standard MIDP sprite API.
 *
 * <p>Elapsed time is tracked internally and frames only advance once the frame delay
 * has passed. Sub-pixel movement is accumulated across calls via {@code fracX}/{@code fracY}
 * so slow-moving objects don't stall.
 */
public final class AnimatedSprite extends Sprite {

    private Image sheet;
    private int frameDelay = 80;    // ms between animation frame advances; higher = slower animation
    private int frameTimer;         // accumulated ms since last frame advance; rolls over each frame
    private float fracX;            // sub-pixel X remainder accumulated across move calls
    private float fracY;            // sub-pixel Y remainder accumulated across move calls
    private boolean finished;

    /**
     * Only the frame delay and sheet are copied. Timer, sub-pixel remainders and finished start at
     * 0/false.
     */
    public AnimatedSprite(AnimatedSprite other) {
        super(other);
        frameDelay = other.frameDelay;
        sheet = other.sheet;
    }

    public AnimatedSprite(Image sheet, int cols, int rows) {
        // The sheet size must be an exact multiple of cols and rows, or Sprite's constructor
        // throws IllegalArgumentException. For example, a 100 px sheet with 6 cols gives 16 px
        // frames and fails.
        super(sheet, sheet.getWidth() / cols, sheet.getHeight() / rows);
        this.sheet = sheet;
    }

    /** Sets how many milliseconds each individual frame is displayed before advancing. */
    public final void setFrameDelay(int ms) {
        frameDelay = ms;
    }

    /**
     * Advances the animation by {@code dt} milliseconds and sets {@link #isFinished()}
     * once the last frame is reached.
     * @param looping if false, stops advancing on the last frame
     */
    public final void advance(int dt, boolean looping) {
        frameTimer += dt;
        // At most one frame per call. A large dt leaves the timer above the delay, so the extra
        // frames catch up on later calls.
        if (frameTimer >= frameDelay && (looping || getFrame() != getFrameSequenceLength() - 1)) {
            nextFrame();
            frameTimer -= frameDelay;
        }
        if (getFrame() == getFrameSequenceLength() - 1) {
            // Only reset() clears this, so it stays true after a looping sprite wraps back to
            // frame 0.
            finished = true;
        }
    }

    /**
     * Moves the sprite by ({@code dx}, {@code dy}) pixels per second over {@code dt} ms.
     * Sub-pixel remainders are kept in {@code fracX}/{@code fracY} so small speeds
     * still move correctly over multiple frames.
     */
    public final void moveBy(int dx, int dy, int dt) {
        // For example, dx=20 and dt=40 gives 0.8 px, so it moves 0; the next call reaches 1.6,
        // moves 1 and keeps 0.6. The int cast truncates toward zero, so negative speeds keep a
        // negative remainder.
        fracX += dx * dt / 1000.0f;
        fracY += dy * dt / 1000.0f;
        move((int) fracX, (int) fracY);
        fracX -= (int) fracX;
        fracY -= (int) fracY;
    }

    /**
     * Returns {@code true} if the sprite is on its last frame and the timer
     * has reached the frame delay.
     */
    public final boolean isCycleDone() {
        // With looping=false the timer keeps growing on the last frame, so this turns true one
        // delay after that frame is reached.
        return frameTimer >= frameDelay && getFrame() == getFrameSequenceLength() - 1;
    }

    /** Returns {@code true} once the last frame has been shown. */
    public final boolean isFinished() {
        return finished;
    }

    public final void reset() {
        frameTimer = 0;
        finished = false;
        setFrame(0);
    }

    public static Sprite createSprite(Image sheet, int cols, int rows) {
        return new Sprite(sheet, sheet.getWidth() / cols, sheet.getHeight() / rows);
    }

    public final int getBottom() {
        return getY() + getHeight();
    }

    public final int getRight() {
        return getX() + getWidth();
    }

    public final void placeBottom(int x, int bottom) {
        // Uses the current frame height, so call it after the sheet is set.
        setPosition(x, bottom - getHeight());
    }
}
