/*
 * Stand-in for the browser that hosts the visualization client: it gives the applet its code base
 * and parameters, shows it in a window and stops it when the window is closed.
 * Start: java -cp target/classes stubs/AppletHost.java URL NAME=value...
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import _3S.CoDeSys.WebVisu.WebVisu;

public class AppletHost {

	public static void main(String[] args) throws Exception {
		URL codeBase = new URL(args[0]);
		Map<String, String> parameters = new HashMap<>();
		for (int i = 1; i < args.length; i++) {
			String[] parameter = args[i].split("=", 2);
			parameters.put(parameter[0], parameter[1]);
		}
		WebVisu visu = new WebVisu();
		visu.setStub(new AppletStub() {
			public boolean isActive() {
				return visu.isRunning();
			}

			public URL getDocumentBase() {
				return codeBase;
			}

			public URL getCodeBase() {
				return codeBase;
			}

			public String getParameter(String name) {
				return parameters.get(name);
			}

			public AppletContext getAppletContext() {
				return null;
			}

			public void appletResize(int width, int height) {
				visu.setSize(width, height);
			}
		});
		Frame frame = new Frame("Visualization " + parameters.get("VISU"));
		frame.add(visu);
		frame.setSize(400, 300);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				visu.stop();
				visu.destroy();
				System.exit(0);
			}
		});
		visu.init();
		frame.setVisible(true);
		visu.start();
	}
}
