// Stand-in for Restlet 2's Server: serves HTTP through the JDK's HttpServer. No registry serves Restlet.
package org.restlet;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.restlet.data.Protocol;

public class Server {
	private final int port;
	private final Restlet next;
	private HttpServer http;
	private ExecutorService executor;

	/**
	 * The protocol argument is ignored in this stub, which always serves HTTP through the JDK
	 * server, unlike Restlet, whose Server picks a connector for the protocol.
	 */
	public Server(Protocol protocol, int port, Restlet next) {
		this.port = port;
		this.next = next;
	}

	public void start() throws Exception {
		final Restlet root = next instanceof Application ? ((Application) next).createInboundRoot() : next;
		http = HttpServer.create(new InetSocketAddress(port), 0);
		http.createContext("/", exchange -> {
			try {
				if (root == null || !root.handle(exchange)) {
					reply(exchange, 404, "Not Found");
				}
			} catch (Throwable t) {
				while (t instanceof InvocationTargetException && t.getCause() != null) {
					t = t.getCause();
				}
				reply(exchange, 500, String.valueOf(t.getMessage()));
			}
		});
		executor = Executors.newCachedThreadPool();
		http.setExecutor(executor);
		http.start();
	}

	public void stop() throws Exception {
		http.stop(0);
		executor.shutdown();
	}

	private static void reply(HttpExchange exchange, int code, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
