package _3S.CoDeSys.state;

import _3S.CoDeSys.WebVisu.VisuInfo;
import _3S.CoDeSys.WebVisu.WebVisu;

/**
 * Holds the current state and the client that it belongs to.
 */
public abstract class StateContextBase {

	/**
	 * The current state; set from the timers' threads too.
	 */
	private volatile VisuState state;

	private WebVisu webVisu;

	/**
	 * Creates the state that a new context starts with.
	 * @return the initial state.
	 */
	protected abstract VisuState createInitialState();

	/**
	 * Returns the current state, at first the initial state.
	 * @return the current state.
	 */
	public VisuState getState() {
		if (null == state)
			state = createInitialState();
		return state;
	}

	/**
	 * Sets the current state.
	 * @param state The new state.
	 */
	public void setState(VisuState state) {
		this.state = state;
	}

	/**
	 * Returns the client.
	 * @return the <code>WebVisu</code>.
	 */
	public WebVisu getWebVisu() {
		return webVisu;
	}

	/**
	 * Sets the client.
	 * @param webVisu The <code>WebVisu</code>.
	 */
	public void setWebVisu(WebVisu webVisu) {
		this.webVisu = webVisu;
	}

	/**
	 * Returns what the client registers with.
	 * @return the client as <code>VisuInfo</code>.
	 */
	public VisuInfo getRegistrationData() {
		return webVisu;
	}
}
