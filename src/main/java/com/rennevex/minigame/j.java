/*
 * Loads a table of eight integers and up to fifty strings from one resource on first access, then
 * serves them by index. The resource is split into two halves, and each half goes through its own
 * byte arithmetic. The table is parsed only if the two results are equal. Both getters trigger
 * load while stream is null. ShopScreen uses the value and the string at an item's index to decide
 * on and make a purchase.
 */
package com.rennevex.minigame;

import java.io.IOException;
import java.io.InputStream;

public final class j {
    /**
     * Holds at most 50 entries; unset entries stay null.
     */
    private static String[] strings = new String[50];
    private static int[] values = new int[8];
    private static InputStream stream;
    private static Class loaderClass;

    // The resource holds two scrambled copies of the same table; it is only used when both copies match.
    private static void load() throws IOException {
        // stream is set before any checking. A mismatch or a failure later in load still counts as
        // loaded, and later calls return the defaults (null strings, zero values) without
        // retrying.
        stream = (loaderClass == null ?
                (loaderClass = classForName("com.rennevex.minigame.j")) : loaderClass).getResourceAsStream("/res/tnntdm");

        // Each half is half of available(); with an odd total the last byte is not read.
        byte[] buf1 = new byte[stream.available() / 2];
        byte[] buf2 = new byte[stream.available() / 2];
        boolean valid = true;

        stream.read(buf1);
        stream.read(buf2);

        for (int i = 0; i < buf1.length; i += 3) {
            buf1[i] -= 20;
        }
        for (int i = 0; i < buf1.length; i += 2) {
            buf1[i] ^= 0xFFFFFFFF;
        }
        for (int i = 0; i < buf2.length; i += 5) {
            buf2[i] -= 9;
        }
        for (int i = 0; i < buf2.length; i++) {
            buf2[i] ^= 0xFFFFFFFF;
        }
        for (int i = 0; i < buf1.length; i++) {
            if (buf1[i] != buf2[i]) {
                valid = false;
                break;
            }
        }

        if (valid) {
            byte[] data = buf1;
            byte[] word = new byte[4];

            // First 32 bytes: eight big-endian ints
            for (int idx = 0; idx < 8; idx++) {
                // Bytes combine most significant first. Adding 256 turns a negative byte into its
                // unsigned value, so bytes 0, 0, 1, -1 give 256 + 255 = 511.
                System.arraycopy(data, (idx << 2), word, 0, 4);
                int result = 0;
                for (int i = 0; i < word.length; i++) {
                    if (word[i] < 0) {
                        result = (result << 8) + 256 + word[i];
                    } else {
                        result = (result << 8) + word[i];
                    }
                }
                values[idx] = result;
            }

            // Rest: comma-separated strings
            String tableStr = new String(data, 32, data.length - 32);
            String current = "";
            int count = 0;
            for (int i = 0; i < tableStr.length(); i++) {
                if (tableStr.charAt(i) == ',') {
                    strings[count++] = current;
                    current = "";
                } else {
                    current = current + tableStr.charAt(i);
                }
            }
            strings[count] = current;
        }
    }

    public static String getString(int index) throws IOException {
        if (stream == null) {
            load();
        }
        return strings[index];
    }

    public static int getInt(int index) throws IOException {
        if (stream == null) {
            load();
        }
        return values[index];
    }

    /**
     * Turns a ClassNotFoundException into a NoClassDefFoundError carrying the same message.
     */
    private static Class classForName(String cn) {
        try {
            return Class.forName(cn);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
