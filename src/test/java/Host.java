import static org.junit.Assert.fail;

import java.awt.Event;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs Socca in the stand-in browser as a player starts it, presses its keys and reads what it
 * hands the page. Needs a display.
 */
class Host {
	static final ByteArrayOutputStream PAGE = new ByteArrayOutputStream();
	static boolean serving;
	static final List<Socket> MATCH_LINKS = new ArrayList<Socket>();

	static {
		final PrintStream out = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) {
				out.write(b);
				synchronized (PAGE) {
					PAGE.write(b);
				}
			}
		}, true));
	}

	Browser b;
	Socca s;

	/** Loads the applet with the shipped cup and waits for its "Click Here to Start". */
	Host() throws Exception {
		b = Browser.open("target/classes/", "cup=spring.txt");
		s = (Socca) b.applet;
		until(() -> s.loaded);
	}

	/** Starts the game servers' stand-in on this machine, once, keeping its match links. */
	static synchronized void serve() throws Exception {
		if (!serving) {
			GameServer s = new GameServer() {
				void serve(int port, Socket link) {
					if (port == 7667)
						synchronized (MATCH_LINKS) {
							MATCH_LINKS.add(link);
						}
					super.serve(port, link);
				}
			};
			s.folder = new File("target/classes").getCanonicalFile();
			for (int port : new int[] { 7667, 7668, 7669, 80 })
				s.listen(port);
		}
		serving = true;
	}

	/** Closes every match link on the server's side, as a server that drops its players. */
	static void dropMatchLinks() throws Exception {
		synchronized (MATCH_LINKS) {
			for (Socket link : MATCH_LINKS)
				link.close();
		}
	}

	static String page() {
		synchronized (PAGE) {
			return PAGE.toString();
		}
	}

	/** Clicks to start, skips the intro and waits for the title menu. */
	Host title() {
		s.mouseDown(null, 0, 0);
		until(() -> s.fase == -1);
		key(10);
		until(() -> s.fase == -3 && s.o.mbg != null);
		return this;
	}

	/**
	 * Waits for the end of a frame, with the mouse moved off the window: the game thread reads a
	 * key while it draws and clears it after, so a key pressed then would be lost.
	 */
	void sync() {
		s.mouseMove(null, -1, -1);
		long end = System.currentTimeMillis() + 5000;
		while (s.u.mmove && System.currentTimeMillis() < end)
			Thread.onSpinWait();
	}

	void key(int k) {
		sync();
		s.ikeyDown(k);
		sleep(150);
		s.ikeyUp(k);
		sleep(100);
	}

	void keys(int k, int n) {
		for (int i = 0; i < n; i++)
			key(k);
	}

	/** Clicks until done. */
	void click(int x, int y, BooleanSupplier done) {
		until(() -> {
			if (!done.getAsBoolean()) {
				sync();
				s.mouseMove(null, x, y);
				s.mouseDown(null, x, y);
				sleep(150);
			}
			return done.getAsBoolean();
		});
	}

	/** Presses Enter in the match until the pause menu opens; it stays shut while a ball is out. */
	void pause() {
		until(() -> {
			if (s.fase == 0)
				key(10);
			return s.fase == 3;
		});
	}

	/** From the title: Practice Game, the player's team, the computer's team, kick-off. */
	void practice(int next) {
		until(() -> s.fase == -3 && s.o.fase == 0);
		s.o.selected = 1;
		key(10);
		key(10);
		keys(Event.RIGHT, next);
		key(10);
		startMatch();
	}

	/** Waits for the match and resumes it from the pause menu that opens at the start. */
	void startMatch() {
		until(() -> s.fase == 3);
		key(10);
		until(() -> s.fase == 0);
	}

	/**
	 * Moves the clock to the last seconds of the match and waits for the result screen.
	 */
	void toFullTime() {
		play(() -> {
			if (s.r.min < 89) {
				s.r.min = 89;
				s.r.sec = 55;
			}
			return s.fase == 4;
		});
	}

	/**
	 * Plays until done: shoot for the kick-offs and restarts that wait for the player, and Enter
	 * to resume from the pause menu that opens at half time.
	 */
	void play(BooleanSupplier done) {
		until(() -> {
			if (done.getAsBoolean())
				return true;
			key(s.fase == 3 ? 10 : 'x');
			return false;
		});
	}

	String call(String line) {
		return b.call(line);
	}

	void close() {
		s.stop();
		b.frame.dispose();
	}

	static void until(BooleanSupplier c) {
		long end = System.currentTimeMillis() + 60000;
		while (!c.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			sleep(20);
		}
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}
}
