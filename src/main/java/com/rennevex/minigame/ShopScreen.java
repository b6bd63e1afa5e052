/*
 * Shows a shop panel over a Level's background: a grid of six items in two rows of three, their
 * counts, the gold and silver balances, the selected item's wrapped description and two action
 * buttons. pause reads the balances and fixes the grid and button offsets, which show and draw
 * read. show renders the static parts once into backBuffer and loads the counts from
 * game.saveStore. update moves the selection, uses or buys the selected item and writes changed
 * counts back through saveItemCount. tick times the pressed-button highlight, and hide drops what
 * show loaded.
 */
package com.rennevex.minigame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.BitmapFont;
import unnamed.Button;
import unnamed.ImageTools;
import unnamed.ItemUsage;
import unnamed.RectPainter;

import com.rennevex.KeyState;
import com.rennevex.SaveStore;
import com.rennevex.Scene;

public final class ShopScreen extends Scene {
    private Level owner;
    private Button backBox;
    private Button useBox;
    private Image backBuffer;
    private Image[] itemIcons;
    private Image selectorIcon;
    private Image pressedMarker;
    /**
     * Holds one array of wrapped byte lines per item, indexed like itemIcons.
     */
    private byte[][][] itemDescriptions;
    private ItemUsage itemUsage;
    /**
     * Ranges over 0..5. Item i sits in column i % 3 and row i / 3, so index 4 is column 1 of row
     * 1.
     */
    private int selectedIndex;
    private int panelX = 29;
    private int panelY = 67;
    private int buttonY = 179;

    /**
     * Counts up only while feedbackSlot is set, and restarts from 0 when the highlight ends.
     */
    private int feedbackTimer;
    /**
     * Index into buttonX of the button to highlight, or -1 for no highlight.
     */
    private int feedbackSlot = -1;
    private int silverCount;
    private int goldCount;

    /**
     * Slots in order: life, time, exchange, bomb, axe, thunderbolt, matching both show and
     * saveItemCount.
     */
    private int[] itemCounts = new int[6];
    /**
     * Blocks a second use of items 2 to 5 until resetUsage clears it.
     */
    private boolean itemUsedThisFrame;
    /**
     * Offsets from panelX of the action buttons; all of them are drawn at panelY + buttonY.
     */
    private int[] buttonX = new int[3];

    /**
     * Static, so every instance shares these offsets; they are filled in pause.
     */
    private static int[] colX = new int[3];
    private static int[] rowY = new int[2];

    private Image buttonIcon;
    private Image soldOutIcon;
    private Image buyIcon;

    /**
     * Origin of the description text, relative to the panel corner.
     */
    private int textX = 15;
    private int textY = 115;

    public ShopScreen(Level owner) {
        this.owner = owner;
    }

    /**
     * Engine callback.
     */
    public final void pause() {
        super.pause();

        fadeOutTime = 350;
        // The balances are read only here; update never refreshes them, so draw keeps showing
        // these values.
        silverCount = game.saveStore.getInt(StatKeys.silver);
        goldCount = game.saveStore.getInt(StatKeys.gold);
        setHoldThreshold(300);
        itemUsage = new ItemUsage();

        // Item grid positions
        colX[0] = 62;
        colX[1] = 103;
        colX[2] = 143;
        rowY[0] = 57;
        rowY[1] = 94;

        // Action button positions
        buttonX[0] = 17;
        buttonX[1] = 80;
        buttonX[2] = 144;
    }

    /**
     * Engine callback.
     */
    public final void show() {
        super.show();
        // Items 0 to 5 take their description text from entries 15 to 20 of this store.
        saveStore = SaveStore.fromResource("/res/desc/Shop3");
        itemDescriptions = new byte[6][][];

        backBuffer = ImageTools.createBlankImage(screenWidth, screenHeight);
        Graphics gr = backBuffer.getGraphics();
        gr.drawImage(owner.background, 0, 0, Graphics.TOP | Graphics.LEFT);
        RectPainter.fillTiledRect(gr, 0, 0, screenWidth, screenHeight, -0x67000000);

        Image panel = loadImage(0);
        // This replaces the initial 29/67 and centres the panel. For example, a 240 px screen and
        // a 200 px panel give 20.
        panelX = (screenWidth - panel.getWidth()) / 2;
        panelY = (screenHeight - panel.getHeight()) / 2;
        gr.drawImage(panel, panelX, panelY, Graphics.TOP | Graphics.LEFT);

        // Load item images
        itemIcons = new Image[6];
        itemIcons[0] = loadImage(1);
        itemIcons[1] = loadImage(2);
        itemIcons[2] = loadImage(3);
        itemIcons[3] = loadImage(4);
        itemIcons[4] = loadImage(5);
        itemIcons[5] = loadImage(6);

        Image slotImage = loadImage(7);
        selectorIcon = loadImage(8);
        pressedMarker = loadImage(9);
        buttonIcon = loadImage(10);
        soldOutIcon = loadImage(11);
        buyIcon = loadImage(12);
        Image leftArrow = loadImage(13);
        Image rightArrow = loadImage(14);

        int btnW = buttonIcon.getWidth();
        int btnH = buttonIcon.getHeight();
        // Both buttons take their size from buttonIcon.
        backBox = new Button(panelX + buttonX[0], panelY + buttonY, btnW, btnH);
        useBox = new Button(panelX + buttonX[1], panelY + buttonY, btnW, btnH);

        // Draw item grid
        for (int i = 0; i < 6; i++) {
            // Draws the slot frame, then the icon, both centred on the cell point. For i = 4 that
            // point is colX[1], rowY[1], which is 103, 94 from the panel corner.
            RectPainter.drawImageCentred(gr, slotImage, panelX + colX[i % 3], panelY + rowY[i / 3]);
            RectPainter.drawImageCentred(gr, itemIcons[i], panelX + colX[i % 3], panelY + rowY[i / 3]);
        }

        gr.drawImage(leftArrow, panelX + 12, panelY + 27, Graphics.TOP | Graphics.LEFT);
        gr.drawImage(rightArrow, panelX + 172, panelY + 27, Graphics.TOP | Graphics.LEFT);

        // Load descriptions
        for (int i = 0; i < 6; i++) {
            // Item i's text is wrapped to 170 px, so item 0 reads entry 15.
            itemDescriptions[i] = BitmapFont.wrapLines(saveStore.getStringAt(i + 15), 170);
        }

        // Load inventory counts
        SaveStore store = game.saveStore;
        // Reads each count under the same key that saveItemCount later writes it back to.
        itemCounts[0] = store.getInt(StatKeys.life);
        itemCounts[1] = store.getInt(StatKeys.time);
        itemCounts[2] = store.getInt(StatKeys.exchange);
        itemCounts[3] = store.getInt(StatKeys.bomb);
        itemCounts[4] = store.getInt(StatKeys.axe);
        itemCounts[5] = store.getInt(StatKeys.thunderbolt);
    }

    /**
     * Engine callback.
     */
    public final void update(KeyState keys, int delta) {
        // Switch row
        if (keys.isUpPressed() || keys.isDownPressed()) {
            // Adding 3 mod 6 swaps rows and keeps the column: 1 becomes 4 and 4 becomes 1. Only
            // the first matching branch of this chain runs in each update.
            selectedIndex = (selectedIndex + 3) % 6;
        }
        // Previous item
        else if (keys.isLeftPressed()) {
            // Adding 5 mod 6 steps back one place with wraparound, so 0 becomes 5.
            selectedIndex = (selectedIndex + 5) % 6;
        }
        // Next item
        else if (keys.isRightPressed()) {
            // Steps forward one place; 5 wraps to 0.
            selectedIndex = (selectedIndex + 1) % 6;
        }
        // Back to the game
        else if (keys.isLeftSoftKey() || keys.isInBox(backBox)) {
            // Returns to the level and releases the clock held in onEnter. feedbackSlot 0
            // highlights the back button until tick clears it.
            game.push(owner);
            owner.releaseClock();
            exit();
            feedbackSlot = 0;
        }
        // Use the item, or buy more when none are left
        else if (keys.isFirePressed() || keys.isInBox(useBox)) {
            // With stock left, items 0 and 1 keep the shop open. Any index above 1 returns to the
            // level after useItem, whether or not the count dropped.
            if (itemCounts[selectedIndex] > 0) {
                useItem(selectedIndex);

                if (selectedIndex > 1) {
                    game.push(owner);
                    owner.releaseClock();
                    exit();
                }
            } else {
                try {
                    // A purchase is tried only if j's value at this index is positive. On success
                    // it adds 3 and saves the count. Any exception, including an IOException from
                    // j loading, is swallowed and leaves the count unchanged.
                    if (j.getInt(selectedIndex) > 0) {
                        if (itemUsage.consume(j.getString(selectedIndex), j.getInt(0))) {
                            itemCounts[selectedIndex] += 3;
                            saveItemCount(selectedIndex);
                        }
                    }
                } catch (Exception e) {
                }
            }

            // Highlights the use button (buttonX[1]) for every item except item 0.
            if (selectedIndex > 0) {
                feedbackSlot = 1;
            }
        }
        // Pointer selection
        else if (keys.isDragged()) {
            for (int i = 0; i < 6; i++) {
                // Each cell's hit box is 33 by 33 px, starting 15 px left of and 20 px above the
                // cell point, which is where draw prints the count. The first match wins.
                if (keys.isInRect(panelX + colX[i % 3] - 15, panelY + rowY[i / 3] - 20, 33, 33)) {
                    selectedIndex = i;
                    break;
                }
            }
        }
    }

    public final void resetUsage() {
        // Must run before any of items 2 to 5 can be used again after one use.
        itemUsedThisFrame = false;
    }

    /**
     * Uses an item and decrements its count.
     */
    public final void useItem(int index) {
        // A count of zero or less does nothing and saves nothing.
        if (itemCounts[index] <= 0) return;

        // Item 0 falls through to default and its count is kept, yet saveItemCount still rewrites
        // it.
        switch (index) {
            case 1: // Time
                if (owner.useTimeItem()) {
                    // The count drops only when owner.useTimeItem() allows it.
                    itemCounts[index]--;
                }
                break;

            // Items 2 to 5 each set a different action code on the level, at most one use until
            // resetUsage runs.
            case 2:
                if (!itemUsedThisFrame) {
                    owner.setAction((byte) 4);
                    itemUsedThisFrame = true;
                    itemCounts[index]--;
                }
                break;

            case 3:
                if (!itemUsedThisFrame) {
                    owner.setAction((byte) 1);
                    itemUsedThisFrame = true;
                    itemCounts[index]--;
                }
                break;

            case 4:
                if (!itemUsedThisFrame) {
                    owner.setAction((byte) 3);
                    itemUsedThisFrame = true;
                    itemCounts[index]--;
                }
                break;

            case 5:
                if (!itemUsedThisFrame) {
                    owner.setAction((byte) 2);
                    itemUsedThisFrame = true;
                    itemCounts[index]--;
                }
                break;

            default:
                break;
        }

        // For items 2 to 5 the level's action lock is cleared even when itemUsedThisFrame blocked
        // the use.
        if (index > 1) {
            owner.actionLocked = false;
        }

        saveItemCount(index);
    }

    private void saveItemCount(int index) {
        // Each index maps to the key show read, so item i writes back under the same key it was
        // loaded from.
        String key = null;
        switch (index) {
            case 0: key = StatKeys.life; break;
            case 1: key = StatKeys.time; break;
            case 2: key = StatKeys.exchange; break;
            case 3: key = StatKeys.bomb; break;
            case 4: key = StatKeys.axe; break;
            case 5: key = StatKeys.thunderbolt; break;
            default: break;
        }
        game.saveStore.putInt(key, itemCounts[index]);
    }

    /**
     * Engine callback.
     */
    public final void tick(int delta) {
        // The timer restarts on the tick that takes it past 250 units of delta, so the highlight
        // lasts just over that.
        if (feedbackSlot >= 0) {
            feedbackTimer += delta;
            if (feedbackTimer > 250) {
                feedbackTimer = 0;
                feedbackSlot = -1;
            }
        }
    }

    /**
     * Engine callback.
     */
    public final void draw(Graphics gr, int delta) {
        // The fill is covered by backBuffer wherever that image is opaque.
        gr.setColor(0xF0F0F0);
        gr.fillRect(0, 0, screenWidth, screenHeight);
        gr.drawImage(backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);

        // Selection indicator
        RectPainter.drawImageCentred(gr, selectorIcon, panelX + colX[selectedIndex % 3], panelY + rowY[selectedIndex / 3]);

        // Currency balances
        BitmapFont.drawText(gr, goldCount, panelX + 30, panelY + 24, 0xFFFFFF00);
        BitmapFont.drawTextRightAligned(gr, silverCount, panelX + 170, panelY + 24, 0xFFFFFFFF);

        // Action buttons
        gr.drawImage(buttonIcon, panelX + buttonX[0], panelY + buttonY, Graphics.TOP | Graphics.LEFT);

        // With stock left, items 1 to 5 show buyIcon and an empty slot shows soldOutIcon. Item 0
        // with stock leaves this slot blank.
        if (itemCounts[selectedIndex] > 0 && selectedIndex > 0) {
            gr.drawImage(buyIcon, panelX + buttonX[1], panelY + buttonY, Graphics.TOP | Graphics.LEFT);
        } else if (itemCounts[selectedIndex] <= 0) {
            gr.drawImage(soldOutIcon, panelX + buttonX[1], panelY + buttonY, Graphics.TOP | Graphics.LEFT);
        }

        // Pressed button highlight
        if (feedbackSlot >= 0) {
            // Draws the marker 1 px up and left of the button it highlights.
            gr.drawImage(pressedMarker, panelX + buttonX[feedbackSlot] - 1, panelY + buttonY - 1, Graphics.TOP | Graphics.LEFT);
        }

        // Description text
        for (int i = 0; i < itemDescriptions[selectedIndex].length; i++) {
            BitmapFont.drawBytesLine(gr, panelX + textX, panelY + textY + i * 17, itemDescriptions[selectedIndex][i], -1);
        }

        // Item counts
        for (int i = 0; i < itemCounts.length; i++) {
            // Counts sit at the cell point offset by -15, -20, the same origin as the pointer hit
            // box.
            BitmapFont.drawText(gr, itemCounts[i], panelX + colX[i % 3] - 15, panelY + rowY[i / 3] - 20, 0xFFFFFF00);
        }
    }

    /**
     * Engine callback.
     */
    public final void hide() {
        // Releases what show built, so show must run again before draw. buttonIcon, soldOutIcon
        // and buyIcon are kept.
        itemDescriptions = null;
        pressedMarker = null;
        selectorIcon = null;
        itemIcons = null;
        saveStore = null;
        backBuffer = null;
        useBox = null;
        backBox = null;
        super.hide();
    }

    /**
     * Engine callback.
     */
    public final void onEnter() {
        // Holds the level's clock while the shop is up. update's exit paths release it again.
        owner.holdClock();
    }
}
