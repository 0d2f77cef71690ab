package cz.ixlavo.keg.patomat.service;

import org.restlet.data.Form;
import org.restlet.data.Status;
import org.restlet.representation.Representation;
import org.restlet.resource.ServerResource;

/**
 * A resource that reads its request as a form with required fields.
 */
public abstract class FormResource extends ServerResource {

	/**
	 * The form of the request; null, with the status 400 naming the field, when a required field
	 * is missing.
	 */
	protected Form getForm(Representation entity, String... requiredFields) {
		Form form = new Form(entity);
		for (String field : requiredFields) {
			if (form.getFirstValue(field) == null) {
				setStatus(Status.CLIENT_ERROR_BAD_REQUEST, "missing form field: " + field);
				return null;
			}
		}
		return form;
	}
}
