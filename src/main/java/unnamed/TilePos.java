/*
 * Holds a grid position as two shorts plus a byte of flags, with setters that narrow their int
 * arguments to those sizes. The copy constructor and copyFrom both take all three fields from
 * another TilePos.
 */
package unnamed;

public class TilePos {
    private short x;
    private short y;
    protected byte flags;

    /**
     * All three fields keep their default of zero.
     */
    public TilePos() {
    }

    /**
     * The casts keep only the low 16 bits, so an x of 40000 is stored as -25536.
     */
    public TilePos(int x, int y) {
        this.x = (short)x;
        this.y = (short)y;
        this.flags = 0;
    }

    /**
     * Flags are cut to one byte, so 200 is stored as -56.
     */
    public TilePos(int x, int y, int flags) {
        this.x = (short)x;
        this.y = (short)y;
        this.flags = (byte)flags;
    }

    public TilePos(TilePos other) {
        this.x = other.x;
        this.y = other.y;
        this.flags = other.flags;
    }

    public final byte getFlags() {
        return this.flags;
    }

    public final void setFlags(int flags) {
        this.flags = (byte)flags;
    }

    public final void resetTo(int x, int y, int flags) {
        this.x = (short)x;
        this.y = (short)y;
        this.flags = (byte)flags;
    }

    public final void copyFrom(TilePos other) {
        this.x = other.x;
        this.y = other.y;
        this.flags = other.flags;
    }

    public final short getX() {
        return this.x;
    }

    public final void setX(int x) {
        this.x = (short)x;
    }

    public final short getY() {
        return this.y;
    }

    public final void setY(int y) {
        this.y = (short)y;
    }

    public final void setXY(int x, int y) {
        this.x = (short)x;
        this.y = (short)y;
    }

    /**
     * The output is x and y in parentheses separated by a semicolon, then the flags and a dot;
     * position 3,4 with flags 1 prints (3;4)1 and a dot.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("(").append(this.x).append(';').append(this.y).append(')').append(this.flags).append('.');
        return sb.toString();
    }
}
