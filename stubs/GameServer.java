import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the game's own servers, which are not here: the match link (7667), the lobby's
 * user list (7669) and chat (7668), and the web pages (80), served from FOLDER. Every answer is
 * made from what the players sent.
 *
 * java GameServer FOLDER
 */
public class GameServer {

	File folder;
	/** GAME, then USRN, to that user's latest match payload. */
	Map<String, Map<String, String>> games = new HashMap<String, Map<String, String>>();
	/** USRN to that user's name, team, attack, speed and defence. */
	Map<String, String[]> users = new TreeMap<String, String[]>();
	/** USRN to the user number that user challenges. */
	Map<String, String> challenges = new HashMap<String, String>();
	List<String> chat = new ArrayList<String>();

	public static void main(String[] args) throws IOException {
		GameServer s = new GameServer();
		s.folder = new File(args[0]).getCanonicalFile();
		s.listen(7667);
		s.listen(7668);
		s.listen(7669);
		s.listen(80);
	}

	void listen(final int port) throws IOException {
		final ServerSocket server = new ServerSocket(port);
		new Thread() {
			public void run() {
				while (true) {
					try {
						final Socket link = server.accept();
						new Thread() {
							public void run() {
								serve(port, link);
							}
						}.start();
					} catch (IOException e) {
						return;
					}
				}
			}
		}.start();
	}

	void serve(int port, Socket link) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(link.getInputStream()));
			PrintWriter out = new PrintWriter(link.getOutputStream(), true);
			if (port == 7667)
				match(in, out);
			if (port == 7668)
				out.println(chat(in.readLine()));
			if (port == 7669)
				out.println(users(in.readLine()));
			if (port == 80)
				page(in, link.getOutputStream());
			link.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Answers each "USRN|GAME|PAYLOAD|" line with the other user's latest payload in that game, or
	 * "nada". A link that closes without "sleeping" drops its user's payload.
	 */
	void match(BufferedReader in, PrintWriter out) throws IOException {
		String user = null;
		Map<String, String> game = null;
		String line;
		boolean slept = false;
		try {
			while ((line = in.readLine()) != null) {
				if (line.equals("sleeping")) {
					slept = true;
					break;
				}
				String[] f = line.split("\\|", 3);
				if (f.length < 3)
					continue;
				user = f[0];
				String other = "nada";
				synchronized (games) {
					game = games.get(f[1]);
					if (game == null) {
						game = new HashMap<String, String>();
						games.put(f[1], game);
					}
					game.put(user, f[2]);
					for (Map.Entry<String, String> e : game.entrySet())
						if (!e.getKey().equals(user))
							other = e.getValue();
				}
				try {
					// The round trip of the internet link the game was made for; an answer at once
					// would have each player's links spin the machine.
					Thread.sleep(10);
				} catch (InterruptedException e) {
				}
				out.println(other);
			}
		} finally {
			if (!slept && game != null) {
				synchronized (games) {
					game.remove(user);
				}
			}
		}
	}

	/**
	 * Takes "0" or "USRN|NAME|TEAM|ATTACK|SPEED|DEFENCE|CHALN" and answers the user list with the
	 * challenges made to the asker. CHALN "0" withdraws a challenge and "-1" leaves it.
	 */
	String users(String line) {
		String[] f = (line == null ? "0" : line).split("\\|");
		StringBuilder html = new StringBuilder();
		synchronized (users) {
			if (f.length >= 7) {
				users.put(f[0], new String[] { f[1], f[2], f[3], f[4], f[5] });
				if (f[6].equals("0"))
					challenges.remove(f[0]);
				else if (!f[6].equals("-1"))
					challenges.put(f[0], f[6]);
			}
			for (Map.Entry<String, String[]> e : users.entrySet()) {
				String[] u = e.getValue();
				html.append(u[0] + " (" + e.getKey() + "): " + u[1] + " attack " + u[2] + " speed " + u[3] + " defence " + u[4] + "<br>");
			}
			for (Map.Entry<String, String> c : challenges.entrySet())
				if (f.length >= 7 && c.getValue().equals(f[0]) && users.containsKey(c.getKey()))
					html.append("Challenge from " + users.get(c.getKey())[0] + " (" + c.getKey() + ")<br>");
		}
		return html.toString();
	}

	/**
	 * Takes "0" (a poll) or "NAME|MESSAGE|" and answers the last twenty messages, newest last.
	 */
	String chat(String line) {
		synchronized (chat) {
			if (line != null && !line.equals("0")) {
				String[] f = line.split("\\|");
				chat.add(f[0] + ": " + (f.length > 1 ? f[1] : ""));
				if (chat.size() > 20)
					chat.remove(0);
			}
			return String.join("<br>", chat);
		}
	}

	/**
	 * Answers "GET /PATH" with the file at PATH under the folder, or 404.
	 */
	void page(BufferedReader in, OutputStream out) throws IOException {
		String[] request = ("" + in.readLine()).split(" ");
		String header;
		while ((header = in.readLine()) != null && !header.isEmpty()) {
		}
		File file = new File(folder, request.length > 1 ? request[1] : "").getCanonicalFile();
		if (file.isFile() && file.getPath().startsWith(folder.getPath())) {
			byte[] body = Files.readAllBytes(file.toPath());
			out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes());
			out.write(body);
		} else
			out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes());
		out.flush();
	}
}
