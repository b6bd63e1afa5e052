/*
 * Sets a fixed starting board: seven chosen cells get state 3 or 1, two cells get marks 12 and 11,
 * and the target score is 26000.
 */
package unnamed;

import com.rennevex.minigame.Cell;

public final class FixedLayoutLevel extends MarshStage {

	protected final void setupTiles(Cell[][] cells) {
		cells[3][0].state = 3;
		cells[3][1].state = 3;
		cells[3][2].state = 3;
		cells[4][5].state = 3;
		cells[4][7].state = 3;
		cells[4][6].state = 1;
		cells[4][1].state = 1;
		cells[0][1].setMark(12);
		cells[0][5].setMark(11);
	}

	/**
	 * The score needed: 26 * 1000 = 26000.
	 */
	public final int getTargetScore() {
		return 26*1000;
	}
	
}
