package _3S.CoDeSys.WebVisu;

/**
 * Receives int values; the shared instance is Globals.handler.
 */
public interface IntHandler {
	/**
	 * Handles the given value.
	 * @param state New value.
	 */
	abstract public void handle(int state);
}
