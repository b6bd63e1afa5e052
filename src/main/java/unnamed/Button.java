package unnamed;

/**
 * A touch box in screen coordinates, tested by KeyState.isInBox.
 */
public class Button {
    public int x;
    public int y;
    public int width;
    public int height;

    public Button(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
