/*
 * Checks that TransformationPatternImpl parses a pattern's XML, given inline or as a file URL,
 * into its two ontology patterns and its pattern transformation, and reports its location. The
 * inline pattern holds the parts the instruction generator reads: required and optional axioms,
 * typed placeholders, specified entities, name detection patterns, links of each kind and an
 * entity naming rule.
 */
package cz.ixlavo.keg.patomat.transformation.pattern;

import static org.junit.Assert.assertEquals;

import cz.ixlavo.keg.patomat.transformation.pattern.PatternTransformation.Type;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.TreeMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TransformationPatternImplTest {

	/**
	 * Axioms come back with leading space dropped and one trailing space, the newline becoming
	 * that space, as the expected lists below show.
	 */
	private static final String TP = "<tp name=\"subclass_to_property\"><op1><entity_declarations>"
			+ "<placeholder type=\"Class\">?A</placeholder><placeholder type=\"Class\">?B</placeholder>"
			+ "<entity type=\"AnnotationProperty\">label</entity></entity_declarations><axioms>"
			+ "<axiom> ?A subClassOf ?B\n</axiom><axiom optional=\"yes\">?A disjointWith ?C</axiom></axioms>"
			+ "<ndp type=\"comparison\" measure=\"equal\" threshold=\"0.5\">"
			+ "<entity1>head_noun(?A)</entity1><entity2>?B</entity2></ndp></op1>"
			+ "<op2><entity_declarations><placeholder type=\"ObjectProperty\">?p</placeholder></entity_declarations>"
			+ "<axioms><axiom>?p domain ?A</axiom></axioms><ndp type=\"exist\"><entity1>?p</entity1></ndp></op2>"
			+ "<pt><eq op1=\"?B\" op2=\"?B\"/><eqHet op1=\"?A\" op2=\"?p\"/><eqAnn op1=\"?C\" op2=\"?A\"/>"
			+ "<ntp entity=\"?p\">is+complement_head_noun(?A)</ntp></pt></tp>";

	/**
	 * A fresh folder for each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsWhatTheInstructionGeneratorUses() {
		TransformationPatternImpl tp = new TransformationPatternImpl();
		tp.setTP(TP);
		OntologyPattern op1 = tp.getOP1();
		// Optional axioms appear in getAxioms as well as in getOptionalAxioms.
		assertEquals(Arrays.asList("?A subClassOf ?B ", "?A disjointWith ?C "), op1.getAxioms());
		assertEquals(Arrays.asList("?A disjointWith ?C "), op1.getOptionalAxioms());
		// ?C occurs only in an axiom, not among the declarations, so its type is Uknown; the
		// TreeMap sorts keys for a stable string.
		assertEquals("{?A=Class, ?B=Class, ?C=Uknown}", new TreeMap<>(op1.getPlaceholders()).toString());
		assertEquals("{label=AnnotationProperty}", op1.getSpecifiedEntities().toString());
		assertEquals("[head_noun(?A),?B,0.5,EQUAL,COMPARISON]", op1.getNameDetectionPatterns().toString());
		OntologyPattern op2 = tp.getOP2();
		assertEquals(Arrays.asList("?p domain ?A "), op2.getAxioms());
		// ?A is not declared in op2 and only used in its axiom, so it too is Uknown.
		assertEquals("{?A=Uknown, ?p=ObjectProperty}", new TreeMap<>(op2.getPlaceholders()).toString());
		// An exist pattern without measure or threshold shows null and 0.0.
		assertEquals("[?p,null,0.0,null,EXIST]", op2.getNameDetectionPatterns().toString());
		PatternTransformation pt = tp.getPT();
		assertEquals("{?B=?B}", pt.getLinks(Type.eq).toString());
		assertEquals("{?A=?p}", pt.getLinks(Type.eqHet).toString());
		assertEquals("{?C=?A}", pt.getLinks(Type.eqAnn).toString());
		// Type.any merges the links of every kind into one map.
		assertEquals("{?A=?p, ?B=?B, ?C=?A}", new TreeMap<>(pt.getLinks(Type.any)).toString());
		assertEquals("{?p=is+complement_head_noun(?A)}", pt.getENP().toString());
		// For inline XML the location is the tp name; for a URL it is the URL, as readsAFileUrl
		// checks.
		assertEquals("subclass_to_property", tp.getLocation());
	}

	@Test
	public void readsAFileUrl() throws Exception {
		File file = folder.newFile("tp.xml");
		Files.write(file.toPath(), TP.getBytes("UTF-8"));
		String url = file.toURI().toString();
		TransformationPatternImpl tp = new TransformationPatternImpl();
		tp.setTP(url);
		assertEquals(Arrays.asList("?A subClassOf ?B ", "?A disjointWith ?C "), tp.getOP1().getAxioms());
		assertEquals(url, tp.getLocation());
	}
}
