/*
 * Declares a single comparison between two Rankable records.
 */
package unnamed;

public interface Rankable
{
    int compareTo(Rankable secondRecord);
}
