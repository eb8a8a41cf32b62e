package _3S.CoDeSys.state;

import _3S.CoDeSys.WebVisu.model.ClientId;

/**
 * Client ids that are no clients; as unsigned values they lie at or above ErrorRangeStart.
 */
public enum ErrorId {
	InvalidId(0xFFFFFFFF),
	ErrorRangeStart(0xFFFFFF00),
	NoMoreMemory(0xFFFFFF01),
	InvalidApplication(0xFFFFFF02);

	private final int value;

	private ErrorId(int value) {
		this.value = value;
	}

	/**
	 * Returns the id as a client id.
	 * @return a new <code>ClientId</code> with this value.
	 */
	public ClientId toClientId() {
		return new ClientId(value);
	}
}
