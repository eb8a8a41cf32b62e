package _3S.CoDeSys.device.online;

import _3S.CoDeSys.device.exceptions.DeviceException;

/**
 * The device cannot be reached.
 */
public class OnlineException extends DeviceException {

	/**
	 * Creates the exception.
	 * @param message The reason.
	 */
	public OnlineException(String message) {
		super(message);
	}
}
