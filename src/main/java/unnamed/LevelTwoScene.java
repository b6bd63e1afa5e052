package unnamed;

import javax.microedition.lcdui.Image;

import com.rennevex.minigame.Cell;
import com.rennevex.minigame.DamageNumber;

public class LevelTwoScene extends LevelLayout {
	public LevelTwoScene() {
		// Variant 7 is set before the clock and slot indices.
		this.variant = 7;
		setTimeLimit(480);
		this.slotIndices = new byte[]{13, 6, 8};
	}

	@Override
	protected void setupTiles(Cell[][] cells) {
		// Presets a mark in row 0. Rows 2, 4 and 5 get states, and row 2's pattern is symmetric on
		// an 8-cell row.
		Cell[] cellsRow = cells[0];
		cellsRow[1].setMark(14);
		cellsRow = cells[2];
		cellsRow[0].state = 0;
		cellsRow[1].state = 0;
		cellsRow[6].state = 0;
		cellsRow[7].state = 0;
		cellsRow = cells[4];
		cellsRow[2].state = 2;
		cellsRow[3].state = 2;
		cellsRow[4].state = 2;
		cellsRow = cells[5];
		cellsRow[2].state = 2;
		cellsRow[3].state = 2;
		cellsRow[4].state = 2;
	}

	@Override
	protected final Image getBackgroundImage() {
		return DamageNumber.createLandImage(2);
	}

	@Override
	protected final void initImages(Image[] images) {
		super.initImages(images);
		// Slots 4 to 6 are loaded after the superclass call, so this level sets them.
		images[4] = this.loadImage(30);
		images[5] = this.loadImage(31);
		images[6] = this.loadImage(32);
	}

	@Override
	protected final void initTileOffsets(int[] offsets) {
		super.initTileOffsets(offsets);
		// Offsets for slots 4 to 6, written after the superclass defaults.
		offsets[4] = -70;
		offsets[5] = 90;
		offsets[6] = -80;
	}

	public int getTargetScore() {
		return 24000;
	}
}
