package _3S.CoDeSys.device.exceptions;

/**
 * The device's demo mode has expired.
 */
public class DemoModeException extends DeviceException {

	/**
	 * Creates the exception.
	 * @param message The error text.
	 */
	public DemoModeException(String message) {
		super(message);
	}
}
