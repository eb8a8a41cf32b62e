package _3S.CoDeSys.state.target;

import common.InvalidStateException;

import _3S.CoDeSys.state.PeriodicTimer;
import _3S.CoDeSys.WebVisu.IntCallback;

/**
 * Base class of VisuOnTarget state that is using a timer to perform some action.
 */
abstract public class TimedState extends BaseState implements IntCallback {
	
	/**
	 * The timer object.
	 */
	private final PeriodicTimer timer;
	
	
	/**
	 * Set to true if the timer object was stopped and must not be reused;
	 * otherwise, false.
	 */
	private boolean stopped;
	
	/**
	 * Id passed to the timer and expected in the callback.
	 */
	private static final int TIMER_ID = 123;
	
	
		
	/**
	 * Initializes a new instance of the <code>TimedState</code> class.
	 * @param context The Visu context.
	 */
	public TimedState(VisuContext context) {
		super(context);
		this.stopped = false;
		// timerPeriod() runs here, before subclass fields are initialized, so an override must
		// return a value that does not depend on its own instance fields.
		this.timer = new PeriodicTimer(this, timerPeriod(), TIMER_ID, false);
	}

	/**
	 * To be implemented by derived state to define the tick action.
	 */
	protected abstract void onTick();
	
	/**
	 * Starts the timer.
	 */
	protected void startTimer() {
		// A stopped timer has been terminated, so each state instance can run its timer at most
		// once; polling again needs a new state object.
		if (stopped)
			throw new InvalidStateException("Cannot reuse a stopped timer");
		
		this.timer.start();
		this.timer.activate();
	}

	/**
	 * Stops the timer.
	 */
	protected void stopTimer() {
		this.timer.deactivate();
		this.timer.terminate();
		// Set after terminating, so any later startTimer call fails instead of reusing the timer.
		stopped = true;
	}


	/**
	 * The timer period in milliseconds.
	 * @return the timer period as int value.
	 */
	protected int timerPeriod() {
		return 100;
	}
	

	@Override
	public void fire(int id) {
		switch(id) {
		// Ids other than TIMER_ID are ignored.
		case TIMER_ID:
			onTick();
			break;
		}
	}

}
