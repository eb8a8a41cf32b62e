package _3S.CoDeSys.state;

import _3S.CoDeSys.WebVisu.IntCallback;

/**
 * Calls <code>callback.fire(id)</code> every period on its own daemon thread while it is active.
 */
public class PeriodicTimer implements Runnable {

	private final IntCallback callback;

	private final int periodMs;

	private final int id;

	private final Thread thread;

	private volatile boolean active;

	/**
	 * Set by terminate; the thread ends at its next wake-up.
	 */
	private volatile boolean terminated;

	/**
	 * Creates the timer; start() starts its thread.
	 * @param callback The callback to fire.
	 * @param periodMs The period in milliseconds.
	 * @param id The id passed to the callback.
	 * @param active True if the callback fires before activate() is called.
	 */
	public PeriodicTimer(IntCallback callback, int periodMs, int id, boolean active) {
		this.callback = callback;
		this.periodMs = periodMs;
		this.id = id;
		this.active = active;
		this.thread = new Thread(this, "PeriodicTimer " + id);
		this.thread.setDaemon(true);
	}

	/**
	 * Starts the timer's thread.
	 */
	public void start() {
		thread.start();
	}

	/**
	 * Lets the callback fire.
	 */
	public void activate() {
		active = true;
	}

	/**
	 * Stops the callback from firing.
	 */
	public void deactivate() {
		active = false;
	}

	/**
	 * Ends the timer's thread; may be called from inside the callback.
	 */
	public void terminate() {
		terminated = true;
	}

	@Override
	public void run() {
		while (!terminated) {
			try {
				Thread.sleep(periodMs);
			} catch (InterruptedException ex) {
				return;
			}
			if (active && !terminated)
				callback.fire(id);
		}
	}
}
