package unnamed;

import javax.microedition.lcdui.Graphics;

/** Talk variant of the intro screen, built from the two character portraits. */
public final class IntroTalkScreen extends IntroScreen {

    public IntroTalkScreen(int screenLayout) {
        // The screen layout is shifted left by 8 bits, so layout 3 passes 768.
        super("TalkGameCpl", "/res/intro/pi_ava.png", "/res/intro/po_ava.png", screenLayout << 8, 4);
    }

    protected final void drawBackdrop(Graphics graphics) {
        graphics.drawImage(backgroundImage, 0, 0, 0);
    }
}
