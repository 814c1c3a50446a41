package netscape.javascript;

import java.applet.Applet;

/**
 * Stand-in for the browser's JavaScript bridge: the page the applet ran in is not here, so each
 * script the applet hands the page is printed on standard output as "page: SCRIPT".
 */
public class JSObject {

	public static JSObject getWindow(Applet applet) {
		return new JSObject();
	}

	public Object eval(String script) {
		System.out.println("page: " + script);
		return null;
	}
}
