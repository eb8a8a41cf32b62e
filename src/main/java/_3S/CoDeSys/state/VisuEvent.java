package _3S.CoDeSys.state;

import java.awt.Point;

import _3S.CoDeSys.WebVisu.model.ClientId;

/**
 * The user's input for one paint request.
 */
public class VisuEvent {

	private final ClientId clientId;

	/**
	 * Position of a left click since the last paint request; null if there was none.
	 */
	private final Point click;

	/**
	 * Creates the event.
	 * @param clientId The client's id.
	 * @param click The position of the click, or null.
	 */
	public VisuEvent(ClientId clientId, Point click) {
		this.clientId = clientId;
		this.click = click;
	}

	/**
	 * Returns the client's id.
	 * @return the id.
	 */
	public ClientId getClientId() {
		return clientId;
	}

	/**
	 * Returns the position of the click.
	 * @return the position, or null.
	 */
	public Point getClick() {
		return click;
	}
}
