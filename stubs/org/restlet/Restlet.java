// Stand-in for Restlet 2's Restlet, plus handle() for the stand-in Server. No registry serves Restlet.
package org.restlet;

import com.sun.net.httpserver.HttpExchange;

public class Restlet {
	private final Context context;

	public Restlet(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/** Answers the exchange; false when nothing here serves its path. */
	public boolean handle(HttpExchange exchange) throws Exception {
		return false;
	}
}
