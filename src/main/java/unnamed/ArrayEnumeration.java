/*
 * Walks through an array object one element at a time, using ArrayUtil.deepLength for the count
 * and ArrayUtil.deepGet for each element. The count is read once in the constructor, and calling
 * nextElement after the cursor reaches it throws NoSuchElementException.
 */
package unnamed;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public final class ArrayEnumeration implements Enumeration {
    private final Object array;
    private final int length;
    private int index = 0;

    ArrayEnumeration(Object array) {
        this.array = array;
        this.length = ArrayUtil.deepLength(array);
    }

    public final boolean hasMoreElements() {
        return this.index < this.length;
    }

    public final Object nextElement() {
        if (!this.hasMoreElements()) {
            throw new NoSuchElementException();
        } else {
            return ArrayUtil.deepGet(this.array, this.index++);
        }
    }
}
