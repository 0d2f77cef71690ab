// Stand-in for Restlet 2's Form: parses an application/x-www-form-urlencoded body. No registry serves Restlet.
package org.restlet.data;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import org.restlet.representation.Representation;

public class Form {
	private final Map<String, String> first = new HashMap<>();

	public Form(Representation webForm) {
		try {
			String text = webForm == null ? null : webForm.getText();
			for (String pair : text == null ? new String[0] : text.split("&")) {
				if (!pair.isEmpty()) {
					int eq = pair.indexOf('=');
					String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
					// Keeps only a name's first value; Restlet's Form keeps every value,
					// getFirstValue giving the first.
					first.putIfAbsent(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String getFirstValue(String name) {
		return first.get(name);
	}
}
