// Stand-in for Restlet 2's Router: exact-path routes to resource classes. No registry serves Restlet.
package org.restlet.routing;

import com.sun.net.httpserver.HttpExchange;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.restlet.Context;
import org.restlet.Restlet;
import org.restlet.resource.ServerResource;

/**
 * Matches exact paths only and keeps the first class attached to each; every request gets a new
 * instance.
 */
public class Router extends Restlet {
	private final Map<String, Class<? extends ServerResource>> routes = new ConcurrentHashMap<>();

	public Router(Context context) {
		super(context);
	}

	public void attach(String path, Class<? extends ServerResource> targetClass) {
		routes.putIfAbsent(path, targetClass);
	}

	@Override
	public boolean handle(HttpExchange exchange) throws Exception {
		Class<? extends ServerResource> target = routes.get(exchange.getRequestURI().getPath());
		if (target == null) {
			return false;
		}
		target.getDeclaredConstructor().newInstance().handle(exchange);
		return true;
	}
}
