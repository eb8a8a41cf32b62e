package _3S.CoDeSys.device.online;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The connection to the controller's web server.
 */
public class OnlineDevice {

	private final String url;

	/**
	 * Connect and read timeout in milliseconds.
	 */
	private final int timeout;

	/**
	 * Creates the connection; nothing is sent before the first request.
	 * @param url The web server's URL that takes the requests.
	 * @param timeout The timeout in milliseconds.
	 */
	public OnlineDevice(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	/**
	 * POSTs one request text.
	 * @param request The request text.
	 * @return the reply text.
	 * @throws OnlineException if the server cannot be reached.
	 */
	public String send(String request) {
		try {
			HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(request.getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException ex) {
			throw new OnlineException("Could not reach " + url + ": " + ex);
		}
	}
}
