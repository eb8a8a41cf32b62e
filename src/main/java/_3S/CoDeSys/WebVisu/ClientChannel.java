package _3S.CoDeSys.WebVisu;

/**
 * Client communication channel.
 */
public interface ClientChannel {
	
	/**
	 * Sends a request.
	 * @param request The request data.
	 */
	public void send(String request);

	/**
	 * Returns the channel's callback.
	 * @return <code>IntCallback</code> instance
	 */
	public IntCallback open();
}
