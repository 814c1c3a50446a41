/*
 * Tests Robots, first in a whole match played through Parts and then one rule at a time on Robots
 * from Parts.robots. Each test sets fields such as shoot, min, the ball position or outat, calls
 * playGame, setform, outset or atemptgoal, and checks the fields these leave.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics;

import org.junit.Test;

public class RobotsTest {

	@Test
	public void theComputerPlaysAMatchAgainstTheKeys() throws Exception {
		Parts p = new Parts("Reds", "Blues");
		// One frame is enough for the player's kick-off: shoot[0] leaves 4.
		p.play(1, () -> false);
		assertTrue("kick-off taken", p.r.shoot[0] != 4);
		boolean[] aiMoved = { false };
		p.play(600, () -> {
			aiMoved[0] |= p.u.move[1];
			// The computer's heading is checked on each of the 600 frames to stay within 0 to 7.
			assertTrue(p.u.dir[1] >= 0 && p.u.dir[1] <= 7);
			return false;
		});
		assertTrue("the computer ran", aiMoved[0]);
		assertTrue("the clock ran", p.r.min >= 2);
		assertTrue("red shirts drawn", p.count(0xd01010) > 0);
	}

	@Test
	public void kitClashDressesTheSecondTeamInWhiteOrItsShorts() throws Exception {
		Robots r = Parts.robots();
		// Reds against Oranges dresses the second team in white, against Blues it keeps its blue,
		// and Whites against Whites gives black.
		r.setGame(Parts.file("teams/Reds.txt"), 70, 70, 70, Parts.file("teams/Oranges.txt"), 70, 70, 70, "Oranges");
		assertEquals("ffffff", r.cols[4]);
		r.setGame(Parts.file("teams/Reds.txt"), 70, 70, 70, Parts.file("teams/Blues.txt"), 70, 70, 70, "Blues");
		assertEquals("1040d0", r.cols[4]);
		r.setGame(Parts.file("teams/Whites.txt"), 70, 70, 70, Parts.file("teams/Whites.txt"), 70, 70, 70, "closo");
		assertEquals("000000", r.cols[4]);
	}

	@Test
	public void formationLinesFillBacksFirstAndTheOpponentIsMirrored() {
		Robots r = Parts.robots();
		// Of the first ten players, five stand at x -200. The second team's line count is kept in
		// p.b, and its first player is mirrored to x 200.
		r.setform(3, 3, 2, 50, 0);
		r.setform(4, 4, 2, 50, 1);
		int backs = 0;
		for (int i = 0; i < 10; i++)
			if (r.p.x[i] == -200)
				backs++;
		assertEquals(5, backs);
		assertEquals(3, r.p.b);
		assertEquals(200, r.p.x[10]);
	}

	@Test
	public void aSecondTeamWithMoreThanTenInItsLinesPlacesTen() {
		Robots r = Parts.robots();
		// Lines of 5, 5 and 5 make fifteen, but only ten are placed, and five of them stand at x
		// 0.
		r.setGame(Parts.text(""), 70, 70, 70, Parts.text("formation(5,5,5)"), 70, 70, 70, "x");
		int mids = 0;
		for (int i = 10; i < 20; i++)
			if (r.p.x[i] == 0)
				mids++;
		assertEquals(5, mids);
	}

	@Test
	public void aShotPreRollsTheSaveOfTheOtherTeamsKeeper() {
		Robots r = Parts.robots();
		r.setGame(Parts.text(""), 70, 70, 70, Parts.text(""), 70, 70, 70, "x");
		r.shoot[0] = 2;
		r.theatm[0] = r.theatm[1] = -1;
		// A shot by side 0 rolls a save attempt only for side 1's keeper, whose theatm leaves -1.
		r.playGame(Parts.screen(), r.sz, r.sx, r.sy, new Control(), 76);
		assertEquals("the shooter's keeper keeps his", -1, r.theatm[0]);
		assertTrue("the other keeper's is rolled", r.theatm[1] >= 0);
	}

	@Test
	public void aBallPastTheLineIsAGoalUnderTheBarAndAnOutOverIt() {
		Robots r = Parts.robots();
		r.setGame(Parts.text("formation(4,4,2)"), 70, 70, 70, Parts.text(""), 70, 70, 70, "x");
		r.shoot[0] = 0;
		// The ball is passed as sz 310, sx -210, sy 40: past the line but too high, so out is 2
		// and goal stays 0.
		r.playGame(Parts.screen(), 310, -210, 40, new Control(), 0);
		assertEquals(0, r.goal);
		assertEquals(2, r.out);

		r.reset(0);
		r.shoot[0] = 0;
		Control c = new Control();
		Graphics g = Parts.screen();
		// At height 0 the same spot is a goal. Forty-five more frames then count the goal in
		// score[0] and give side 1 the kick-off, shoot 4.
		r.playGame(g, 310, -210, 0, c, 0);
		assertEquals(1, r.goal);
		for (int f = 0; f < 45; f++)
			r.playGame(g, r.sz, r.sx, r.sy, c, 0);
		assertEquals(1, r.score[0]);
		assertEquals("the other side kicks off", 4, r.shoot[1]);
	}

	@Test
	public void restartsAfterAnOut() {
		Robots r = Parts.robots();
		r.setGame(Parts.text(""), 70, 70, 70, Parts.text(""), 70, 70, 70, "x");
		// outset's first argument picks the side and its second the line: 1 and 4 give goal kicks
		// and corners at each end, and 6 gives a throw-in.
		r.outset(0, 1);
		assertEquals("goal kick", 5, r.shoot[1]);
		r.outset(1, 1);
		assertEquals("corner", 6, r.shoot[0]);
		r.outset(1, 4);
		assertEquals("goal kick at the other end", 5, r.shoot[0]);
		r.outset(0, 4);
		assertEquals("corner at the other end", 7, r.shoot[1]);
		r.outat = 120;
		r.outset(0, 6);
		assertEquals("throw-in", 9, r.shoot[1]);
		// The throw-in's taker is moved to x 120, the value in outat.
		assertEquals(120, r.px[r.focus[1]]);
	}

	@Test
	public void halfTimeChangesSidesAndTheSecondTeamKicksOff() {
		Robots r = Parts.robots();
		r.setGame(Parts.text(""), 70, 70, 70, Parts.text(""), 70, 70, 70, "x");
		// One frame from 45:44 changes sides, mdir[0] 4, gives side 1 the kick-off and resets sec
		// to 0.
		r.min = 45;
		r.sec = 44;
		Graphics g = Parts.screen();
		r.playGame(g, r.sz, r.sx, r.sy, new Control(), 0);
		assertTrue(r.halfed);
		assertEquals(4, r.mdir[0]);
		assertEquals(4, r.shoot[1]);
		assertEquals(0.0, r.sec, 0);
	}

	@Test
	public void keepersSaveNothingInTheBreakMinutes() {
		Robots r = Parts.robots();
		r.adx = 4;
		// At minute 90, twenty attempts by either keeper save nothing.
		r.min = 90;
		for (int i = 0; i < 20; i++)
			assertEquals(0, r.atemptgoal(i % 2));
		r.min = 45;
		// At minute 45 before the half is marked no save is made; once halfed is set, the same
		// shot with adx 4 is caught.
		assertEquals(0, r.atemptgoal(1));
		r.halfed = true;
		assertEquals("a slow shot is caught", 1, r.atemptgoal(1));
	}
}
