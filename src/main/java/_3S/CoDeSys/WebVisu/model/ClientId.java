package _3S.CoDeSys.WebVisu.model;

/**
 * The id that the device gives a registered client; an unsigned int.
 */
public class ClientId {

	private int value;

	/**
	 * Creates the id.
	 * @param value The id's value.
	 */
	public ClientId(int value) {
		this.value = value;
	}

	/**
	 * Returns the value.
	 * @return the value.
	 */
	public int getValue() {
		return value;
	}

	/**
	 * Sets the value.
	 * @param value New value.
	 */
	public void setValue(int value) {
		this.value = value;
	}

	/**
	 * Compares both ids as unsigned values.
	 * @param other The id to compare with.
	 * @return true if this id is less than the other.
	 */
	public boolean isLessThan(ClientId other) {
		return Integer.compareUnsigned(value, other.value) < 0;
	}
}
