// Stand-in for Restlet 2's Application: only what this project calls. No registry serves Restlet.
package org.restlet;

public class Application extends Restlet {
	public Application() {
		super(new Context());
	}

	public Restlet createInboundRoot() {
		return null;
	}
}
