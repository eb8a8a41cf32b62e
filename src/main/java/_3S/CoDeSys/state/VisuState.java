package _3S.CoDeSys.state;

import _3S.CoDeSys.WebVisu.model.ClientId;
import _3S.CoDeSys.WebVisu.model.ResultHolder;

/**
 * A state of the visualization client's connection.
 */
public abstract class VisuState {

	private final StateContextBase context;

	/**
	 * Initializes a new state.
	 * @param context The context that holds the state.
	 */
	protected VisuState(StateContextBase context) {
		this.context = context;
	}

	/**
	 * Returns the context.
	 * @return the context that holds the state.
	 */
	protected final StateContextBase getStateContext() {
		return context;
	}

	/**
	 * Connects to the device.
	 * @return the next state.
	 */
	public abstract VisuState connect();

	/**
	 * Disconnects from the device.
	 * @return the next state.
	 */
	public abstract VisuState disconnect();

	/**
	 * Returns the kind of this state.
	 * @return the kind.
	 */
	public abstract StateKind getStateKind();

	/**
	 * Returns the registered client's id.
	 * @return the id.
	 */
	public abstract ClientId getClientId();

	/**
	 * Returns the error message of an error state.
	 * @return the message, or null.
	 */
	public abstract String getErrorMessage();

	/**
	 * Returns the error code of an error state.
	 * @return the code, or ErrorCode.None.
	 */
	public abstract ErrorCode getErrorCode();

	/**
	 * Tells whether the client is registered at the device.
	 * @return true if registered.
	 */
	public abstract boolean isClientRegistered();

	/**
	 * Tells whether sendGetPaintData may be called.
	 * @return true if paint data can be requested.
	 */
	public abstract boolean canSendPaintData();

	/**
	 * Requests the next part of the paint data.
	 * @param e The user's input since the last paint request.
	 * @param stateResult Takes the next state.
	 * @return the paint data once the transfer is finished; otherwise, null.
	 */
	public abstract SendResult sendGetPaintData(VisuEvent e, ResultHolder<VisuState> stateResult);

	/**
	 * Tells whether no paint transfer is pending.
	 * @return true if the last transfer is finished.
	 */
	public abstract boolean sendGetPaintDataFinished();

	/**
	 * Tells whether postEvent may be called.
	 * @return true if events can be posted.
	 */
	public abstract boolean isPostEventSupported();

	/**
	 * Posts an event to the device.
	 * @param e The event.
	 * @return the next state.
	 */
	public abstract VisuState postEvent(VisuEvent e);
}
