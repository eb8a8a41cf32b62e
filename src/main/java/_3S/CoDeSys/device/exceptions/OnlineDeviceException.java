package _3S.CoDeSys.device.exceptions;

/**
 * No online device is at hand.
 */
public class OnlineDeviceException extends DeviceException {

	/**
	 * Creates the exception.
	 * @param message The error text.
	 */
	public OnlineDeviceException(String message) {
		super(message);
	}
}
