/*
 * State of a registered client: it fetches paint data from the device and keeps a partial paint
 * session between calls until a non-null result ends it. Disconnect unregisters the client,
 * ignoring any failure, and then returns an OfflineState. A DeviceException while painting
 * restarts the WebVisu instead of changing the state.
 */
package _3S.CoDeSys.state.target;

import common.InvalidStateException;

import _3S.CoDeSys.device.exceptions.DeviceException;
import _3S.CoDeSys.online.request.OnlineRequest;
import _3S.CoDeSys.state.VisuEvent;
import _3S.CoDeSys.state.SendResult;
import _3S.CoDeSys.state.PaintSession;
import _3S.CoDeSys.state.StateKind;
import _3S.CoDeSys.state.VisuState;
import _3S.CoDeSys.WebVisu.WebVisu;
import _3S.CoDeSys.WebVisu.model.ClientId;
import _3S.CoDeSys.WebVisu.model.ResultHolder;

/**
 * VisuOnTarget state in state running.
 */
public class RunningState extends BaseState {

	private final ClientId visuId;
	/**
	 * Session carried across sendGetPaintData calls; null means no paint cycle is open, which
	 * sendGetPaintDataFinished reports as true.
	 */
	private PaintSession runningSession = null;

	/**
	 * Initializes a new instance of <code>RunningState</code>.
	 * @param context The <code>VisuContext</code>.
	 * @param clientId The client id of this visu.
	 */
	public RunningState(VisuContext context, ClientId clientId) {
		super(context);
		this.visuId = clientId;
	}
	
	@Override
	public BaseState connect() {
		throw new InvalidStateException("Calling Connect on the VisuOnTargetRunningState is not allowed");
	}
	
	@Override
	public VisuState disconnect() {
		// The client is released first, and its errors are swallowed, so disconnect always goes on
		// to return an OfflineState.
		releaseClient();
		return super.disconnect();
	}
	
	@Override
	public boolean isClientRegistered() {
		return true;
	}
	
	@Override
	public boolean canSendPaintData() {
		return true;
	}
	

	@Override
	public ClientId getClientId() {
		return this.visuId;
	}
	@Override
	public StateKind getStateKind() {
		return StateKind.RegisteredInVisualization;
	}

	@Override
	public SendResult sendGetPaintData(VisuEvent e, ResultHolder<VisuState> stateResult) {
		
		if (null == e)
			throw new NullPointerException("e");
		
		SendResult result = null;
		
		try {
			OnlineRequest request = new OnlineRequest(getContext().getOnlineDevice());
			// The request may replace the session in the holder; a non-null result ends the cycle
			// and clears the session.
			ResultHolder<PaintSession> session = new ResultHolder<PaintSession>(runningSession);
			result = request.getPaintData(e, session);
			
			runningSession = session.value;
			if (null != result)
				runningSession = null;
			stateResult.value = this;
			
		} catch (DeviceException ex) {
			// On a DeviceException the session is dropped, stateResult is left unset, the method
			// returns null, and the visu is restarted.
			runningSession = null;
			restartVisu();
		} catch (RuntimeException ex) {
			runningSession = null;
			// Any other runtime failure becomes the state chosen by toErrorState.
			stateResult.value = toErrorState(ex);
		}
		
		return result;
	}
	
	/**
	 * Restarts visu.
	 */
	private void restartVisu() {
		try {
			// Waits two seconds before restarting; an interrupt only ends the wait early.
			Thread.sleep(2000);
		} catch (InterruptedException ex) {
		}
		
		// restart the WebVisu
		WebVisu visu = getContext().getWebVisu();
		visu.stop();
		visu.init();
		visu.start();
		visu.repaint();
	}
			
	@Override
	public boolean sendGetPaintDataFinished() {
		return runningSession == null;
	}

	/**
	 * Releases the registered client; errors are ignored.
	 */
	private void releaseClient() {
		try {
			OnlineRequest request = new OnlineRequest(getContext().getOnlineDevice());
			request.unregisterClient(this.visuId);
		} catch (Exception exception) {}
	}

}
