package _3S.CoDeSys.state;

/**
 * The paint data of a finished transfer.
 */
public class SendResult {

	private final String paintData;

	/**
	 * Creates the result.
	 * @param paintData The paint data.
	 */
	public SendResult(String paintData) {
		this.paintData = paintData;
	}

	/**
	 * Returns the paint data.
	 * @return the data, one line a drawn item.
	 */
	public String getPaintData() {
		return paintData;
	}
}
