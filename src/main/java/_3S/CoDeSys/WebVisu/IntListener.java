package _3S.CoDeSys.WebVisu;

/**
 * Holds a single int value; the shared instance is Globals.listener.
 */
public interface IntListener {
	
	/**
	 * Sets the value.
	 * @param state New value.
	 */
	abstract public void setValue(int state);
	
	/**
	 * Returns the value.
	 * @return the value.
	 */
	abstract public int getValue();
}
