/*
 * Treats Java arrays, Vectors, CircularQueue objects and Enumerations as one kind of sequence, and
 * offers deep equality, hashing, length, indexed access and string conversion over them.
 * isArrayLike decides which values count as sequences, and checkArrayLike turns anything else into
 * an IllegalArgumentException. toEnumeration gives one common way to walk any sequence, and the
 * deep methods call themselves on nested sequences. The shared empty arrays are markers that
 * deepLength and deepGet test against to pick the primitive array type.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class ArrayUtil {
   private static final byte[] EMPTY_BYTES = new byte[0];
   private static final boolean[] EMPTY_BOOLEANS = new boolean[0];
   private static final long[] EMPTY_LONGS = new long[0];
   private static final int[] EMPTY_INTS = new int[0];
   private static final Object[] EMPTY_OBJECTS = new Object[0];
   private static final short[] EMPTY_SHORTS = new short[0];


   private ArrayUtil() {
   }

   /**
    * Two sequences are equal when they have the same length and their elements are deepEquals in
    * order; anything else compares with equals, and null equals only null.
    */
   public static boolean deepEquals(Object first, Object second) {
      // Recursion stops here: if either side is not a sequence, the pair is compared with plain
      // equals, so mixed pairs never recurse.
      if (!isArrayLike(first) || !isArrayLike(second)) {
         return first == null ? second == null : first.equals(second);
      }
      Enumeration firstElements = toEnumeration(first);
      Enumeration secondElements = toEnumeration(second);
      while (firstElements.hasMoreElements() && secondElements.hasMoreElements()) {
         if (!deepEquals(firstElements.nextElement(), secondElements.nextElement())) {
            return false;
         }
      }
      // The loop stops when either side runs out. The sequences match only if both ran out
      // together, so a prefix of a longer sequence is unequal to it.
      return firstElements.hasMoreElements() == secondElements.hasMoreElements();
   }

   public static int deepHashCode(Object value) {
      if (value == null) {
         return 0;
      } else if (!isArrayLike(value)) {
         return value.hashCode();
      } else {
         Enumeration elements;
         int hash = 1;

         // Each element folds in as hash*1001 plus its deep hash, wrapping on int overflow.
         // Example: a Vector holding Integer 1 and Integer 2 gives 1*1001+1 = 1002, then
         // 1002*1001+2 = 1003004. An empty sequence gives 1 and null gives 0.
         for(elements = toEnumeration(value); elements.hasMoreElements(); hash = hash * 1001 + deepHashCode(elements.nextElement())) {
         }

         return hash;
      }
   }

   /**
    * An Enumeration is handed back as is, so walking it here uses it up and the caller cannot walk
    * it again.
    */
   private static Enumeration toEnumeration(Object value) {
      checkArrayLike(value, true);
      if (value instanceof CircularQueue) {
         return ((CircularQueue)value).copy();
      } else if (value instanceof Vector) {
         return ((Vector)value).elements();
      } else {
         return value instanceof Enumeration ? (Enumeration)value : new ArrayEnumeration(value);
      }
   }

   /**
    * Null is never a sequence; any Java array, CircularQueue, Vector or Enumeration is.
    */
   private static boolean isArrayLike(Object value) {
      if (value == null) {
         return false;
      } else if (value.getClass().isArray()) {
         return true;
      } else if (!(value instanceof CircularQueue) && !(value instanceof Vector)) {
         return value instanceof Enumeration;
      } else {
         return true;
      }
   }

   /**
    * When allowEnumeration is false, an Enumeration is rejected even though isArrayLike accepts
    * it. The message names the value's class, or null.
    */
   private static void checkArrayLike(Object value, boolean allowEnumeration) {
      if (allowEnumeration || !(value instanceof Enumeration)) {
         if (isArrayLike(value)) {
            return;
         }
      }

      throw new IllegalArgumentException((new StringBuffer()).append("not an array: ").append(value == null ? "null" : value.getClass().toString()).toString());
   }

   public static int deepLength(Object value) {
      checkArrayLike(value, true);
      Class type;
      // isInstance asks whether the empty array is an instance of the value's class, so a branch
      // matches only when the class is exactly that array type; any array of objects, such as a
      // String[], takes the Object[] branch.
      if ((type = value.getClass()).isInstance(EMPTY_BYTES)) {
         return ((byte[])value).length;
      } else if (type.isInstance(EMPTY_BOOLEANS)) {
         return ((boolean[])value).length;
      } else if (type.isInstance(EMPTY_LONGS)) {
         return ((long[])value).length;
      } else if (type.isInstance(EMPTY_INTS)) {
         return ((int[])value).length;
      } else if (value instanceof Object[]) {
         return ((Object[])value).length;
      } else if (type.isInstance(EMPTY_SHORTS)) {
         return ((short[])value).length;
      } else if (value instanceof Vector) {
         return ((Vector)value).size();
      } else if (value instanceof CircularQueue) {
         return ((CircularQueue)value).size();
      } else {
         // Counting an Enumeration consumes it.
         int count = 0;

         Enumeration elements;
         for(elements = (Enumeration)value; elements.hasMoreElements(); ++count) {
            elements.nextElement();
         }

         return count;
      }
   }

   public static Object deepGet(Object value, int index) {
      // Enumerations are rejected here because they have no indexed access. Primitive elements
      // come back boxed in their wrapper class.
      checkArrayLike(value, false);
      Class type;
      if ((type = value.getClass()).isInstance(EMPTY_BYTES)) {
         return new Byte(((byte[])value)[index]);
      } else if (type.isInstance(EMPTY_BOOLEANS)) {
         return new Boolean(((boolean[])value)[index]);
      } else if (type.isInstance(EMPTY_LONGS)) {
         return new Long(((long[])value)[index]);
      } else if (type.isInstance(EMPTY_INTS)) {
         return new Integer(((int[])value)[index]);
      } else if (value instanceof Object[]) {
         return ((Object[])value)[index];
      } else if (type.isInstance(EMPTY_SHORTS)) {
         return new Short(((short[])value)[index]);
      } else {
         // Anything left that is not a Vector must be a CircularQueue, because checkArrayLike has
         // already ruled out every other kind.
         return !(value instanceof Vector) ? ((CircularQueue)value).peekAt(index) : ((Vector)value).elementAt(index);
      }
   }

   public static String deepToString(Object value) {
      if (value == null) {
         return "null";
      } else {
         checkArrayLike(value, true);
         StringBuffer buffer;
         (buffer = new StringBuffer()).append('[');

         Enumeration elements;
         // The separator is added after an element only while more remain, so a Vector holding "a"
         // and null prints as [a, null]. Nested sequences recurse, so a Vector inside a Vector
         // holding "b" prints as [[b]].
         for(elements = toEnumeration(value); elements.hasMoreElements(); buffer.append(elements.hasMoreElements() ? ", " : "")) {
            Object element;
            if (isArrayLike(element = elements.nextElement())) {
               buffer.append(deepToString(element));
            } else if (element == null) {
               buffer.append("null");
            } else {
               buffer.append(element);
            }
         }

         buffer.append(']');
         return buffer.toString();
      }
   }
}
