package _3S.CoDeSys.WebVisu;

import static org.junit.jupiter.api.Assertions.*;
import static _3S.CoDeSys.state.target.StateRulesTest.waitFor;

import java.applet.AppletStub;
import java.awt.event.MouseEvent;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

import _3S.CoDeSys.state.ErrorCode;
import _3S.CoDeSys.state.StateKind;
import _3S.CoDeSys.state.target.StateRulesTest;

/**
 * The client's jobs through WebVisu.
 */
public class WebVisuTest {

	/**
	 * A WebVisu of the visualization Visu1 whose code base is the port on this machine, before init.
	 */
	private static WebVisu visu(int port) throws Exception {
		URL codeBase = new URL("http://127.0.0.1:" + port + "/");
		WebVisu visu = new WebVisu();
		visu.setSize(300, 200);
		// The proxy answers getCodeBase with the local URL and every other stub call with Visu1,
		// so getParameter("VISU") names the applet Visu1.
		visu.setStub((AppletStub)Proxy.newProxyInstance(AppletStub.class.getClassLoader(), new Class<?>[] { AppletStub.class },
				(proxy, method, args) -> "getCodeBase".equals(method.getName()) ? codeBase : "Visu1"));
		return visu;
	}

	private static int freePort() throws Exception {
		// Port 0 lets the system pick a free port; the socket closes before the port is returned,
		// so another process can take it.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@Test
	void registersPaintsSendsClicksAndUnregisters() throws Exception {
		int port = freePort();
		String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		Process device = new ProcessBuilder(java, "stubs/DeviceStandIn.java", "" + port, "1", "Visu1")
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		try {
			waitFor(() -> {
				try (Socket socket = new Socket("127.0.0.1", port)) {
					return true;
				} catch (Exception ex) {
					return false;
				}
			});
			WebVisu first = visu(port);
			first.init();
			first.start();
			waitFor(() -> first.paintData.contains("visualization Visu1"));
			// A right click opens the console and is no click for the device.
			first.dispatchEvent(new MouseEvent(first, MouseEvent.MOUSE_PRESSED, 0, 0, 56, 78, 1, false, MouseEvent.BUTTON3));
			assertTrue(((ConsoleFrame)Globals.traceSink).isVisible());
			first.dispatchEvent(new MouseEvent(first, MouseEvent.MOUSE_PRESSED, 0, 0, 12, 34, 1, false, MouseEvent.BUTTON1));
			waitFor(() -> first.paintData.contains("clicks 1 last click 12,34"));
			first.stop();
			// A second applet on the same device must register and paint again after the first one
			// stopped.
			WebVisu second = visu(port);
			second.init();
			second.start();
			waitFor(() -> second.paintData.contains("visualization Visu1"));
			second.stop();
		} finally {
			device.destroy();
		}
	}

	@Test
	void aDeviceErrorWhileRunningRestartsTheClient() throws Exception {
		WebVisu visu = visu(freePort());
		visu.init();
		// Replaces the device that init created, so it must come after init and before start;
		// every PAINT reply is a client error.
		Globals.onlineDevice = StateRulesTest.device(r -> r.startsWith("CHECK") ? "OK true"
				: r.startsWith("REGISTER") ? "OK 5 false" : r.startsWith("PAINT") ? "ERR CLIENT unknown client 5" : "OK");
		visu.start();
		// After the restart the client's own device on the closed port cannot be reached.
		waitFor(() -> StateKind.Error == visu.context.getState().getStateKind());
		assertEquals(ErrorCode.OnlineError, visu.context.getState().getErrorCode());
		visu.stop();
	}
}
