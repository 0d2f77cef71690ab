package cz.ixlavo.keg.patomat.transformation.pattern.service;

import cz.ixlavo.keg.patomat.service.FormResource;
import cz.ixlavo.keg.patomat.transformation.OntologyTransformation.TransformationStrategy;
import cz.ixlavo.keg.patomat.transformation.OntologyTransformationImpl;

import org.restlet.data.Form;
import org.restlet.representation.Representation;
import org.restlet.representation.StringRepresentation;

/**
 * POST /transform: form fields ontology, instructions, strategy (optional) and annotate
 * (optional); applies the instructions, saves the ontology and answers it.
 */
public class OntologyTransformationResource extends FormResource {

	@Override
	protected Representation post(Representation entity) {
		Form form = getForm(entity, "ontology", "instructions");
		if (form == null) {
			return null;
		}
		String ontology = form.getFirstValue("ontology");
		return new StringRepresentation(transform(new OntologyTransformationImpl(ontology), ontology, form.getFirstValue("instructions"),
				form.getFirstValue("strategy"), form.getFirstValue("annotate")));
	}

	/**
	 * Applies the instructions with the strategy (null reads as Progressive), saves the ontology
	 * and answers it.
	 */
	static String transform(OntologyTransformationImpl ot, String ontology, String instructions, String strategy, String annotate) {
		ot.setInstructions(instructions);
		if (ot.willTransformOntology()) {
			ot.transformOntology(strategy == null ? null : TransformationStrategy.valueOf(strategy), Boolean.parseBoolean(annotate));
		}
		ot.saveOntology(ontology);
		String result = ot.printOntology();
		ot.finish();
		return result;
	}
}
