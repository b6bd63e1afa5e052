package unnamed;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Fixed-capacity circular (ring-buffer) FIFO queue.
 *
 * <p>Stores {@link Object} elements in a pre-allocated array of {@code capacity} slots.
 * {@code head} always points one slot before the next element to dequeue; {@code tail}
 * points to the last enqueued element. Because a full queue and an empty queue can both
 * have {@code head == tail}, the {@code full} flag disambiguates them.
 *
 * <p>Implements {@link Enumeration}; enumerating removes the elements.
 */
public final class CircularQueue implements Enumeration {

  private final Object[] slots; // backing storage array
  private int capacity;         // total number of slots
  private int head = 0;         // index of the slot one before the front element
  private int tail = 0;         // index of the last enqueued element
  private boolean full = false; // set on enqueue, cleared once the queue runs empty

  public CircularQueue(int initialCapacity) {
    // Capacity is 10 whatever value is passed.
    capacity = 10;
    slots = new Object[10];
  }

  private CircularQueue(CircularQueue other) {
    capacity = other.capacity;
    head = other.head;
    tail = other.tail;
    full = other.full;
    slots = new Object[capacity];
    // The copy has its own array, but the elements themselves are shared.
    System.arraycopy(other.slots, 0, slots, 0, capacity);
  }

  /** Returns the number of elements currently in the queue. */
  public final int size() {
    // When the indices have wrapped, count through the end. For example, capacity 10, head 8 and
    // tail 2 gives 4.
    if (head < tail) {
      return tail - head;
    }
    // With full set, head == tail means every slot is used, so size is capacity.
    if (!full && head == tail) {
      return 0;
    }
    return tail + capacity - head;
  }

  /**
   * Removes and returns the front element, or {@code null} if empty.
   * Clears the slot after reading to prevent memory leaks.
   */
  public final Object dequeue() {
    if (isEmpty()) {
      return null;
    }
    if (++head >= capacity) { // advance head with wraparound
      head = 0;
    }
    Object obj = slots[head];
    slots[head] = null; // release reference so GC can collect it
    // Clearing full here is what lets size() report 0 next time.
    if (head == tail) { // queue is now empty
      full = false;
    }
    return obj;
  }

  /**
   * Appends {@code item} to the back of the queue.
   * @return {@code false} if the queue is already full (item is dropped)
   */
  public final boolean enqueue(Object item) {
    if (size() >= capacity) {
      return false;
    }
    if (++tail >= capacity) { // advance tail with wraparound
      tail = 0;
    }
    slots[tail] = item;
    // full really means non-empty. It stays true until the last dequeue, so head == tail with it
    // set can only mean full.
    full = true; // will be reset by dequeue() when head catches up
    return true;
  }

  /** Returns {@code true} if the queue contains no elements. */
  public final boolean isEmpty() {
    if (size() == 0) {
      return true;
    }
    return false;
  }

  /** Returns a copy of this queue (same contents, independent array). */
  public final Enumeration copy() {
    return new CircularQueue(this);
  }

  // Enumeration implementation
  public final boolean hasMoreElements() {
    if (!isEmpty()) {
      return true;
    }
    return false;
  }

  /** @throws NoSuchElementException if the queue is empty */
  public final Object nextElement() {
    Object element = dequeue();
    // A stored null cannot be told apart from empty, so enqueuing null makes this throw when that
    // element is reached.
    if (element == null) {
      throw new NoSuchElementException();
    } else {
      return element;
    }
  }

  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof CircularQueue)) {
      return false;
    }
    // Compare non-destructively via copies so both queues keep their contents.
    return ArrayUtil.deepEquals(copy(), ((CircularQueue) other).copy());
  }

  public final int hashCode() {
    return ArrayUtil.deepHashCode(copy());
  }

  public final String toString() {
    return ArrayUtil.deepToString(this);
  }

  /** Returns the front element without removing it, or {@code null} if empty. */
  public final Object peek() {
    return peekAt(0);
  }

  /**
   * Returns the element at {@code index} positions from the front without removing it.
   * {@code index=0} is the front; {@code index=size()-1} is the back.
   */
  public final Object peekAt(int index) {
    if (index >= size()) {
      return null;
    }
    // Adding 1 because head is one before the real front; adding index walks deeper.
    return slots[(head + 1 + index) % capacity];
  }
}
