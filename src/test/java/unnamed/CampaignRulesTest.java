/*
 * Checks rules that hold across every stage of both campaigns, through CampaignTest's helpers and
 * its shared engine and save store. Each test loops character 1 over 37 stages and character 2
 * over 30, calls CampaignTest.mapFire to press fire on the map at that stage, and then inspects
 * the queued scenes, the waypoint index or the silver balance.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import com.rennevex.Phone;
import com.rennevex.Scene;
import com.rennevex.minigame.Level;
import com.rennevex.minigame.StatKeys;

/**
 * The rules the campaign rests on, for every stage of both campaigns (character 1: 37 stages,
 * character 2: 30).
 */
public class CampaignRulesTest {
	@BeforeClass
	public static void start() throws Exception {
		CampaignTest.start();
	}

	/**
	 * Character 1 has 37 stages and any other value gives 30; the loops run s from 1 up to this
	 * count inclusive.
	 */
	static int stages(int character) {
		return character == 1 ? 37 : 30;
	}

	@Test
	public void waypointsFollowMapBranchesAndEndPastLastStage() throws Exception {
		Hashtable waypoint = new Hashtable();
		int shared = 0;
		for (int c = 1; c <= 2; c++) {
			int previous = 0;
			for (int s = 1; s <= stages(c); s++) {
				// The waypoint index must never go back along a campaign and must stay below 17,
				// the index the ending takes.
				int icon = MapScreen.resolveIconIndex(c, s);
				assertTrue("c" + c + " s" + s, icon >= previous && icon < 17);
				previous = icon;
				// A level both campaigns play lies on one waypoint.
				Object other = waypoint.put(CampaignTest.mapFire(c, s, true).lastElement().getClass(), new Integer(icon));
				if (other != null) {
					assertEquals("c" + c + " s" + s, other, new Integer(icon));
					shared++;
				}
			}
			// One past the last stage is the ending, which the tally looks for; the map then shows
			// the last waypoint.
			assertEquals(17, MapScreen.resolveIconIndex(c, stages(c) + 1));
			// Firing on the stage past the end must still go through without failing.
			CampaignTest.mapFire(c, stages(c) + 1, false);
		}
		// 18 repeats in total across both campaigns.
		assertEquals(4 + 14, shared);
	}

	@Test
	public void everyStageBranchQueuesLeadInsThatOpenThenItsLevel() throws Exception {
		for (int c = 1; c <= 2; c++) {
			for (int s = 1; s <= stages(c); s++) {
				// Silver is reset each stage so the check below sees only this branch's charge:
				// 20000 - 1000 for character 1 stage 6, 20000 - 10000 for character 2 stage 13.
				CampaignTest.save.putInt(StatKeys.silver, 20000);
				Vector q = CampaignTest.mapFire(c, s, false);
				assertTrue("c" + c + " s" + s, q.size() > 1 && q.lastElement() instanceof Level);
				// Only the branches with GameIntroScreen charge silver.
				assertEquals(20000 - (c == 1 && s == 6 ? 1000 : c == 2 && s == 13 ? 10000 : 0),
						CampaignTest.save.getInt(StatKeys.silver));
				for (int i = 0; i < q.size(); i++) {
					Scene scene = (Scene)q.elementAt(i);
					// Steps one frame at a time until the queued scene is current and fails after
					// 50 frames; three more frames then let it run.
					for (int n = 0; Phone.current() != scene; n++) {
						assertTrue("c" + c + " s" + s + " " + scene, n < 50);
						Phone.step(1);
					}
					Phone.step(3);
					if (i < q.size() - 1) {
						assertFalse(scene instanceof Level);
						assertSame(scene, Phone.current());
						// Each lead-in is popped by hand so the next queued scene comes up; the
						// last element, the level, is left running.
						CampaignTest.engine.popScene();
					}
				}
			}
		}
	}

	@Test
	public void savedFlagQueuesOnlyTheLevel() throws Exception {
		for (int c = 1; c <= 2; c++) {
			for (int s = 1; s <= stages(c); s++) {
				CampaignTest.save.putInt(StatKeys.silver, 20000);
				Vector q = CampaignTest.mapFire(c, s, true);
				assertEquals("c" + c + " s" + s, 1, q.size());
				assertTrue(q.elementAt(0) instanceof Level);
				assertEquals(20000, CampaignTest.save.getInt(StatKeys.silver));
			}
		}
	}
}
