// Stand-in for Restlet 2's Context: an empty holder. No registry serves Restlet.
package org.restlet;

public class Context {
}
