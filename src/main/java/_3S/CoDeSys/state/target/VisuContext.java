package _3S.CoDeSys.state.target;

import common.InvalidStateException;

import _3S.CoDeSys.device.online.OnlineDevice;
import _3S.CoDeSys.state.StateContextBase;
import _3S.CoDeSys.state.VisuState;

/**
 * Visu state context object.
 */
public class VisuContext extends StateContextBase {
	
	/**
	 * Contains the active OnlineDevice object.
	 * While the property is not assigned, an attempt to get the property
	 * will raise an InvalidStateException
	 */
	private OnlineDevice onlineDevice;
	
	@Override
	protected VisuState createInitialState() {
		// Every context starts Offline.
		return new OfflineState(this);
	}

	/**
	 * Returns the current OnlineDevice object. 
	 * @return the current OnlineDevice object.
	 */
	public final OnlineDevice getOnlineDevice() {
		// Assigned by OfflineState.connect; requests issued before that fail here.
		if (this.onlineDevice == null) {
			throw new InvalidStateException("OnlineDevice not yet assigned; probably call from invalid state!");
		}
		return onlineDevice;
	}

	/**
	 * Assigns the current OnlineDevice to the context object.
	 * @param onlineDevice A non null OnlineDevice object.
	 */
	public final void setOnlineDevice(OnlineDevice onlineDevice) {
		// Null is rejected, so once assigned the device stays non-null.
		if (onlineDevice == null)
			throw new NullPointerException("OnlineDevice");
		this.onlineDevice = onlineDevice;
	}
	
}
