// Stand-in for Restlet 2's StringRepresentation: only what this project calls. No registry serves Restlet.
package org.restlet.representation;

public class StringRepresentation extends Representation {
	private final String text;

	public StringRepresentation(CharSequence text) {
		this.text = text == null ? null : text.toString();
	}

	@Override
	public String getText() {
		return text;
	}
}
