/*
 * Tests Output's menus and cup logic on a plain Graphics, with Control fields standing for keys
 * and the mouse. enter calls soccamain with true as its third argument, which the tests use as the
 * confirm press. Results are fed in through result as two-goal score arrays, and the tests check
 * fase, nc, order, steam and the won and runner flags.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics;

import org.junit.Test;

public class OutputTest {

	Output o = Parts.output();
	Control c = new Control();
	Graphics g = Parts.screen();

	void enter() {
		o.soccamain(g, c, true);
	}

	@Test
	public void aCupIsPlayedRoundByRoundToTheChampionScreen() throws Exception {
		o.setCup(Parts.file("cups/spring.txt"));
		o.selected = 0;
		enter();
		assertTrue(o.cup);
		enter();
		assertEquals("bracket", 4, o.fase);
		assertEquals(8, o.nc);
		// Three rounds at 8, 4 and 2 teams: a 2-1 win each time gives fase 4, the bracket, after
		// the first two and fase 0 after the final.
		for (int nc = 8; nc >= 2; nc /= 2) {
			o.soccamain(g, c, false);
			assertTrue("the opponent is the pairing's other team", o.steam[1] != o.steam[0]);
			enter();
			assertEquals(1, o.action);
			assertEquals(0, o.fase);
			o.result(g, new int[] { 2, 1 }, true, 0);
			assertEquals(nc == 2 ? 0 : 4, o.fase);
		}
		assertEquals(2, o.nc);
		assertTrue("champion", o.won);
	}

	@Test
	public void aLostSemiFinalLeadsToTheThirdPlaceMatchAndAnEarlierLossOut() throws Exception {
		o.setCup(Parts.file("cups/spring.txt"));
		o.cup = true;
		o.supersort();
		o.steam[0] = o.order[0];
		// A 1-1 draw leaves nc at 4; a semi-final loss then sets runner and leads to the third
		// place match with nc 2.
		o.result(g, new int[] { 1, 1 }, true, 0);
		assertEquals("a draw goes on", 4, o.nc);
		o.result(g, new int[] { 0, 1 }, true, 0);
		assertTrue(o.runner);
		assertEquals(4, o.fase);
		assertEquals(2, o.nc);
		// Losing the third place match 0-3 ends the cup at fase 0.
		o.result(g, new int[] { 0, 3 }, true, 0);
		assertEquals(0, o.fase);

		o.supersort();
		o.steam[0] = o.order[0];
		// A loss straight after supersort ends at fase 0 without runner.
		o.result(g, new int[] { 0, 1 }, true, 0);
		assertEquals(0, o.fase);
		assertFalse(o.runner);
		o.cup = false;
		// Outside a cup, a loss leaves selected on row 1, Practice Game.
		o.result(g, new int[] { 0, 1 }, true, 0);
		assertEquals("practice returns to Practice Game", 1, o.selected);
	}

	@Test
	public void theStrongerTeamGoesOnAndTheThirdPlaceRoundKeepsLosers() {
		o.teams.n = 4;
		o.nc = 4;
		// Pairings follow order: team 0 against 1 and team 2 against 3. Team 2's 100 ratings carry
		// it through, so order[1] becomes 2 and nc halves to 2.
		o.order = new int[] { 0, 1, 2, 3 };
		o.steam[0] = 0;
		o.teams.speed[2] = o.teams.attack[2] = o.teams.defence[2] = 100;
		o.superc();
		assertEquals(2, o.nc);
		assertEquals(0, o.order[0]);
		assertEquals(2, o.order[1]);

		o.nc = 4;
		o.order = new int[] { 0, 1, 2, 3 };
		// With runner set, the losing team 3 takes order[1] instead.
		o.runner = true;
		o.superc();
		assertEquals(3, o.order[1]);
	}

	@Test
	public void theComputersTeamStepsPastThePlayersLastTeamWithinTheList() throws Exception {
		o.setCup(Parts.file("cups/spring.txt"));
		o.fase = 3;
		o.steam[0] = 7;
		o.steam[1] = 0;
		c.dir[0] = 4;
		c.move[0] = true;
		// Two frames from team 0 skip team 7, the player's, and land on 6; from 7 a further step
		// wraps to 0.
		o.soccamain(g, c, false);
		o.soccamain(g, c, false);
		assertEquals("Previous from the first team skips the player's", 6, o.steam[1]);
		o.steam[1] = 7;
		o.soccamain(g, c, false);
		assertEquals("a step off the end wraps", 0, o.steam[1]);
	}

	@Test
	public void cupFileRatingsAreClampedAndTheTeamCountCutToAPowerOfTwo() {
		// A's 150 clamps to 100 and -5 to 0. F's "x" stops the reading, so slot 6 keeps
		// "undefind". The seven teams read are cut to 4, the largest power of two, though slot 4
		// still holds E.
		o.setCup(Parts.text("CupName(Test_Cup)\nteam(A,150,-5,50)\nteam(B,1,2,3)\nteam(C,1,2,3)\nteam(D,1,2,3)\n"
				+ "team(E,1,2,3)\nteam(F,x,2,3)\nteam(G,1,2,3)\n"));
		assertEquals("Test_Cup", o.teams.cupname);
		assertEquals(4, o.teams.n);
		assertEquals(100, o.teams.speed[0]);
		assertEquals(0, o.teams.attack[0]);
		assertEquals("E", o.teams.name[4]);
		assertEquals("a bad rating drops the rest", "undefind", o.teams.name[6]);
	}

	@Test
	public void theTitleMenuHasFiveRowsAndTheLastStartsMultiplayer() {
		// From row 0, dir 6 wraps to row 4, and dir 2 wraps back to row 0.
		c.dir[0] = 6;
		c.move[0] = true;
		o.selected = 0;
		o.soccamain(g, c, false);
		assertEquals(4, o.selected);
		c.dir[0] = 2;
		c.move[0] = true;
		o.soccamain(g, c, false);
		assertEquals(0, o.selected);

		// A click at y 290 picks the last row, which sets multi and clears cup.
		c.msx = 200;
		c.msy = 290;
		c.mmove = true;
		c.mdown = true;
		o.soccamain(g, c, false);
		assertEquals(2, o.fase);
		assertTrue(o.multi);
		assertFalse(o.cup);
		enter();
		assertEquals("lobby", 5, o.fase);
		assertEquals(2, o.action);
	}

	@Test
	public void pauseMenuOffersTheReplayOnlyWithAFullBufferAndSavesTheFormation() {
		o.getbg(g, 4, 2, 4, 50);
		o.selected = 1;
		// The last argument is the replay count: 99 leaves action -1, and 100 lets row 1 start the
		// replay.
		o.menu(g, c, true, 10, 0, new int[] { 0, 0 }, 99);
		assertEquals(-1, o.action);
		o.menu(g, c, true, 10, 0, new int[] { 0, 0 }, 100);
		assertEquals(1, o.action);

		o.selected = 2;
		o.menu(g, c, true, 10, 0, new int[] { 0, 0 }, 100);
		o.menu(g, c, true, 10, 0, new int[] { 0, 0 }, 100);
		assertEquals("formation picker", 2, o.fase);
		c.dir[0] = 2;
		c.move[0] = true;
		o.menu(g, c, false, 10, 0, new int[] { 0, 0 }, 100);
		o.menu(g, c, true, 10, 0, new int[] { 0, 0 }, 100);
		// After the formation picker, row 3 saves it as pb 5 and pf 1 with action 2.
		o.selected = 3;
		o.menu(g, c, true, 10, 0, new int[] { 0, 0 }, 100);
		assertEquals(2, o.action);
		assertEquals(5, o.pb);
		assertEquals(1, o.pf);
	}
}
