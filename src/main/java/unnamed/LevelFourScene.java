package unnamed;

import javax.microedition.lcdui.Image;

import com.rennevex.minigame.Cell;
import com.rennevex.minigame.DamageNumber;

public final class LevelFourScene extends LevelLayout {
	/**
	 * A clock of 480 seconds and three slot indices, in the order the base class reads them.
	 */
	public LevelFourScene() {
		setTimeLimit(480);
		this.slotIndices = new byte[]{12, 11, 13};
	}

	@Override
	protected final void setupTiles(Cell[][] cells) {
		// Fixed cell states, plus one preset mark in row 0.
		cells[4][1].state = 3;
		cells[3][1].state = 3;
		cells[3][6].state = 3;
		cells[6][4].state = 3;
		cells[6][5].state = 3;
		cells[0][4].setMark(11);
	}

	@Override
	protected final Image getBackgroundImage() {
		return DamageNumber.createLandImage(7);
	}

	@Override
	protected final void initImages(Image[] images) {
		super.initImages(images);
		// Loaded after the superclass call, so these slots 4 to 6 are set by this level.
		images[4] = this.loadImage(45);
		images[5] = this.loadImage(46);
		images[6] = this.loadImage(47);
	}

	@Override
	protected final void initTileOffsets(int[] offsets) {
		super.initTileOffsets(offsets);
		// Per-image offsets for slots 4 to 6, set after the superclass fills its entries.
		offsets[4] = 100;
		offsets[5] = -90;
		offsets[6] = -80;
	}

	@Override
	public final int getTargetScore() {
		return 26000;
	}
}
