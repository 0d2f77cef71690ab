// Stand-in for Restlet 2's Status: only what this project calls. No registry serves Restlet.
package org.restlet.data;

public final class Status {
	public static final Status SUCCESS_OK = new Status(200);
	public static final Status CLIENT_ERROR_BAD_REQUEST = new Status(400);
	public static final Status CLIENT_ERROR_NOT_FOUND = new Status(404);
	public static final Status CLIENT_ERROR_METHOD_NOT_ALLOWED = new Status(405);

	private final int code;

	public Status(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
