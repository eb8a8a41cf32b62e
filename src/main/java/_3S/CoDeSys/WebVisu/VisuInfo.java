/*
 * Read-only description of a visualization: location, name, size, URL, version, port, timeout and
 * status flags.
 */
package _3S.CoDeSys.WebVisu;

import java.awt.Dimension;

/**
 * Visu info.
 */
public interface VisuInfo {
	String getPath();
	String getName();
	Dimension getSize();
	String getUrl();
	String getVersion();
	int getPort();
	int getTimeout();
	boolean isRunning();
	boolean isEnabled();
	boolean isVisible();
}
