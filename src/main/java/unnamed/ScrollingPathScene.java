/*
 * Plays a timed map pass: in the acting state, tick scrolls the background horizontally over 8000
 * ms while walker sprites, one per path point, play their sequence one after another and then
 * hide. The show method builds the walkers from one template, pause sets how far ahead of the view
 * they may start, and paintBackground draws the map window, the walkers and, after the pass, a
 * fading panel over the list area. Soft keys or fire leave the scene.
 */
package unnamed;

import com.rennevex.minigame.DamageNumber;

import javax.microedition.lcdui.Graphics;

/**
 * Scrolls across a map image while walker sprites animate along a path of points.
 */
public final class ScrollingPathScene extends ListMenuScreen {

    private int mapWidth;
    private int mapHeight;
    /**
     * Offset of the view into the map; scrollX grows with progress, while scrollY is fixed at the
     * vertical centre.
     */
    private float scrollX;
    private float scrollY;
    private int progress;
    private TilePos[] pathPoints = {
        new TilePos(0x45, 0x80), new TilePos(0x69, 0x97), new TilePos(0x9a, 0x94),
        new TilePos(0xDF, 152), new TilePos(0xE4, 0x78), new TilePos(238, 118),
        new TilePos(248, 115), new TilePos(0x128, 125), new TilePos(0x140, 120),
        new TilePos(344, 117), new TilePos(0x165, 119), new TilePos(0x170, 121),
        new TilePos(0x188, 131), new TilePos(0x19F, 97), new TilePos(0x1A5, 144),
        new TilePos(0x1C0, 151), new TilePos(0x1E2, 164)
    };

    private AnimatedSprite[] walkerSprites;
    /**
     * How many pixels ahead of scrollX a path point may lie and still let its walker start.
     */
    private float visibleRange = 160f;
    private int bannerSlide;

    public ScrollingPathScene() {
        super(43, null);
    }

    public final void pause() {
        super.pause();
        // Screen layout 1 or 2 reveals walkers further ahead. Other values not listed keep the
        // current range.
        switch (game.screenLayout) {
            case 1:
            case 2: visibleRange = 240f; break;
            case 3: visibleRange = 160f; break;
        }
        scrolling = false;
    }

    public final void show() {
        shown = true;
        walkerSprites = new AnimatedSprite[pathPoints.length];
        try {
            backgroundImage = loadImage(31);
            rightImage = loadImage(29);
            leftImage = ImageTools.getTile(rightImage, 4, 1, 0);
            rightImage = ImageTools.getTile(rightImage, 4, 1, 3);

            AnimatedSprite template = new AnimatedSprite(loadImage(32), 5, 1);
            // getFrame returns a position in this sequence, so tick's check for a position above 3
            // is met once the previous walker shows its fifth entry.
            template.setFrameSequence(new int[]{4, 0, 1, 2, 3, 2, 1, 0, 4});
            template.setFrameDelay(110);
            for (int i = 0; i < walkerSprites.length; i++) {
                walkerSprites[i] = new AnimatedSprite(template);
            }
            // The last walker drops the trailing 4, so after the pass its looping cycle repeats
            // eight frames.
            walkerSprites[walkerSprites.length - 1].setFrameSequence(new int[]{4, 0, 1, 2, 3, 2, 1, 0});
        } catch (Exception ex) {
        }
        mapHeight = backgroundImage.getHeight();
        mapWidth = backgroundImage.getWidth();
        // Centres the map vertically; for example, a 240 px map on a 208 px screen gives scrollY
        // 16.
        scrollY = (mapHeight - screenHeight) / 2f;
    }

    public final void update(com.rennevex.KeyState input, int dt) {
        if (input.isLeftSoftKey()) {
            game.push(new com.rennevex.minigame.MainMenuScreen());
            exit();
            return;
        }
        if (input.isRightSoftKey() || input.isFirePressed()) {
            try {
                DamageNumber.addOpeningScene(game);
                exit();
            } catch (Exception ex) {
            }
        }
    }

    public final void tick(int dt) {
        switch (transitionState) {
            case scActing: {
                // progress runs 0 to 8000 ms across the whole map width. For example, at 4000 ms
                // with a 480 px map and screenWidth 176, scrollX is 152.
                progress += dt;
                // From here on only the last walker animates, and it loops. The others keep the
                // positions the previous tick gave them, and scrolling turns the panel on.
                if (progress > 8000f) {
                    progress = 8000;
                    walkerSprites[walkerSprites.length - 1].advance(dt, true);
                    scrollX = (mapWidth - screenWidth) * (progress / 8000f);
                    scrolling = true;
                } else {
                    scrollX = (mapWidth - screenWidth) * (progress / 8000f);
                    for (int i = 0; i < pathPoints.length; i++) {
                        AnimatedSprite walker = walkerSprites[i];
                        walker.setPosition(pathPoints[i].getX() - (int) scrollX - 9, pathPoints[i].getY() - (int) scrollY - 9);
                        // A walker starts only once its point is within visibleRange of the view's
                        // left edge and the walker before it is past sequence position 3. Because
                        // it does not loop, it hides once its last frame's delay has run out.
                        if (pathPoints[i].getX() < scrollX + visibleRange && i > 0 && walkerSprites[i - 1].getFrame() > 3) {
                            walker.advance(dt, false);
                            if (walker.isCycleDone()) {
                                walker.setVisible(false);
                            }
                        }
                    }
                    // Walker 0 has no predecessor, so it advances on every tick and starts the
                    // chain.
                    walkerSprites[0].advance(dt, false);
                }
                break;
            }
        }
    }

    protected final void paintBackground(Graphics g, int dt) {
        g.drawRegion(backgroundImage, (int) scrollX, (int) scrollY, screenWidth, screenHeight, 0, 0, 0, 0);

        if (scrolling) {
            // The panel fades in while the text top sits below listTop, and fades out once the
            // last row, counted at 17 px each, has scrolled above it.
            if (textTop > listTop) {
                bannerSlide += dt;
            } else if (textTop + textRows.length * 17 < listTop) {
                bannerSlide -= dt;
            }
            if (bannerSlide > 500) {
                bannerSlide = 500;
            } else if (bannerSlide < 0) {
                bannerSlide = 0;
            }
            // Alpha peaks at 136; for example, bannerSlide 250 gives 68, so the fill colour is
            // 0x44361800.
            int alpha = (136 * bannerSlide / 500) << 24;
            RectPainter.fillTiledRect(g, listLeft, listTop, listWidth, listHeight, 0x361800 | alpha);
        }

        switch (transitionState) {
            case scActing:
            case scFadeOut: {
                for (int i = 0; i < walkerSprites.length; i++) {
                    walkerSprites[i].paint(g);
                }
                break;
            }
        }
    }
}
