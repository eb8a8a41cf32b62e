package _3S.CoDeSys.state.target;

import common.InvalidStateException;

import _3S.CoDeSys.device.exceptions.ClientException;
import _3S.CoDeSys.online.request.OnlineRequest;
import _3S.CoDeSys.state.ErrorId;
import _3S.CoDeSys.state.StateKind;
import _3S.CoDeSys.state.VisuState;
import _3S.CoDeSys.WebVisu.model.ClientId;

/**
 * VisuOnTarget state while connecting to the PLC.
 */
public class ConnectingState extends TimedState {
	
	/**
	 * The client id to connect to.
	 */
	private final ClientId visuId;
	
	/**
	 * True while the timer callback is running to avoid double processing.
	 */
	private boolean onTickRunning;
	
	/**
	 * True if a disconnect was requested while connecting.
	 */
	private boolean disconnectRequested;
	
	
	/**
	 * Creates a new connecting state.
	 * @param context The Visu context.
	 * @param id The registered client id.
	 */
	public ConnectingState(VisuContext context, ClientId id) {
		super(context);
		
		// Ids at or above ErrorRangeStart are error codes, not clients; checked only when
		// assertions are enabled.
		assert id.isLessThan(ErrorId.ErrorRangeStart.toClientId());
		this.visuId = id;
		// Polling starts at once and runs until the query succeeds or a non-client error occurs.
		startTimer();
	}
	
	@Override
	public BaseState connect() {
		throw new InvalidStateException("The method Connect must not be called on the VisuOnTargetConnectingState");
	}
	
	@Override
	public VisuState disconnect() {
		stopPolling();
		// Read by onTick, which then goes Offline instead of Running; this also covers a tick
		// already in progress.
		this.disconnectRequested = true;
		return super.disconnect();
	}
	
	@Override
	public boolean isClientRegistered() {
		return true;
	}
	
	@Override
	public StateKind getStateKind() {
		return StateKind.RegisteringInVisualization;
	}

	@Override
	public ClientId getClientId() {
		return visuId;
	}
	
	@Override
	protected void onTick() {
		
		// Re-entry guard: a tick arriving while the previous one still runs is dropped.
		if (onTickRunning)
			return;
		
		try {
			onTickRunning = true;
			
			try {
				OnlineRequest request = new OnlineRequest(getContext().getOnlineDevice());
				
				// Query the registered client; a ClientException keeps the polling going.
				request.queryClient(visuId.getValue());
				
				// Stopped before the state switch so this state cannot tick again.
				stopPolling();
				
				// Switch to the running state unless a disconnect was requested.
				if (disconnectRequested) {
					getContext().setState(new OfflineState(getContext()));
				} else {
					getContext().setState(new RunningState(getContext(), visuId));
				}
			} catch (ClientException exception) {
			} catch (RuntimeException ex) {
				// Any other runtime error ends polling; a pending disconnect still takes
				// precedence over the error state.
				stopPolling();
				if (disconnectRequested) {
					getContext().setState(new OfflineState(getContext()));
				} else {
					getContext().setState(toErrorState(ex));
				}
			}
		} finally {
			onTickRunning = false;
		}
	}

	
	private void stopPolling() {
		stopTimer();
	}

}
