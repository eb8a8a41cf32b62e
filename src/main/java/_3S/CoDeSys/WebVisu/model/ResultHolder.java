package _3S.CoDeSys.WebVisu.model;

/**
 * Carries a value into a call and a result out of it.
 * @param <T> The type of the value.
 */
public class ResultHolder<T> {

	/**
	 * The value.
	 */
	public T value;

	/**
	 * Creates the holder.
	 * @param value The initial value.
	 */
	public ResultHolder(T value) {
		this.value = value;
	}
}
