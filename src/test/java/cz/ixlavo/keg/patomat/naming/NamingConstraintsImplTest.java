/*
 * Tests NamingConstraintsImpl, which decides whether bound entity names satisfy name detection
 * patterns. One instance, built once before the class from the dictionary and model paths and
 * finished after all tests, serves every test. The tests cover the comparison measures equal,
 * unequal, levenshtein, jaro, hyperonym and not_hyperonym, several exist functions, the naming
 * functions called directly, and the filtering of candidate class and property lists by a
 * comparison pattern.
 */
package cz.ixlavo.keg.patomat.naming;

import static org.junit.Assert.assertEquals;

import cz.ixlavo.keg.patomat.transformation.pattern.NameDetectionPattern;
import cz.ixlavo.keg.patomat.transformation.pattern.NameDetectionPatternImpl;
import cz.ixlavo.keg.patomat.transformation.pattern.OntologyPattern.EntityType;
import cz.ixlavo.keg.patomat.transformation.pattern.OntologyPatternImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class NamingConstraintsImplTest {

	/**
	 * Paths are relative to the working directory, so the tests run from the project root;
	 * NameEntityImplTest and InstructionGeneratorImplTest reuse both constants.
	 */
	public static final String DICT = "target/wordnet/net/sf/extjwnl/data/wordnet/wn31";
	public static final String MODELS = "target/models";

	/**
	 * Shared by all tests; it is created in setUp and released in tearDown, so no test may finish
	 * it itself.
	 */
	private static NamingConstraintsImpl nc;

	@BeforeClass
	public static void setUp(){
		nc = new NamingConstraintsImpl(true, DICT, MODELS);
	}

	@AfterClass
	public static void tearDown(){
		nc.finish();
	}

	/**
	 * Wraps one pattern with a fixed threshold of 0.8 in a list, the shape checkNamingConstraints
	 * takes; exist rows pass null as entity2 and an empty measure.
	 */
	private static ArrayList<NameDetectionPattern> ndps(String type, String measure, String entity1, String entity2){
		NameDetectionPatternImpl ndp = new NameDetectionPatternImpl();
		ndp.setNamePatternType(type);
		ndp.setMeasureType(measure);
		ndp.setThreshold(0.8f);
		ndp.setEntity1(entity1);
		ndp.setEntity2(entity2);
		return new ArrayList<NameDetectionPattern>(Arrays.asList(ndp));
	}

	/** Checks a pattern over ?a = a and ?b = b. */
	private static void check(boolean expected, String type, String measure, String entity1, String entity2, String a, String b){
		// Only ?a and ?b are bound, so the entity expressions in the table may name no other
		// placeholder.
		HashMap<String, String> binding = new HashMap<String, String>();
		binding.put("?a", a);
		binding.put("?b", b);
		// The message holds measure, entity1 and both values, so a failing row of the table can be
		// found.
		assertEquals(measure+" "+entity1+" "+a+" "+b, expected, nc.checkNamingConstraints(binding, ndps(type, measure, entity1, entity2), true));
	}

	@Test
	public void measuresAndExistFunctions(){
		// Each row holds the expected result, pattern type, measure, entity1, entity2 and the
		// values of ?a and ?b, in true/false pairs; e.g. get_first(AcceptedPaper) gives Accepted,
		// which equals Accepted but not Paper.
		String[][] cases = {
				{"true", "comparison", "equal", "get_first(?a)", "?b", "AcceptedPaper", "Accepted"},
				{"false", "comparison", "equal", "get_first(?a)", "?b", "AcceptedPaper", "Paper"},
				{"true", "comparison", "unequal", "?a", "?b", "Paper", "Author"},
				{"false", "comparison", "unequal", "?a", "?b", "Paper", "Paper"},
				{"true", "comparison", "levenshtein", "?a", "?b", "Paper", "Papers"},
				{"false", "comparison", "levenshtein", "?a", "?b", "Paper", "Author"},
				{"true", "comparison", "jaro", "?a", "?b", "Author", "Authors"},
				{"false", "comparison", "jaro", "?a", "?b", "Paper", "Author"},
				{"true", "comparison", "hyperonym", "?a", "?b", "Person", "Author"},
				{"false", "comparison", "hyperonym", "?a", "?b", "Paper", "Person"},
				{"true", "comparison", "not_hyperonym", "?a", "?b", "Paper", "Person"},
				{"false", "comparison", "not_hyperonym", "?a", "?b", "Person", "Author"},
				{"true", "exist", "", "delimiter_camel-case(?a)", null, "hasAuthor", ""},
				{"false", "exist", "", "delimiter_camel-case(?a)", null, "author", ""},
				{"true", "exist", "", "delimiter_underscore(?a)", null, "has_author", ""},
				{"false", "exist", "", "delimiter_underscore(?a)", null, "hasAuthor", ""},
				{"true", "exist", "", "delimiter_hyphen(?a)", null, "has-author", ""},
				{"false", "exist", "", "delimiter_hyphen(?a)", null, "hasAuthor", ""},
				{"true", "exist", "", "verb_form(?a)", null, "write", ""},
				{"false", "exist", "", "verb_form(?a)", null, "topic", ""},
				{"true", "exist", "", "isHyperonymOf(?a,?b)", null, "Person", "Author"},
				{"false", "exist", "", "isHyperonymOf(?a,?b)", null, "Paper", "Person"}};
		for(String[] c : cases){
			check(Boolean.parseBoolean(c[0]), c[1], c[2], c[3], c[4], c[5], c[6]);
		}
	}

	@Test
	public void namingFunctions(){
		// Each row holds a call, the value passed for its argument and the expected result;
		// executeEntityCompared takes the value directly, so the placeholder in the call is bound
		// nowhere, and make_passive_verb turns acceptance into the capitalised Accepted.
		String[][] cases = {
				{"head_noun(?A)", "AcceptedPaper", "Paper"},
				{"complement_head_noun(?A)", "AcceptedPaper", "Accepted"},
				{"get_first(?A)", "AcceptedPaper", "Accepted"},
				{"passive_verb(?v)", "write", "written"},
				{"make_passive_verb(?n)", "acceptance", "Accepted"},
				{"word_lemma(?w)", "papers", "paper"}};
		for(String[] c : cases){
			assertEquals(c[0]+" "+c[1], c[2], nc.executeEntityCompared(c[0], c[1]));
		}
	}

	@Test
	public void homonymPairs(){
		// ?a is typed Class and ?b ObjectProperty; the call below passes class names, then
		// property names, then an empty third list.
		OntologyPatternImpl op = new OntologyPatternImpl();
		op.addPlaceholder("?a", EntityType.Class);
		op.addPlaceholder("?b", EntityType.ObjectProperty);
		// Only names whose head nouns are equal survive: Author and hasAuthor share Author, while
		// Paper and writes match nothing, so each list keeps one name.
		ArrayList<HashMap<String, java.util.List<String>>> result = nc.checkNamingConstraints(op,
				new ArrayList<String>(Arrays.asList("Author", "Paper")), new ArrayList<String>(Arrays.asList("hasAuthor", "writes")),
				new ArrayList<String>(), ndps("comparison", "equal", "head_noun(?a)", "head_noun(?b)"));
		assertEquals("one map per comparison pattern", 1, result.size());
		assertEquals("classes", Arrays.asList("Author"), result.get(0).get("?a"));
		assertEquals("properties", Arrays.asList("hasAuthor"), result.get(0).get("?b"));
	}
}
