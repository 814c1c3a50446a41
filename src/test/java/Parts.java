import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Joins Robots, AI, Control, ReplayData and Output as Socca.superload and Socca.setGame do, on
 * plain images of the sizes the game's art has, and plays frames as Socca's local match does.
 */
class Parts {
	static final int SHIRT = 0xff004080;

	Robots r;
	AI ai = new AI();
	Control u = new Control();
	ReplayData rpd = new ReplayData();
	Output o;
	BufferedImage screen = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
	Graphics g = screen.getGraphics();

	static Image img(int w, int h, int argb) {
		BufferedImage i = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				i.setRGB(x, y, argb);
		return i;
	}

	static Image[] imgs(int n, int w, int h, int argb) {
		Image[] a = new Image[n];
		for (int k = 0; k < n; k++)
			a[k] = img(w, h, argb);
		return a;
	}

	static Graphics screen() {
		return new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB).getGraphics();
	}

	static DataInputStream text(String s) {
		return new DataInputStream(new ByteArrayInputStream(s.getBytes()));
	}

	static DataInputStream file(String name) throws IOException {
		return new DataInputStream(new FileInputStream("src/main/resources/" + name));
	}

	static Robots robots() {
		Image small = img(6, 6, 0xffffffff);
		return new Robots(img(51, 45, 0xffe6e6e6), small, small, small, imgs(16, 45, 50, SHIRT), small, small,
				imgs(9, 45, 50, SHIRT), small, small, small, 200, 150);
	}

	static Output output() {
		Image small = img(8, 8, 0xff28caff);
		return new Output(small, small, small, small, small, small, small, imgs(4, 6, 6, 0xffffffff), small, small,
				small, small, small, small, small, small, small);
	}

	/** A practice match between two teams of the shipped team files. */
	Parts(String team0, String team1) throws IOException {
		r = robots();
		o = output();
		r.setGame(file("teams/" + team0 + ".txt"), 80, 80, 80, file("teams/" + team1 + ".txt"), 70, 70, 70, team1);
	}

	/** One frame of Socca's fase 0: the match, the computer's side, and the replay buffer. */
	void frame() {
		r.playGame(g, r.sz, r.sx, r.sy, u, 0);
		ai.play(u, o.level * 2, r.sx, r.sz, r.sy, r.mdir, r.px, r.pz, r.with, r.focus, r.shoot, r.cnt, r.action,
				r.near, r.att, r.def, r.score);
		if (r.goal != 0 && r.gcnt == 1)
			rpd.gat = 97;
		if (r.cnt == 0)
			rpd.catchframe(r.px, r.pz, r.direct, r.action, r.sx, r.sz, r.sy, r.kx, r.kz, r.ky, r.trick);
	}

	/**
	 * Plays frames as a player who runs right and presses shoot five frames in twenty, so kick-offs
	 * and restarts are taken, until done or for at most the given frames.
	 */
	void play(int frames, java.util.function.BooleanSupplier done) {
		u.move[0] = true;
		u.dir[0] = 0;
		for (int f = 0; f < frames && !done.getAsBoolean(); f++) {
			u.shoot[0] = f % 20 < 5;
			frame();
		}
	}

	/** Counts the screen's pixels of one colour. */
	int count(int rgb) {
		int n = 0;
		for (int y = 0; y < 300; y++)
			for (int x = 0; x < 400; x++)
				if ((screen.getRGB(x, y) & 0xffffff) == rgb)
					n++;
		return n;
	}
}
