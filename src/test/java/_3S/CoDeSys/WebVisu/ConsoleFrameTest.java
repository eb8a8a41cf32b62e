/*
 * Drives a ConsoleFrame set as the global trace sink through its buttons, sends paint requests
 * through an OnlineRequest on a fake device, and reads the text area to see which traced lines
 * were kept. The fake's reply "OK 10 paint data" announces ten characters and carries the ten of
 * "paint data", so each getPaintData call finishes in one request and traces one request and one
 * response.
 */
package _3S.CoDeSys.WebVisu;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

import _3S.CoDeSys.online.request.OnlineRequest;
import _3S.CoDeSys.state.PaintSession;
import _3S.CoDeSys.state.VisuEvent;
import _3S.CoDeSys.state.target.StateRulesTest;
import _3S.CoDeSys.WebVisu.model.ClientId;
import _3S.CoDeSys.WebVisu.model.ResultHolder;

/**
 * The trace console, through its own controls, fed by the client's requests.
 */
public class ConsoleFrameTest {

	/**
	 * The first component of the type, and with the text if one is given.
	 */
	private static <T extends Component> T find(Container container, Class<T> type, String text) {
		// Searches depth first, a component before its later siblings; a text filter casts to
		// AbstractButton, so it suits button types only, and null comes back when nothing matches.
		for (Component component : container.getComponents()) {
			if (type.isInstance(component) && (null == text || text.equals(((AbstractButton)component).getText())))
				return type.cast(component);
			T found = component instanceof Container ? find((Container)component, type, text) : null;
			if (null != found)
				return found;
		}
		return null;
	}

	@Test
	void keepsTheTickedKindsWhileStartedAndShowsThemOnStop() {
		ConsoleFrame console = new ConsoleFrame(false);
		Globals.traceSink = console;
		OnlineRequest request = new OnlineRequest(StateRulesTest.device(r -> "OK 10 paint data"));
		VisuEvent click = new VisuEvent(new ClientId(7), new Point(3, 4));
		VisuEvent noClick = new VisuEvent(new ClientId(7), null);
		find(console, AbstractButton.class, "Monitor update request").doClick();
		find(console, AbstractButton.class, "Monitor update response").doClick();
		// Sent before Start, so neither line of this exchange appears in the expected log.
		request.getPaintData(noClick, new ResultHolder<PaintSession>(null));
		AbstractButton startStop = find(console, AbstractButton.class, "Start");
		startStop.doClick();
		// The click makes this request a write, which is not yet ticked, so only its response is
		// kept; the next call's PAINT 7 0 is an update request and is kept.
		request.getPaintData(click, new ResultHolder<PaintSession>(null));
		request.getPaintData(noClick, new ResultHolder<PaintSession>(null));
		find(console, AbstractButton.class, "Monitor write request").doClick();
		find(console, AbstractButton.class, "Monitor update request").doClick();
		// Now write is ticked and update request is not: PAINT 7 0 3 4 is kept, the following
		// PAINT 7 0 is dropped, and every response stays.
		request.getPaintData(click, new ResultHolder<PaintSession>(null));
		request.getPaintData(noClick, new ResultHolder<PaintSession>(null));
		JTextArea log = find(console, JTextArea.class, null);
		assertEquals("", log.getText());
		startStop.doClick();
		assertEquals("OK 10 paint data\nPAINT 7 0\nOK 10 paint data\nPAINT 7 0 3 4\nOK 10 paint data\nOK 10 paint data",
				log.getText());
		find(console, AbstractButton.class, "Clear list").doClick();
		assertEquals("", log.getText());
	}
}
