import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the web page and its Java plug-in that hosted the applet. It shows Socca in a
 * 400x300 window, serves its code base from a folder, and reads standard input a line at a time
 * as the page's calls: "METHOD ARG..." calls the applet's public method of that name and number
 * of arguments, and prints what it returns.
 *
 * java Browser CODEBASE_FOLDER [NAME=VALUE ...]
 */
public class Browser implements AppletStub, AppletContext {

	URL base;
	Map<String, String> params = new HashMap<String, String>();
	Applet applet;
	Frame frame;

	public static void main(String[] args) throws Exception {
		String[] params = new String[args.length - 1];
		System.arraycopy(args, 1, params, 0, params.length);
		Browser b = open(args[0], params);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			String out = line.isEmpty() ? null : b.call(line);
			if (out != null)
				System.out.println(out);
		}
	}

	/**
	 * Shows a new Socca from the code base folder with NAME=VALUE parameters, and starts it.
	 */
	public static Browser open(String folder, String... params) throws Exception {
		Browser b = new Browser();
		b.base = new File(folder).toURI().toURL();
		for (String p : params) {
			int eq = p.indexOf('=');
			b.params.put(p.substring(0, eq), p.substring(eq + 1));
		}
		b.applet = new Socca();
		b.applet.setStub(b);
		b.frame = new Frame("Socca");
		b.frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		b.applet.setPreferredSize(new Dimension(400, 300));
		b.frame.add(b.applet);
		b.frame.pack();
		b.frame.setVisible(true);
		b.applet.init();
		b.applet.start();
		b.applet.requestFocus();
		return b;
	}

	/**
	 * Calls the applet's public method named by the first word with the rest of the line as its
	 * arguments; the last argument takes whatever words are left over. A void method prints
	 * nothing.
	 */
	String call(String line) {
		String[] words = line.split("\\s+", 2);
		String rest = words.length > 1 ? words[1] : "";
		for (Method m : applet.getClass().getMethods()) {
			int n = m.getParameterCount();
			String[] parts = n == 0 ? new String[0] : rest.split("\\s+", n);
			if (!m.getName().equals(words[0]) || parts.length != n || (n == 0 && !rest.isEmpty()))
				continue;
			Object[] values = new Object[n];
			try {
				for (int i = 0; i < n; i++)
					values[i] = m.getParameterTypes()[i] == int.class ? (Object) Integer.valueOf(parts[i]) : parts[i];
				Object r = m.invoke(applet, values);
				return m.getReturnType() == void.class ? null : String.valueOf(r);
			} catch (Exception e) {
				return "error: " + e;
			}
		}
		return "no method " + line;
	}

	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return base;
	}

	public URL getCodeBase() {
		return base;
	}

	public String getParameter(String name) {
		return params.get(name);
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
	}

	public AudioClip getAudioClip(URL url) {
		return Applet.newAudioClip(url);
	}

	public Image getImage(URL url) {
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	public Applet getApplet(String name) {
		return null;
	}

	public Enumeration<Applet> getApplets() {
		return Collections.emptyEnumeration();
	}

	public void showDocument(URL url) {
	}

	public void showDocument(URL url, String target) {
	}

	public void showStatus(String status) {
	}

	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator<String> getStreamKeys() {
		return null;
	}
}
