/*
 * Callback invoked with an int id; TimedState uses it for timer ticks.
 */
package _3S.CoDeSys.WebVisu;

public interface IntCallback {
	abstract public void fire(int id);
}
