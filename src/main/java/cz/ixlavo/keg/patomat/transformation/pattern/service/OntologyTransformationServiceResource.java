/*
 * Chains detection, instruction generation and transformation in one request. One
 * OntologyTransformationImpl is preprocessed, queried for OP1's instances, and then transformed.
 * One generator collects the instructions for every instance, and the exported text goes to the
 * same transform step that /transform uses.
 */
package cz.ixlavo.keg.patomat.transformation.pattern.service;

import cz.ixlavo.keg.patomat.detection.OntologyPatternDetection;
import cz.ixlavo.keg.patomat.service.FormResource;
import cz.ixlavo.keg.patomat.transformation.OntologyTransformationImpl;
import cz.ixlavo.keg.patomat.transformation.pattern.InstructionGeneratorImpl;
import cz.ixlavo.keg.patomat.transformation.pattern.TransformationPattern;
import cz.ixlavo.keg.patomat.transformation.pattern.TransformationPatternImpl;

import java.util.HashMap;

import org.restlet.data.Form;
import org.restlet.representation.Representation;
import org.restlet.representation.StringRepresentation;

/**
 * POST /service: form fields ontology, pattern, strategy (optional) and annotate (optional);
 * detects every instance of the pattern, generates their instructions and transforms the
 * ontology as /transform does.
 */
public class OntologyTransformationServiceResource extends FormResource {

	@Override
	protected Representation post(Representation entity) {
		Form form = getForm(entity, "ontology", "pattern");
		if (form == null) {
			return null;
		}
		String ontology = form.getFirstValue("ontology");
		OntologyTransformationImpl ot = new OntologyTransformationImpl(ontology);
		// Preprocessing must precede detection so that the query runs on the preprocessed
		// ontology, as it does for /detection.
		ot.preprocessOntology();
		TransformationPattern tp = new TransformationPatternImpl();
		tp.setTP(form.getFirstValue("pattern"));
		InstructionGeneratorImpl ig = new InstructionGeneratorImpl(tp, true, ot.getDictionaryPath(), ot.getModelsPath());
		// The single generator accumulates instructions across all instances; with no instances,
		// transform still runs, then saves and prints the ontology.
		for (HashMap<String, String> instance : OntologyPatternDetection.detect(tp.getOP1(), ot)) {
			ig.generateInstructions(instance);
		}
		// A missing annotate field parses as false.
		return new StringRepresentation(OntologyTransformationResource.transform(ot, ontology, ig.exportInstructions(),
				form.getFirstValue("strategy"), form.getFirstValue("annotate")));
	}
}
