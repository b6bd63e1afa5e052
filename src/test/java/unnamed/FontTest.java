/*
 * Checks BitmapFont's static helpers: encode turns a string into glyph codes in a given buffer or
 * a new one, getTotalPixelWidth measures the widest line, wrapLines splits text to a pixel width,
 * and loadWrappedText reads and wraps a resource file.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import com.rennevex.SaveStore;

/**
 * The bitmap font's encoding and line wrapping.
 */
public class FontTest {
	@Test
	public void encodeMapsGlyphsNewlineUnknownAndPadding() {
		// A six-byte buffer for four characters, so the last two slots show the padding code 126
		// that fills the rest.
		byte[] codes = BitmapFont.encode("al\n ", new byte[6]);
		assertEquals(-127, codes[0]);
		assertEquals(3 - 127, codes[1]);
		assertEquals(127, codes[2]);
		assertEquals(BitmapFont.spaceCode, codes[3]);
		assertEquals(126, codes[4]);
		assertEquals(126, codes[5]);
		// A short buffer is not reused.
		assertEquals(3, BitmapFont.encode("aaa", new byte[2]).length);
		// The widest line counts: "aa" beside "a".
		assertEquals(12, BitmapFont.getTotalPixelWidth(BitmapFont.encode("aa\na", null)));
	}

	@Test
	public void wrapBreaksAtSpacesNewlinesAndWidth() {
		// The first line is too wide for 30 px whole, so it breaks at spaces, and the newline
		// forces the final "l" onto its own line; every line must then fit the width.
		byte[][] lines = BitmapFont.wrapLines("aa aa aa l\nl", 30);
		assertEquals(3, lines.length);
		assertArrayEquals(BitmapFont.encode("aa aa", null), lines[0]);
		assertArrayEquals(BitmapFont.encode("aa l", null), lines[1]);
		assertArrayEquals(BitmapFont.encode("l", null), lines[2]);
		for (int i = 0; i < lines.length; i++) {
			assertTrue(BitmapFont.getTotalPixelWidth(lines[i]) <= 30);
		}
	}

	@Test
	public void loadWrappedTextSkipsByteOrderMark() throws Exception {
		byte[][] lines = BitmapFont.loadWrappedText("/res/text/story_start.txt", 160, SaveStore.encoding);
		java.io.InputStream in = getClass().getResourceAsStream("/res/text/story_start.txt");
		byte[] raw = new byte[in.available()];
		in.read(raw);
		String text = new String(raw, 3, raw.length - 3, "UTF-8");
		assertEquals(BitmapFont.encode(text.substring(0, 1), null)[0], lines[0][0]);
		assertTrue(lines.length > 0);
	}
}
