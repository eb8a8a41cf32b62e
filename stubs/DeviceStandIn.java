/*
 * Stand-in for the controller's web server that the visualization client registers at; no
 * controller runs behind it. It holds the named visualizations and a table of clients, and builds
 * each client's paint data from what the client sent.
 * Start: java stubs/DeviceStandIn.java PORT MAXCLIENTS VISU...
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public class DeviceStandIn {

	/** The client ids that tell an error; the visualization client knows them as ErrorId. */
	static final int NO_MORE_MEMORY = 0xFFFFFF01;
	static final int INVALID_APPLICATION = 0xFFFFFF02;

	/** Length of one part of the paint data. */
	static final int PART = 30;

	static List<String> visus;

	static Client[] clients;

	static class Client {
		String visu;
		String size;
		boolean queried;
		int clicks;
		String lastClick = "none";
		String paintData = "";
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		clients = new Client[Integer.parseInt(args[1])];
		visus = Arrays.asList(args).subList(2, args.length);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] reply = answer(request.split(" ")).getBytes(StandardCharsets.UTF_8);
			System.out.println(request);
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
		System.out.println("Serving on 127.0.0.1:" + port);
	}

	static synchronized String answer(String[] request) {
		switch (request[0]) {
		case "CHECK":
			return "OK " + visus.contains(request[1]);
		case "REGISTER":
			if (!visus.contains(request[1]))
				return "OK " + INVALID_APPLICATION + " false";
			for (int id = 0; id < clients.length; id++) {
				if (null == clients[id]) {
					clients[id] = new Client();
					clients[id].visu = request[1];
					clients[id].size = request[2] + "x" + request[3];
					return "OK " + id + " false";
				}
			}
			return "OK " + NO_MORE_MEMORY + " false";
		}
		int id = Integer.parseInt(request[1]);
		Client client = 0 <= id && id < clients.length ? clients[id] : null;
		if (null == client)
			return "ERR CLIENT unknown client " + id;
		switch (request[0]) {
		case "QUERY":
			if (!client.queried) {
				client.queried = true;
				return "ERR CLIENT client " + id + " not ready";
			}
			return "OK";
		case "PAINT":
			int offset = Integer.parseInt(request[2]);
			if (0 == offset) {
				if (5 == request.length) {
					client.clicks++;
					client.lastClick = request[3] + "," + request[4];
				}
				client.paintData = "visualization " + client.visu + "\nclient " + id + " size " + client.size
						+ "\nclicks " + client.clicks + " last click " + client.lastClick;
			}
			return "OK " + client.paintData.length() + " "
					+ client.paintData.substring(offset, Math.min(offset + PART, client.paintData.length()));
		case "UNREGISTER":
			clients[id] = null;
			return "OK";
		default:
			return "ERR REQUEST unknown request " + request[0];
		}
	}
}
