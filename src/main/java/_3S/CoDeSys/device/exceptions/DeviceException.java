package _3S.CoDeSys.device.exceptions;

/**
 * Base of the errors that the device reports.
 */
public class DeviceException extends RuntimeException {

	/**
	 * Creates the exception.
	 * @param message The device's error text.
	 */
	public DeviceException(String message) {
		super(message);
	}
}
