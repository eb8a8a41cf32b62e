package common;

/**
 * Thrown when a call does not fit the current state.
 */
public class InvalidStateException extends RuntimeException {

	/**
	 * Creates the exception.
	 * @param message The reason.
	 */
	public InvalidStateException(String message) {
		super(message);
	}
}
