package _3S.CoDeSys.online.request;

import java.awt.Dimension;
import java.awt.Point;

import _3S.CoDeSys.device.exceptions.ClientException;
import _3S.CoDeSys.device.exceptions.DemoModeException;
import _3S.CoDeSys.device.exceptions.DeviceException;
import _3S.CoDeSys.device.online.OnlineDevice;
import _3S.CoDeSys.state.PaintSession;
import _3S.CoDeSys.state.SendResult;
import _3S.CoDeSys.state.VisuEvent;
import _3S.CoDeSys.WebVisu.Globals;
import _3S.CoDeSys.WebVisu.TraceSink;
import _3S.CoDeSys.WebVisu.VisuInfo;
import _3S.CoDeSys.WebVisu.model.ClientId;
import _3S.CoDeSys.WebVisu.model.ResultHolder;

/**
 * The requests of the visualization client. Each request is one line of words; the reply
 * starts with OK and its values, or with ERR, the error's kind (CLIENT, DEMO or another) and a text.
 */
public class OnlineRequest {

	private final OnlineDevice device;

	/**
	 * Creates the requests.
	 * @param device The device to send them to.
	 */
	public OnlineRequest(OnlineDevice device) {
		this.device = device;
	}

	/**
	 * Asks whether the device holds the visualization.
	 * @param name The visualization's name.
	 * @param visible True if the client is visible.
	 * @return true if the client may register.
	 */
	public boolean checkVisualization(String name, boolean visible) {
		return Boolean.parseBoolean(call("CHECK " + name + " " + visible, TraceSink.MONITOR_REQUEST)[1]);
	}

	/**
	 * Registers a client.
	 * @param info The client's name and size.
	 * @param clientId Takes the id that the device gives.
	 * @return the device's "not supported" flag.
	 */
	public boolean registerClient(VisuInfo info, ClientId clientId) {
		Dimension size = info.getSize();
		String[] reply = call("REGISTER " + info.getName() + " " + size.width + " " + size.height, TraceSink.MONITOR_REQUEST);
		clientId.setValue(Integer.parseInt(reply[1]));
		return Boolean.parseBoolean(reply[2]);
	}

	/**
	 * Asks for the registered client.
	 * @param id The client's id.
	 * @throws ClientException while the device has the client not ready.
	 */
	public void queryClient(int id) {
		call("QUERY " + id, TraceSink.MONITOR_REQUEST);
	}

	/**
	 * Requests the next part of the paint data; the first request of a transfer carries the click.
	 * @param e The client's id and click.
	 * @param session The transfer in progress, or null; takes the transfer to go on with.
	 * @return the paint data when the last part arrived; otherwise, null.
	 */
	public SendResult getPaintData(VisuEvent e, ResultHolder<PaintSession> session) {
		String received = null == session.value ? "" : session.value.getData();
		String request = "PAINT " + e.getClientId().getValue() + " " + received.length();
		int flag = TraceSink.MONITOR_REQUEST;
		Point click = e.getClick();
		// A click is the user's input, traced as a write.
		if (null == session.value && null != click) {
			request += " " + click.x + " " + click.y;
			flag = TraceSink.MONITOR_WRITE;
		}
		// reply: OK, the paint data's whole length, this part
		String[] reply = call(request, flag);
		received += reply[2];
		if (received.length() < Integer.parseInt(reply[1])) {
			session.value = new PaintSession(received);
			return null;
		}
		session.value = null;
		return new SendResult(received);
	}

	/**
	 * Unregisters a client.
	 * @param clientId The client's id.
	 */
	public void unregisterClient(ClientId clientId) {
		call("UNREGISTER " + clientId.getValue(), TraceSink.MONITOR_REQUEST);
	}

	/**
	 * Traces and sends a request and traces its reply.
	 * @return the reply's words: OK and at most two values, the last one with the rest of the reply.
	 */
	private String[] call(String request, int flag) {
		trace(request, flag);
		String reply = device.send(request);
		trace(reply, TraceSink.MONITOR_RESPONSE);
		if (reply.startsWith("ERR CLIENT"))
			throw new ClientException(reply);
		if (reply.startsWith("ERR DEMO"))
			throw new DemoModeException(reply);
		if (!reply.startsWith("OK"))
			throw new DeviceException(reply);
		return reply.split(" ", 3);
	}

	/**
	 * Writes to the trace sink once there is one.
	 */
	private static void trace(String text, int flag) {
		if (null != Globals.traceSink)
			Globals.traceSink.write(text, flag);
	}
}
