/*
 * Produces transformation instructions for one pattern instance supplied by the client, without
 * detecting or transforming anything. The ontology only supplies the dictionary and models paths
 * for the generator's naming.
 */
package cz.ixlavo.keg.patomat.transformation.pattern.service;

import cz.ixlavo.keg.patomat.service.FormResource;
import cz.ixlavo.keg.patomat.transformation.OntologyTransformationImpl;
import cz.ixlavo.keg.patomat.transformation.pattern.InstructionGeneratorImpl;
import cz.ixlavo.keg.patomat.transformation.pattern.TransformationPattern;
import cz.ixlavo.keg.patomat.transformation.pattern.TransformationPatternImpl;

import org.restlet.data.Form;
import org.restlet.representation.Representation;
import org.restlet.representation.StringRepresentation;

/**
 * POST /instructions: form fields ontology, pattern and pattern_instance; answers the
 * transformation instructions for that instance.
 */
public class InstructionGeneratorResource extends FormResource {

	@Override
	protected Representation post(Representation entity) {
		Form form = getForm(entity, "ontology", "pattern", "pattern_instance");
		if (form == null) {
			return null;
		}
		// Only this object's paths are used below; preprocessOntology and finish are not called on
		// it.
		OntologyTransformationImpl ot = new OntologyTransformationImpl(form.getFirstValue("ontology"));
		TransformationPattern tp = new TransformationPatternImpl();
		tp.setTP(form.getFirstValue("pattern"));
		InstructionGeneratorImpl ig = new InstructionGeneratorImpl(tp, true, ot.getDictionaryPath(), ot.getModelsPath());
		// The instance is passed as the raw form string, not as a map.
		ig.generateInstructions(form.getFirstValue("pattern_instance"));
		// The answer is what generateInstructions collected for that one instance.
		return new StringRepresentation(ig.exportInstructions());
	}
}
