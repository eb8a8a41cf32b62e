package _3S.CoDeSys.WebVisu;

import _3S.CoDeSys.device.online.OnlineDevice;

/**
 * Global objects holder.
 */
public final class Globals {
	
	/**
	 * The shared online device.
	 */
	public static OnlineDevice onlineDevice;
	
	/**
	 * The shared Task.
	 */
	public static Task task;
	
	/**
	 * The shared Resolver instance.
	 */
	public static Resolver lookup;
	
	/**
	 * The shared VisuInfo instance.
	 */
	public static VisuInfo visuInfo;
	
	/**
	 * The shared <code>TraceSink</code> instance.
	 */
	public static TraceSink traceSink;
	
	/**
	 * The shared <code>IntHandler</code> instance.
	 */
	public static IntHandler handler;
	
	/**
	 * The shared <code>IntListener</code> instance.
	 */
	public static IntListener listener;
	
	/**
	 * The shared <code>ClientChannel</code> instance.
	 */
	public static ClientChannel channel;

}
