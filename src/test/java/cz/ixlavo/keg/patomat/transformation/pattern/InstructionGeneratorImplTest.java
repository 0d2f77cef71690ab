package cz.ixlavo.keg.patomat.transformation.pattern;

import static org.junit.Assert.assertTrue;

import cz.ixlavo.keg.patomat.naming.NamingConstraintsImplTest;

import org.junit.Test;

public class InstructionGeneratorImplTest {

	@Test
	public void placeholdersAreMatchedWholeAndLiterally() {
		// ?s, an annotation property entity, is no regex; ?C is replaced apart from ?C1, ?B also
		// before a bracket, and a bound name outside ASCII comes through whole.
		TransformationPatternImpl tp = new TransformationPatternImpl();
		tp.setTP("<tp name=\"t\"><op1><entity_declarations><placeholder type=\"Class\">?A</placeholder>"
				+ "<placeholder type=\"Class\">?B</placeholder><placeholder type=\"ObjectProperty\">?r</placeholder>"
				+ "<entity type=\"AnnotationProperty\">?s</entity></entity_declarations>"
				+ "<axioms><axiom>?A subClassOf (?r some ?B)</axiom></axioms></op1>"
				+ "<op2><entity_declarations><placeholder type=\"Class\">?C</placeholder><placeholder type=\"Class\">?C1</placeholder>"
				+ "<entity type=\"AnnotationProperty\">?s</entity></entity_declarations>"
				+ "<axioms><axiom>Review subClassOf Document</axiom><axiom>?C disjointWith ?C1</axiom></axioms></op2>"
				+ "<pt><eq op1=\"?A\" op2=\"?C1\"/><eq op1=\"?B\" op2=\"?C\"/></pt></tp>");
		InstructionGeneratorImpl ig = new InstructionGeneratorImpl(tp, true, NamingConstraintsImplTest.DICT, NamingConstraintsImplTest.MODELS);
		ig.generateInstructions("<pattern_instance ontology=\"\"><binding placeholder=\"?A\">AcceptedPaper</binding>"
				+ "<binding placeholder=\"?B\">Réview</binding><binding placeholder=\"?r\">hasReview</binding></pattern_instance>");
		String instructions = ig.exportInstructions();
		assertTrue(instructions, instructions.contains("<remove>AcceptedPaper subClassOf (hasReview some Réview) </remove>"));
		assertTrue(instructions, instructions.contains("<add>Réview disjointWith AcceptedPaper </add>"));
		// An axiom without placeholders is an OPPL addition, not an annotation.
		int added = instructions.indexOf("<add>Review subClassOf Document </add>");
		assertTrue(instructions, added >= 0 && added < instructions.indexOf("<annotations>"));
	}
}
