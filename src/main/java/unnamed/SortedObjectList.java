package unnamed;

import java.util.Vector;

/** Vector subclass that keeps its elements in descending Rankable order by inserting each new element before the first one it ranks above. */
public final class SortedObjectList extends Vector
{
    public SortedObjectList()
    {
    }
    public final void insertSorted(Rankable item)
    {
        // super.addElement is needed, since addElement here calls insertSorted and would recurse.
        super.addElement(item);
        for(int i=0;i<elementCount;i++)
        {
            Rankable existing=(Rankable)elementData[i];
            // Only strictly greater counts, so equal elements keep insertion order; if it ranks
            // above none, the new element stays at the end.
            if(item.compareTo(existing) > 0)//insert here and shift the rest back
            {
                elementData[i]= item;
                // The shift overwrites the copy appended above, so the size grows by exactly one.
                for(int j=elementCount-1;j>i+1;j--)
                {
                    elementData[j]=elementData[j-1];
                }
                elementData[i+1]= existing;
                return;
            }
        }
    }

    public final void addAllSorted(Vector v)
    {
        for(int i=0;i<v.size();i++)
            addElement(v.elementAt(i));
    }

    public SortedObjectList(int sz, int fac)
    {
        super(10, 3);
    }

    public final void addElement(Object obj) { insertSorted((Rankable) obj); }
}
