package _3S.CoDeSys.device.exceptions;

/**
 * The device does not know the client or has it not ready.
 */
public class ClientException extends DeviceException {

	/**
	 * Creates the exception.
	 * @param message The error text.
	 */
	public ClientException(String message) {
		super(message);
	}
}
