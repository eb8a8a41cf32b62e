package _3S.CoDeSys.WebVisu;

/**
 * A unit of work; the shared instance is held in Globals.task.
 */
public interface Task {

	/**
	 * Executes the task.
	 */
	void execute();
}
