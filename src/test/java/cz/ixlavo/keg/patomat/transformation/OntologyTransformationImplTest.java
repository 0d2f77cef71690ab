/*
 * Tests OntologyTransformationImpl, which takes an ontology as a URL, as document text or as an
 * OWLOntology, applies instructions under a chosen strategy, trims axioms outside the EL profile
 * and preprocesses intersections. Results are checked through the string forms of the ontology's
 * axioms and annotations.
 */
package cz.ixlavo.keg.patomat.transformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cz.ixlavo.keg.patomat.transformation.OntologyTransformation.TransformationStrategy;

import java.io.File;

import org.junit.Test;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLOntology;

public class OntologyTransformationImplTest {

	/**
	 * Namespace of the example ontology's entities.
	 */
	static final String NS = "http://example.org/conference#";
	static final String EXAMPLE = new File("example/conference.owl").toURI().toString();
	/**
	 * Turtle header declaring ontology p and object property r; tests append classes and pass the
	 * text itself, not a URL, to the constructor.
	 */
	static final String TURTLE = "@prefix : <http://example.org/p#> .\n@prefix owl: <http://www.w3.org/2002/07/owl#> .\n"
			+ "@prefix rdfs: <http://www.w3.org/2000/01/rdf-schema#> .\n<http://example.org/p> a owl:Ontology .\n:r a owl:ObjectProperty .\n";

	/**
	 * Axioms and ontology annotations as one string, so tests look for functional-syntax fragments
	 * with contains.
	 */
	private static String content(OntologyTransformationImpl ot) {
		return ot.getOntology().getAxioms() + " " + ot.getOntology().getAnnotations();
	}

	@Test
	public void strategiesDifferInWhatTheyRemoveAndAnnotate() {
		// The first annotation line, of an unknown type, is skipped; the one after it is applied.
		String instructions = "<instructions tp=\"subclass_to_property\"><entities>"
				+ "<remove type=\"Class\">AcceptedPaper</remove><rename type=\"Class\" original_name=\"Paper\">Paper</rename></entities>"
				+ "<oppl_script><remove>AcceptedPaper subClassOf Paper </remove><add>!isAccepted domain Paper </add>"
				+ "<add>!isAccepted range boolean </add></oppl_script><annotations><add>Unknown Paper seeAlso Class Review</add>"
				+ "<add>DatatypeProperty !isAccepted http://www.w3.org/2000/01/rdf-schema#seeAlso Class Paper </add></annotations></instructions>";
		// Eight fragments, indexed like the T/F strings below: the removed subclass axiom, the
		// removed class's declaration, a removal warning, hasReview's domain Paper, the two
		// annotation markers, and the added data property domain and seeAlso annotation.
		String[] checks = {"SubClassOf(<" + NS + "AcceptedPaper> <" + NS + "Paper>)", "Declaration(Class(<" + NS + "AcceptedPaper>))",
				"remove_warning_by", "ObjectPropertyDomain(<" + NS + "hasReview> <" + NS + "Paper>)", "annotation:removed_axiom", "annotation:added_axiom",
				"DataPropertyDomain(<" + NS + "isAccepted> <" + NS + "Paper>)", "AnnotationAssertion(rdfs:seeAlso <" + NS + "isAccepted> <" + NS + "Paper>)"};
		// Each letter says whether that fragment must appear; e.g. Conservative TTFFFFTT keeps the
		// old subclass axiom and declaration, while Radical FFFTFFTT drops both and has
		// hasReview's domain Paper.
		String[][] expected = {{"Conservative", "TTFFFFTT"}, {"Progressive", "FTFFTTTT"}, {"RadicalKeep", "FTTFFFTT"}, {"Radical", "FFFTFFTT"},
				{"RadicalRemove", "FFFFFFTT"}};
		for (String[] e : expected) {
			// A fresh instance per strategy, since transformOntology changes the loaded ontology.
			OntologyTransformationImpl ot = new OntologyTransformationImpl(EXAMPLE);
			ot.setInstructions(instructions);
			// Annotation is on only for Progressive, which is why only its row has the two
			// annotation markers.
			ot.transformOntology(TransformationStrategy.valueOf(e[0]), e[0].equals("Progressive"));
			String content = content(ot);
			for (int i = 0; i < checks.length; i++) {
				assertEquals(e[0] + ": " + checks[i], e[1].charAt(i) == 'T', content.contains(checks[i]));
			}
		}
	}

	@Test
	public void adjustOWLProfileRemovesTheNonELAxioms() {
		// A is a subclass of an allValuesFrom restriction, which EL does not allow, while B
		// subClassOf C is within EL.
		OntologyTransformationImpl ot = new OntologyTransformationImpl(TURTLE + ":C a owl:Class .\n:B a owl:Class ; rdfs:subClassOf :C .\n"
				+ ":A a owl:Class ; rdfs:subClassOf [ a owl:Restriction ; owl:onProperty :r ; owl:allValuesFrom :B ] .\n");
		ot.adjustOWLProfile();
		assertFalse(content(ot).contains("ObjectAllValuesFrom"));
		assertTrue(content(ot).contains("SubClassOf(<http://example.org/p#B> <http://example.org/p#C>)"));
	}

	@Test
	public void preprocessSplitsIntersectionsBesideADisjointExpression() {
		// A is a subclass of the intersection of B and C and disjoint with an existential
		// restriction.
		OntologyTransformationImpl ot = new OntologyTransformationImpl(TURTLE + ":B a owl:Class .\n:C a owl:Class .\n"
				+ ":A a owl:Class ; rdfs:subClassOf [ a owl:Class ; owl:intersectionOf ( :B :C ) ] ;\n"
				+ "  owl:disjointWith [ a owl:Restriction ; owl:onProperty :r ; owl:someValuesFrom :B ] .\n");
		ot.preprocessOntology();
		// After preprocessing, the intersection member B is a plain superclass of A.
		assertTrue(content(ot).contains("SubClassOf(<http://example.org/p#A> <http://example.org/p#B>)"));
	}

	@Test
	public void transformsAnOntologyLoadedElsewhere() throws Exception {
		// Loaded by a manager of its own, so the asserts see whether the transformation changes
		// this very object.
		OWLOntology ontology = OWLManager.createOWLOntologyManager().loadOntologyFromOntologyDocument(new File("example/conference.owl"));
		OntologyTransformationImpl ot = new OntologyTransformationImpl(ontology);
		// Review, the range of hasReview, has no superclass but owl:Thing.
		ot.setInstructions("<instructions tp=\"t\"><entities><remove type=\"Class\">AcceptedPaper</remove><remove type=\"Class\">Review</remove>"
				+ "<rename type=\"Class\" original_name=\"Paper\">Article</rename></entities></instructions>");
		ot.transformOntology(TransformationStrategy.Radical, false);
		// The rename puts Article in place of Paper, and the removal drops AcceptedPaper from the
		// signature.
		assertTrue(ontology.containsClassInSignature(IRI.create(NS + "Article")));
		assertFalse(ontology.containsClassInSignature(IRI.create(NS + "Paper")));
		assertFalse(ontology.containsClassInSignature(IRI.create(NS + "AcceptedPaper")));
		// With Review removed, hasReview's range falls back to owl:Thing.
		assertTrue(ontology.getAxioms().toString().contains("ObjectPropertyRange(<" + NS + "hasReview> owl:Thing)"));
	}
}
