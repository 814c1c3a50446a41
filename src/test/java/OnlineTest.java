/*
 * Runs two Host applets on the servers Host.serve starts and drives them with page calls through
 * Host.call, the way the lobby page would. They meet in the lobby, chat, challenge and set up a
 * match, then both press shoot until a's clock reaches minute 2. After a quits, b must fall back
 * to the title with its own team, and the remaining page calls are checked.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Event;

import org.junit.After;
import org.junit.Test;

/** Two players on the game servers' stand-in, as the lobby page drives them. */
public class OnlineTest {

	Host a, b;

	@After
	public void close() {
		a.close();
		b.close();
	}

	/**
	 * Title row 4, then team steps right from the first; the lobby is o.fase 5.
	 */
	void toLobby(Host h, int team) {
		h.s.o.selected = 4;
		h.key(10);
		h.keys(Event.RIGHT, team);
		h.key(10);
		Host.until(() -> h.s.o.fase == 5);
	}

	@Test
	public void twoPlayersMeetInTheLobbyChatChallengeAndPlayANetworkMatch() throws Exception {
		Host.serve();
		a = new Host().title();
		b = new Host().title();
		a.call("setuser alice 11");
		b.call("setuser bob 12");
		toLobby(a, 0);
		toLobby(b, 1);
		assertTrue(Host.page().contains("page: loadloby();"));
		Host.until(() -> a.call("users").contains("alice (11): Reds") && a.call("users").contains("bob (12): Blues"));

		a.call("setchat 1");
		b.call("setchat 1");
		a.call("setmsg hello there");
		Host.until(() -> b.call("chath").contains("alice: hello there"));

		a.call("chalenge 12");
		Host.until(() -> b.call("users").contains("Challenge from alice (11)"));
		assertFalse(a.call("users").contains("Challenge"));

		// Each side names the other's number, team, three ratings and name, so b's opponent slot
		// later reads Blues.
		a.call("setupgame 0 12 Blues 80 75 70 bob");
		b.call("setupgame 1 11 Reds 75 80 70 alice");
		assertTrue(Host.page().contains("page: loadgame();"));
		assertEquals(1010, a.s.o.fase);
		Host.until(() -> a.s.setupmulti && b.s.setupmulti);
		// Clicking repeats until fase 76, as one click may land before the screen takes it.
		a.click(200, 150, () -> a.s.fase == 76);
		b.click(200, 150, () -> b.s.fase == 76);
		assertEquals("Blues", b.s.o.teams.name[b.s.o.steam[1]]);
		Host.until(() -> a.s.u.cwait == 0 && b.s.u.cwait == 0);
		Host.until(() -> {
			a.key('x');
			b.key('x');
			return a.s.r.min >= 2;
		});
		// The clocks run separately on each side, so they may differ by one minute.
		assertTrue(Math.abs(a.s.r.min - b.s.r.min) <= 1);
		assertEquals(a.s.r.score[1], b.s.r.score[1]);

		a.call("quitm");
		Host.until(() -> a.s.fase == -3);
		assertTrue(Host.page().contains("page: exitexi();"));
		// a's quit reaches b as cwait 7, then b returns to the title with its own team restored.
		Host.until(() -> b.s.u.cwait == 7);
		Host.until(() -> b.s.fase == -3 && b.s.o.fase == 0);
		Host.sleep(200);
		assertEquals("own team restored", "Blues", b.s.o.teams.name[b.s.o.steam[0]]);

		assertTrue(a.call("getdata teams/Reds.txt").contains("shirt(d01010)"));
		// A name with no file answers with the error text.
		assertTrue(a.call("getdata no page").startsWith("Error Loading Page!"));
		toLobby(a, 0);
		a.call("exitm");
		Host.until(() -> a.s.o.fase == 0);
		// exitGame sets the message and clears mon.
		b.call("exitGame");
		assertEquals("Exiting Game...", b.s.moner);
		assertFalse(b.s.mon);
	}
}
