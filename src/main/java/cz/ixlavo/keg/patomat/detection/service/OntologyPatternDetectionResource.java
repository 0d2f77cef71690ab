package cz.ixlavo.keg.patomat.detection.service;

import cz.ixlavo.keg.patomat.detection.OntologyPatternDetection;
import cz.ixlavo.keg.patomat.service.FormResource;
import cz.ixlavo.keg.patomat.transformation.OntologyTransformationImpl;
import cz.ixlavo.keg.patomat.transformation.pattern.TransformationPattern;
import cz.ixlavo.keg.patomat.transformation.pattern.TransformationPatternImpl;

import org.restlet.data.Form;
import org.restlet.representation.Representation;
import org.restlet.representation.StringRepresentation;

/**
 * POST /detection: form fields ontology (a URL or the OWL document) and pattern (a TP URL or its
 * XML); answers the pattern instances of the TP's OP1 in the ontology.
 */
public class OntologyPatternDetectionResource extends FormResource {

	@Override
	protected Representation post(Representation entity) {
		Form form = getForm(entity, "ontology", "pattern");
		if (form == null) {
			return null;
		}
		String ontology = form.getFirstValue("ontology");
		OntologyTransformationImpl ot = new OntologyTransformationImpl(ontology);
		ot.preprocessOntology();
		TransformationPattern tp = new TransformationPatternImpl();
		tp.setTP(form.getFirstValue("pattern"));
		String instances = OntologyPatternDetection.exportInstances(OntologyPatternDetection.detect(tp.getOP1(), ot),
				ontology.matches("^http.*") || ontology.matches("^file.*") ? ontology : "");
		ot.finish();
		return new StringRepresentation(instances);
	}
}
