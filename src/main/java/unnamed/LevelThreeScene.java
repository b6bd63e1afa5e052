/*
 * Configures one level on top of BlockedLevelBase: a time limit of 800, three slot indices, preset
 * cell states, land image 10, three extra images with their draw offsets, and a target score of
 * 25000.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import com.rennevex.minigame.Cell;
import com.rennevex.minigame.DamageNumber;

public class LevelThreeScene extends BlockedLevelBase {
	public LevelThreeScene() {
		setTimeLimit(800);
		this.slotIndices = new byte[]{13, 8, 10};
	}

	@Override
	protected void setupTiles(Cell[][] cells) {
		Cell[] cellsRow = cells[1];
		cellsRow[0].state = 2;
		cellsRow[4].state = 3;
		cellsRow[5].state = 2;
		cellsRow = cells[2];
		cellsRow[0].state = 2;
		cellsRow[7].state = 2;
		cellsRow = cells[3];
		cellsRow[7].state = 2;
		cellsRow = cells[4];
		cellsRow[1].state = 3;
		cellsRow[2].state = 3;
		cellsRow[3].state = 3;
	}

	@Override
	protected final Image getBackgroundImage() {
		return DamageNumber.createLandImage(10);
	}

	@Override
	protected final void initImages(Image[] images) {
		// The base fills the array first, so only slots 4 to 6 are replaced; images 54 to 56 match
		// ResultScreen's 3 × 10 + 24 rule for land 10.
		super.initImages(images);
		images[4] = this.loadImage(54);
		images[5] = this.loadImage(55);
		images[6] = this.loadImage(56);
	}

	@Override
	protected final void initTileOffsets(int[] offsets) {
		super.initTileOffsets(offsets);
		offsets[4] = -80;
		offsets[5] = 100;
		offsets[6] = -80;
	}

	public int getTargetScore() {
		return 25000;
	}
}
