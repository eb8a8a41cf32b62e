/*
 * Trace target: messages carry one of the bit flags below, and the window's visibility can be
 * switched.
 */
package _3S.CoDeSys.WebVisu;

public interface TraceSink {
	
	public static final int NONE = 0x0;
	
	public static final int MONITOR_REQUEST = 0x1;
	public static final int MONITOR_RESPONSE = 0x2;
	public static final int MONITOR_WRITE = 0x4;
	
	public void write(String message,int flag);
	
	public void setWindowVisible(boolean visible);

}
