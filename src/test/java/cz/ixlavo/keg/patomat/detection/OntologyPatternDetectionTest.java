/*
 * Runs detection on example/conference.owl with an OP1 wrapped in a minimal tp element. Each
 * instance becomes a TreeMap string, so key order is fixed and the set ignores result order and
 * duplicates. One test covers the axiom query path with an optional axiom; the other covers the
 * names-only path.
 */
package cz.ixlavo.keg.patomat.detection;

import static org.junit.Assert.assertEquals;

import cz.ixlavo.keg.patomat.transformation.OntologyTransformationImpl;
import cz.ixlavo.keg.patomat.transformation.pattern.TransformationPattern;
import cz.ixlavo.keg.patomat.transformation.pattern.TransformationPatternImpl;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeMap;

import org.junit.Test;

public class OntologyPatternDetectionTest {

	private static HashSet<String> detect(String op1) {
		OntologyTransformationImpl ot = new OntologyTransformationImpl(new File("example/conference.owl").toURI().toString());
		ot.preprocessOntology();
		TransformationPattern tp = new TransformationPatternImpl();
		// The string does not start with http or file, so setTP parses it as XML; with no op2 or
		// pt elements, those parts come back empty.
		tp.setTP("<tp name=\"t\"><op1>" + op1 + "</op1></tp>");
		HashSet<String> instances = new HashSet<String>();
		for (HashMap<String, String> instance : OntologyPatternDetection.detect(tp.getOP1(), ot)) {
			// TreeMap sorts the keys, so a map prints as {?A=AcceptedPaper, ?B=Paper} whatever its
			// HashMap order.
			instances.add(new TreeMap<String, String>(instance).toString());
		}
		return instances;
	}

	@Test
	public void structureFilteredByNamesWithAnOptionalAxiom() {
		// No class is disjoint with another: the optional axiom must stay out of the query.
		HashSet<String> instances = detect("<entity_declarations><placeholder type=\"Class\">?A</placeholder>"
				+ "<placeholder type=\"Class\">?B</placeholder><placeholder type=\"Class\">?C</placeholder></entity_declarations>"
				+ "<axioms><axiom>?A subClassOf ?B</axiom><axiom optional=\"yes\">?A disjointWith ?C</axiom></axioms>"
				+ "<ndp type=\"comparison\" measure=\"equal\" threshold=\"1.0\"><entity1>head_noun(?A)</entity1><entity2>?B</entity2></ndp>");
		HashSet<String> expected = new HashSet<String>();
		// The expected pairs are the subClassOf pairs whose ?A head noun equals ?B exactly; ?C is
		// absent because the disjointWith axiom is left out of the query.
		expected.add("{?A=AcceptedPaper, ?B=Paper}");
		expected.add("{?A=RejectedPaper, ?B=Paper}");
		assertEquals(expected, instances);
	}

	@Test
	public void namesAloneWithoutAxioms() {
		// With no axioms, class names are paired with property names by the comparison ndp: the
		// head noun of hasReview must equal the class name Review.
		HashSet<String> instances = detect("<entity_declarations><placeholder type=\"Class\">?A</placeholder>"
				+ "<placeholder type=\"ObjectProperty\">?p</placeholder></entity_declarations>"
				+ "<ndp type=\"comparison\" measure=\"equal\" threshold=\"1.0\"><entity1>?A</entity1><entity2>head_noun(?p)</entity2></ndp>");
		HashSet<String> expected = new HashSet<String>();
		expected.add("{?A=Review, ?p=hasReview}");
		assertEquals(expected, instances);
	}
}
