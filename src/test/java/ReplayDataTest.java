/*
 * Fills a ReplayData from a played match and draws it back with Robots.movie. Then checks
 * catchframe directly: the newest frame sits at 99, older ones shift down, rcnt stops at 100 and
 * gat drifts down by one per frame.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ReplayDataTest {

	@Test
	public void framesCaughtFromAMatchAreDrawnByMovie() throws Exception {
		Parts p = new Parts("Reds", "Blues");
		// Plays until the buffer holds 100 frames, with at most 5000 frames played.
		p.play(5000, () -> p.rpd.rcnt == 100);
		assertEquals(100, p.rpd.rcnt);
		// Frame 99 is a copy of the positions taken in the last captured frame.
		assertArrayEquals(p.r.px, p.rpd.px[99]);
		assertEquals(p.r.sx, p.rpd.cx[99]);

		p.g.fillRect(0, 0, 400, 300);
		for (int f = 0; f < 100; f++)
			p.r.movie(p.g, p.rpd.cz[f], p.rpd.cx[f], p.rpd.cy[f], p.rpd, f);
		assertTrue("red shirts drawn", p.count(0xd01010) > 0);
		assertTrue("blue shirts drawn", p.count(0x1040d0) > 0);
	}

	@Test
	public void newestFrameIsLastAndOlderOnesMoveDown() {
		ReplayData rd = new ReplayData();
		int[] k = { 0, 0 }, px = new int[20];
		for (int f = 1; f <= 3; f++) {
			px[0] = f;
			// The third frame stores cx 30, cy 90 and cz 60, since sx, sz and sy are f*10, f*20
			// and f*30.
			rd.catchframe(px, new int[20], new int[20], new int[20], f * 10, f * 20, f * 30, k, k, k, new int[] { f, 0 });
		}
		assertEquals(3, rd.px[99][0]);
		assertEquals(2, rd.px[98][0]);
		assertEquals(1, rd.px[97][0]);
		assertEquals(30, rd.cx[99]);
		assertEquals(90, rd.cy[99]);
		assertEquals(60, rd.cz[99]);
		assertEquals(3, rd.trk[99][0]);
		assertEquals(3, rd.rcnt);
	}

	@Test
	public void countStopsAtAFullBufferAndTheGoalMarkDrifts() {
		ReplayData rd = new ReplayData();
		int[] p = new int[20], k = new int[2];
		rd.gat = 97;
		// After 250 frames rcnt stays at 100 and gat falls from 97 to -153.
		for (int f = 0; f < 250; f++)
			rd.catchframe(p, p, p, p, 0, 0, 0, k, k, k, k);
		assertEquals(100, rd.rcnt);
		assertEquals(97 - 250, rd.gat);
	}
}
