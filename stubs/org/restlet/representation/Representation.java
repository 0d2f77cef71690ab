// Stand-in for Restlet 2's Representation: only what this project calls. No registry serves Restlet.
package org.restlet.representation;

import java.io.IOException;

public abstract class Representation {
	public abstract String getText() throws IOException;
}
