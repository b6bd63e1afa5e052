package unnamed;

import java.util.Random;
import java.util.Vector;

/** General helpers: square, byte-array copy, string splitting, file extension, array clearing. */
public final class GeneralUtil {

    public static float square(float x) {
    return x*x;
  }

    public static byte[] copyBytes(byte[] src, int off, int len) {
        byte[] result = new byte[len];
        System.arraycopy(src, off, result, 0, len);
        return result;
    }

    public static String[] splitString(String source, String delimiter) {
        Vector tokens = new Vector( 6, 6 );
        int pos = 0;
        int delLen = delimiter.length();

        // An empty source gives an empty array; "a,,b" keeps an empty middle token, ",a" starts
        // with an empty one, and "a,b," ends without an empty last one.
        while ( pos < source.length() ) {
            int nextDel = source.indexOf( delimiter, pos );
            if ( nextDel < 0 ) {
                tokens.addElement( source.substring( pos ) );
                break;
            }

            tokens.addElement( source.substring( pos, nextDel ) );
            pos = nextDel + delLen;
        }

        String[] res = new String[tokens.size()];
        tokens.copyInto( res );
        return res;
    }
    public static String getExtension(String p)
    {
        // Without a dot, lastIndexOf gives -1 and the whole string comes back; "a.tar.gz" gives
        // "gz".
        return p.substring(p.lastIndexOf('.')+1);
    }
    public static final Random random = new Random();


    public static void clearArray(int[]count)
    {
        for (int i=0;i<count.length;i++)
            count[i]=0;
    }
}
