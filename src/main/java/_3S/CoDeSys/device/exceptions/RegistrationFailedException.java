package _3S.CoDeSys.device.exceptions;

/**
 * The device rejected the client's registration. No DeviceException, so that
 * it becomes an error state.
 */
public class RegistrationFailedException extends RuntimeException {

	/**
	 * Creates the exception.
	 * @param textKey The key of the text that tells the reason; it is the message.
	 */
	public RegistrationFailedException(String textKey) {
		super(textKey);
	}
}
