/*
 * A grid cell that stores a byte column and row on top of a TilePos holding screen x, y and flags.
 * Equality and hashing use only column and row, so state, mark and position never affect matching.
 * Ordering ranks higher columns first.
 */
package com.rennevex.minigame;

import unnamed.Rankable;
import unnamed.TilePos;

public final class Cell extends TilePos implements Rankable {
  public final byte column;
  public final byte row;
  public byte state = -1;
  public byte mark;

  public Cell(int column, int row, int flags) {
    this(column, row, 0, 0, flags);
  }

  public Cell(int column, int row, int x, int y, int flags) {
    super(x, y, flags);
    this.column = (byte)column;
    this.row = (byte)row;
  }

  /**
   * Puts an item (8..16) on the cell; 0 is none.
   */
  public final void setMark(int mark) {
    this.mark = (byte)mark;
  }

  public final int getMark() {
    return this.mark;
  }

  public final int hashCode() {
    return (this.column + 57) * 19 + this.row;
  }

  public final boolean equals(Object other) {
    Cell cell = (Cell)other;
    return this.column == cell.column && this.row == cell.row;
  }

  public final int compareTo(Rankable other) {
    // Compares by column only, in reverse: column 5 ranks before column 3, since 3 - 5 is
    // negative. Cells in the same column compare as equal whatever their rows.
    return ((Cell)other).column - this.column;
  }

  public final String toString() {
    return (new StringBuffer())
        .append(this.column)
        .append(";")
        .append(this.row)
        .append(";")
        .append(this.flags)
        .toString();
  }
}
