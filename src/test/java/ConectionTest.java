/*
 * Tests conection against the match servers Host.serve starts, playing the other player by hand
 * over its own socket. line builds that player's reply lines. Each test then waits with Host.until
 * on the counters the link moves: myd ticks, urd holds the last sequence taken and cwait is the
 * wait state. It asserts what reached Control and Robots.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

import org.junit.Test;

/** The match link's rules, with the other player's lines sent by hand to the servers' stand-in. */
public class ConectionTest {

	/** A line as conection sends it: every field -1 but the ones given as field, value pairs. */
	static String line(int usrn, int game, int seq, int... fields) {
		// Thirty value fields plus the sequence number; line(22, 21, 10, 1, 1, 2, 3, 28, 7) gives
		// "22|21|-1,1,3,-1,...,-1,7,-1,10|".
		int[] f = new int[31];
		java.util.Arrays.fill(f, -1);
		// An odd number of pair values throws ArrayIndexOutOfBoundsException when fields[i + 1] is
		// read.
		for (int i = 0; i < fields.length; i += 2)
			f[fields[i]] = fields[i + 1];
		// Set after the pairs, so a pair naming field 30 is overwritten by seq.
		f[30] = seq;
		StringBuilder s = new StringBuilder(usrn + "|" + game + "|");
		// Commas separate the fields and a bar follows the last, so every line ends in "|".
		for (int i = 0; i < 31; i++)
			s.append(f[i]).append(i < 30 ? "," : "|");
		return s.toString();
	}

	@Test
	public void newerRepliesMoveTheOtherSideStaleOnesAreDroppedAndSilenceIsNotResponding() throws Exception {
		Host.serve();
		Control u = new Control();
		Robots r = Parts.robots();
		u.usrn = 21;
		u.game = 21;
		u.im = 1;
		u.cwait = 2;
		// Field 9 of this side's own line is asserted to carry 12, the index of the player marked
		// here.
		r.with[12] = true;
		conection c = new conection(u, r);
		Socket other = new Socket("match.server.example", 7667);
		PrintWriter out = new PrintWriter(other.getOutputStream(), true);
		BufferedReader in = new BufferedReader(new InputStreamReader(other.getInputStream()));
		// With nothing sent yet, myd keeps ticking while cwait stays at 2.
		Host.until(() -> u.myd > 5);
		assertEquals("waiting while the other sends nothing", 2, u.cwait);

		// Sequence 10 carries field 2 = 3, which shows up in u.dir[0], and field 28 = 7, which
		// shows up in r.min.
		out.println(line(22, 21, 10, 1, 1, 2, 3, 28, 7));
		String mine = in.readLine();
		assertFalse("the other player has sent", mine.startsWith("nada"));
		assertEquals("the held player", 12, c.getvalue(mine, 9));
		// Waiting two more ticks after urd reaches 10 leaves time for the reply's values to be
		// applied before they are checked.
		Host.until(() -> u.urd == 10);
		int applied = u.myd;
		Host.until(() -> u.myd > applied + 2);
		assertEquals(0, u.cwait);
		assertEquals("the other side's heading", 3, u.dir[0]);
		assertEquals(7, r.min);

		// Sequence 5 is lower than the 10 already taken, so urd stays 10 and dir[0] keeps 3.
		out.println(line(22, 21, 5, 1, 1, 2, 6));
		in.readLine();
		int seen = u.myd;
		Host.until(() -> u.myd > seen + 5);
		assertEquals(10, u.urd);
		assertEquals("a stale reply is dropped", 3, u.dir[0]);

		other.close();
		// Closing the other's socket drives cwait to 7.
		Host.until(() -> u.cwait == 7);
		c.kill();
	}

	/**
	 * im is left unset here, unlike the 1 in the first test, and the other side's field 9 marks
	 * player 13 in r.with.
	 */
	@Test
	public void theFirstPlayerTakesTheOtherSidesHolderAndALinkTheServerDropsEnds() throws Exception {
		Host.serve();
		Control u = new Control();
		Robots r = Parts.robots();
		u.usrn = 31;
		u.game = 31;
		u.cwait = 2;
		conection c = new conection(u, r);
		Socket other = new Socket("match.server.example", 7667);
		new PrintWriter(other.getOutputStream(), true).println(line(32, 31, 10, 9, 13));
		Host.until(() -> u.urd == 10);
		int seen = u.myd;
		Host.until(() -> u.myd > seen + 2);
		assertTrue("the other side's holder", r.with[13]);

		Host.dropMatchLinks();
		// Once the server side closes its links, the link's cont thread is expected to end.
		Host.until(() -> !c.cont.isAlive());
		other.close();
	}
}
