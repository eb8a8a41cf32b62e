package _3S.CoDeSys.state;

/**
 * A paint transfer in progress; the device goes on where the data received so far ends.
 */
public class PaintSession {

	private final String data;

	/**
	 * Creates the session.
	 * @param data The paint data received so far.
	 */
	public PaintSession(String data) {
		this.data = data;
	}

	/**
	 * Returns the paint data received so far.
	 * @return the data.
	 */
	public String getData() {
		return data;
	}
}
