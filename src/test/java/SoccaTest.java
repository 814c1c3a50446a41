/*
 * Runs Socca in a window through Host for each test, pressing keys, clicking and making page calls
 * as a player and the page would. Assertions read the applet's fields. Some tests set min, score
 * or the ball directly to reach half time, a goal or full time quickly. close shuts the applet
 * after each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Event;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Test;

/** The jobs a player starts from the applet's window, each through the running applet. */
public class SoccaTest {

	Host h;

	@After
	public void close() {
		if (h != null)
			h.close();
	}

	@Test
	public void loadsTheCupThenStartsOnAClickAndEnterSkipsTheIntro() throws Exception {
		h = new Host();
		assertEquals("Click Here to Start", h.s.moner);
		assertEquals("Spring_Cup", h.s.o.teams.cupname);
		assertEquals(8, h.s.o.teams.n);
		assertNotNull(h.s.o.cp);
		assertNotNull(h.s.thm);
		h.title();
		assertEquals(2, h.s.o.selected);
	}

	@Test
	public void aStopWhileLoadingAndAStartAfterItDrawTheStartScreen() throws Exception {
		Browser b = Browser.open("target/classes/", "cup=spring.txt");
		Socca s = (Socca) b.applet;
		// Stopping while loading clears gamer; a later start still finishes loading and fills the
		// corner of the start screen.
		Host.until(() -> s.per >= 20);
		s.stop();
		assertNull("the game thread is stopped", s.gamer);
		s.start();
		Host.until(() -> s.loaded && (((BufferedImage) s.offImage).getRGB(0, 0) & 0xffffff) == 0x0f182f);
		s.stop();
		b.frame.dispose();
	}

	@Test
	public void titleMenuByKeysAndMouse() throws Exception {
		h = new Host().title();
		// Enter opens the game controls (fase -2), its second page (sase 1), then returns to the
		// menu; row 3 opens the credits.
		h.key(10);
		assertEquals("game controls", -2, h.s.o.fase);
		h.key(10);
		assertEquals("second page", 1, h.s.o.sase);
		h.key(10);
		assertEquals(0, h.s.o.fase);
		h.key(Event.DOWN);
		h.key(10);
		assertEquals("credits", -1, h.s.o.fase);
		// Clicks at y 288 and 216 return to the menu and then pick the cup row.
		h.click(200, 288, () -> h.s.o.fase == 0);
		h.click(200, 216, () -> h.s.o.fase == 2);
		assertTrue(h.s.o.cup);
	}

	@Test
	public void practiceMatchAgainstTheComputerToTheResult() throws Exception {
		h = new Host().title();
		// Two steps right makes the computer's team Yellows, whose kit colour is f0e020.
		h.practice(2);
		assertEquals("Reds", h.s.o.teams.name[h.s.o.steam[0]]);
		assertEquals("Yellows", h.s.o.teams.name[h.s.o.steam[1]]);
		assertEquals("f0e020", h.s.r.cols[4]);
		h.s.ikeyDown(Event.RIGHT);
		h.play(() -> h.s.u.move[1] && h.s.r.min >= 1);
		h.s.ikeyUp(Event.RIGHT);
		// Setting min to 44 brings the half on soon, after which mdir[0] shows the change of
		// sides.
		h.play(() -> {
			if (h.s.r.min < 44)
				h.s.r.min = 44;
			return h.s.r.halfed;
		});
		assertEquals("sides changed", 4, h.s.r.mdir[0]);
		h.toFullTime();
		// Enter after the result leaves the title on Practice Game.
		h.key(10);
		assertEquals(-3, h.s.fase);
		assertEquals("Practice Game", 1, h.s.o.selected);
	}

	@Test
	public void aGoalIsReplayedFromTheLastHundredFrames() throws Exception {
		h = new Host().title();
		h.practice(1);
		h.key('x');
		// The ball is held at the spot that counts as a goal, with no speed, until fase 1 starts;
		// fase 2 then replays.
		Host.until(() -> {
			if (h.s.r.goal == 0) {
				h.s.r.sx = -210;
				h.s.r.sz = 310;
				h.s.r.sy = 0;
				h.s.r.adx = 0;
				h.s.r.adz = 0;
			}
			return h.s.fase == 1;
		});
		Host.until(() -> h.s.fase == 2);
		// gat within 0 to 100 means the goal frame is still in the buffer.
		assertTrue("the goal frame is in the replay", h.s.rpd.gat > 0 && h.s.rpd.gat < 100);
		Host.until(() -> h.s.fase == 0 && h.s.r.score[0] + h.s.r.score[1] == 1);
	}

	@Test
	public void pauseMenuResumesReplaysSavesTheFormationAndEndsTheGame() throws Exception {
		h = new Host().title();
		h.practice(1);
		// Filling the buffer first makes the replay row usable in the pause menu.
		h.play(() -> h.s.rpd.rcnt == 100);
		h.pause();
		h.key(Event.DOWN);
		h.key(10);
		Host.until(() -> h.s.fase == 2);
		Host.until(() -> h.s.fase == 0);
		h.pause();
		// The keys walk the formation picker to 5, 1 and mode 55, then End Game, which asks first
		// at fase 5.
		h.keys(Event.DOWN, 2);
		h.key(10);
		h.key(10);
		h.key(Event.DOWN);
		h.key(10);
		h.key(Event.DOWN);
		h.key(10);
		h.key(Event.UP);
		h.key(10);
		h.keys(Event.DOWN, 2);
		h.key(10);
		assertEquals(5, h.s.r.p.b);
		assertEquals(1, h.s.r.p.f);
		assertEquals(55, h.s.r.p.mode);
		h.key(Event.DOWN);
		h.key(10);
		h.key(10);
		h.key(10);
		h.key(Event.DOWN);
		h.key(10);
		assertEquals("end game asks first", 5, h.s.o.fase);
		h.key(10);
		assertEquals("back at the title", -3, h.s.fase);
	}

	@Test
	public void aCupIsPlayedToTheThirdPlaceMatchAfterALostSemiFinal() throws Exception {
		h = new Host().title();
		h.s.o.selected = 0;
		h.key(10);
		h.key(10);
		assertEquals("bracket", 4, h.s.o.fase);
		for (int round = 0; round < 3; round++) {
			h.key(10);
			h.startMatch();
			// Side 0 wins the first round and side 1 the next two, so the player loses the
			// semi-final and plays for third place.
			int won = round == 0 ? 0 : 1;
			Host.until(() -> {
				// The score is set again on each check until it holds 1.
				h.s.r.score[won] = 1;
				return h.s.r.score[won] == 1;
			});
			h.toFullTime();
			h.key(10);
			assertEquals(round == 2 ? 0 : 4, h.s.o.fase);
		}
		assertTrue(h.s.o.runner);
		assertFalse(h.s.o.won);
	}

	@Test
	public void aCupDrawAtNinetyGoesToExtraTime() throws Exception {
		h = new Host().title();
		h.s.o.selected = 0;
		h.key(10);
		h.key(10);
		h.key(10);
		h.startMatch();
		// With the clock moved near full time and no goals, a cup draw reaches fase 5, and play
		// goes on at minute 90.
		h.play(() -> {
			if (h.s.r.min < 89) {
				h.s.r.min = 89;
				h.s.r.sec = 55;
			}
			return h.s.fase == 5;
		});
		Host.until(() -> h.s.fase == 0);
		assertEquals(90, h.s.r.min);
	}

	@Test
	public void cameraKeysAndSoundToggle() throws Exception {
		h = new Host().title();
		h.practice(1);
		// Key 2 sets vc to -220, key 4 sets vf to 475, m turns the sound off and M turns it on.
		h.key('2');
		assertEquals(-220, h.s.vc);
		h.key('4');
		assertEquals(475, h.s.vf);
		h.key('m');
		assertFalse(h.s.sound);
		h.key('M');
		assertTrue(h.s.sound);
	}

	@Test
	public void aTeamWithNoFileGivesTheConnectionErrorAndEnterTriesAgain() throws Exception {
		h = new Host().title();
		// No file exists for "Nobody", so the match stops at fase 761, and Enter retries while the
		// name is unchanged.
		h.s.o.teams.name[1] = "Nobody";
		h.s.o.selected = 1;
		h.key(10);
		h.key(10);
		h.key(10);
		Host.until(() -> h.s.o.fase == 761);
		h.key(10);
		Host.sleep(300);
		assertEquals(761, h.s.o.fase);
		h.s.o.teams.name[1] = "Blues";
		h.key(10);
		h.startMatch();
	}

	@Test
	public void theResultScreenSubmitsTheScoreWhenConfigAsks() throws Exception {
		h = new Host().title();
		// subscore 1 sends nothing; 2 makes the result screen pass "submitscore(0,3);" to the
		// page.
		h.s.subscore = 1;
		h.practice(1);
		h.toFullTime();
		h.key(10);
		assertFalse(Host.page().contains("submitscore("));
		h.s.subscore = 2;
		h.practice(1);
		h.s.r.score[1] = 3;
		h.toFullTime();
		h.key(10);
		assertTrue(Host.page().contains("page: submitscore(0,3);"));
	}

	@Test
	public void thePageSetsTheCupAndTheJoystick() throws Exception {
		h = new Host().title();
		h.s.o.teams.n = 0;
		h.call("setCup spring.txt");
		assertEquals(8, h.s.o.teams.n);
		// x 20000 sets left and a third argument of 1 sets shoot; 35000 with 0 clears both.
		h.call("joystick 20000 35000 1");
		assertTrue(h.s.left);
		assertTrue(h.s.u.shoot[0]);
		h.call("joystick 35000 35000 0");
		assertFalse(h.s.left);
		assertFalse(h.s.u.shoot[0]);
	}
}
