package _3S.CoDeSys.WebVisu;

import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import _3S.CoDeSys.device.online.OnlineDevice;
import _3S.CoDeSys.state.PeriodicTimer;
import _3S.CoDeSys.state.SendResult;
import _3S.CoDeSys.state.StateKind;
import _3S.CoDeSys.state.VisuEvent;
import _3S.CoDeSys.state.VisuState;
import _3S.CoDeSys.state.target.VisuContext;
import _3S.CoDeSys.WebVisu.model.ResultHolder;

/**
 * The visualization client: registers at the controller's web server, requests the paint data
 * while it runs and paints it. The applet parameter VISU names the visualization.
 */
public class WebVisu extends Applet implements VisuInfo, IntCallback {

	/**
	 * Period of the paint requests in milliseconds.
	 */
	private static final int PAINT_PERIOD = 100;

	private static final int TIMEOUT = 5000;

	private static final String VERSION = "1.0";

	private static final int LINE_HEIGHT = 15;

	/**
	 * The state context; a new one on each init.
	 */
	VisuContext context;

	private PeriodicTimer paintTimer;

	private volatile boolean running;

	/**
	 * Position of a left click that is not yet sent; null if there is none.
	 */
	private volatile Point click;

	/**
	 * Paint data of the last finished transfer.
	 */
	volatile String paintData = "";

	/**
	 * Creates the client; init() prepares it.
	 */
	public WebVisu() {
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if (MouseEvent.BUTTON1 == e.getButton())
					click = e.getPoint();
				else if (MouseEvent.BUTTON3 == e.getButton())
					Globals.traceSink.setWindowVisible(true);
			}
		});
	}

	@Override
	public void init() {
		setName(getParameter("VISU"));
		Globals.visuInfo = this;
		Globals.onlineDevice = new OnlineDevice(getUrl(), getTimeout());
		// One console for all restarts.
		if (null == Globals.traceSink)
			Globals.traceSink = new ConsoleFrame(false);
		context = new VisuContext();
		context.setWebVisu(this);
	}

	@Override
	public void start() {
		running = true;
		context.setState(context.getState().connect());
		paintTimer = new PeriodicTimer(this, PAINT_PERIOD, 0, true);
		paintTimer.start();
	}

	@Override
	public void stop() {
		running = false;
		paintTimer.terminate();
		context.setState(context.getState().disconnect());
	}

	/**
	 * Paint timer tick: requests the next part of the paint data and repaints.
	 */
	@Override
	public void fire(int id) {
		VisuState state = context.getState();
		if (state.canSendPaintData()) {
			Point sentClick = null;
			// A click goes with the first request of a transfer.
			if (state.sendGetPaintDataFinished()) {
				sentClick = click;
				click = null;
			}
			// Stays null when the state restarted this client, so the new context's state is kept.
			ResultHolder<VisuState> stateResult = new ResultHolder<VisuState>(null);
			SendResult result = state.sendGetPaintData(new VisuEvent(state.getClientId(), sentClick), stateResult);
			if (null != stateResult.value)
				context.setState(stateResult.value);
			if (null != result)
				paintData = result.getPaintData();
		}
		repaint();
	}

	@Override
	public void paint(Graphics g) {
		VisuState state = context.getState();
		int y = LINE_HEIGHT;
		g.drawString(state.getStateKind().toString(), 5, y);
		if (StateKind.Error == state.getStateKind())
			g.drawString(state.getErrorCode() + ": " + state.getErrorMessage(), 5, y += LINE_HEIGHT);
		for (String line : paintData.split("\n"))
			g.drawString(line, 5, y += LINE_HEIGHT);
	}

	@Override
	public String getUrl() {
		return getCodeBase().toString();
	}

	@Override
	public String getPath() {
		return getCodeBase().getPath();
	}

	@Override
	public int getPort() {
		return getCodeBase().getPort();
	}

	@Override
	public String getVersion() {
		return VERSION;
	}

	@Override
	public int getTimeout() {
		return TIMEOUT;
	}

	@Override
	public boolean isRunning() {
		return running;
	}
}
