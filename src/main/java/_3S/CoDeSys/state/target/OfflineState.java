package _3S.CoDeSys.state.target;

import _3S.CoDeSys.device.exceptions.OnlineDeviceException;
import _3S.CoDeSys.device.online.OnlineDevice;
import _3S.CoDeSys.state.ErrorState;
import _3S.CoDeSys.state.ErrorId;
import _3S.CoDeSys.state.StateKind;
import _3S.CoDeSys.state.VisuState;
import _3S.CoDeSys.WebVisu.Globals;
import _3S.CoDeSys.WebVisu.model.ClientId;

/**
 * Visu state in 'Offline' state.
 */
public class OfflineState extends BaseState {

	
	/**
	 * Initializes a new instance of <code>OfflineState</code>.
	 * @param context The <code>VisuContext</code>.
	 */
	public OfflineState(VisuContext context) {
		super(context);
	}

	@Override
	public VisuState connect() {
		// The device comes from the shared Globals; without it registration cannot start, so this
		// throws instead of returning an error state.
		OnlineDevice online = Globals.onlineDevice;
		if (null == online) {
			// we do not have the opportunity to register at this moment!
			throw new OnlineDeviceException("Could not obtain OnlineDevice");
		}
		
		// Stored on the context before RegisteringState runs, because its requests read the device
		// from there.
		getContext().setOnlineDevice(online);
		try {
			return new RegisteringState(getContext()).connect();
		} catch (RuntimeException e) {
			// Runtime failures while registering become an ErrorState instead of propagating.
			return new ErrorState(getStateContext(), e);
		}
	}

	@Override
	public StateKind getStateKind() {
		return StateKind.Offline;
	}

	@Override
	public ClientId getClientId() {
		return ErrorId.InvalidId.toClientId();
	}

}
