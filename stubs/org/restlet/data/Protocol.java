// Stand-in for Restlet 2's Protocol: only HTTP. No registry serves Restlet.
package org.restlet.data;

public final class Protocol {
	public static final Protocol HTTP = new Protocol();

	private Protocol() {
	}
}
