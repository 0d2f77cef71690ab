// Stand-in for Restlet 2's ServerResource: only what this project calls, plus handle(). No registry serves Restlet.
package org.restlet.resource;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import org.restlet.data.Status;
import org.restlet.representation.Representation;
import org.restlet.representation.StringRepresentation;

public class ServerResource {
	private Status status = Status.SUCCESS_OK;
	private String description;

	protected Representation post(Representation entity) {
		setStatus(Status.CLIENT_ERROR_METHOD_NOT_ALLOWED, "Method Not Allowed");
		return null;
	}

	public void setStatus(Status status, String description) {
		this.status = status;
		this.description = description;
	}

	/** Answers one request: POST goes to post(), other methods get 405. */
	public void handle(HttpExchange exchange) throws IOException {
		Representation result = null;
		if ("POST".equals(exchange.getRequestMethod())) {
			try (Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A")) {
				result = post(new StringRepresentation(body.hasNext() ? body.next() : ""));
			}
		} else {
			setStatus(Status.CLIENT_ERROR_METHOD_NOT_ALLOWED, "Method Not Allowed");
		}
		String text = result != null ? result.getText() : description;
		byte[] bytes = (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
		// Every answer is labelled text/plain here, unlike Restlet, which sends the returned
		// representation's own media type.
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(status.getCode(), bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
