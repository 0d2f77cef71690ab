/*
 * Turns a transformation pattern, plus a binding of its source-pattern (OP1) placeholders, into
 * XML instructions for changing an ontology. generateInstructions(String) parses the binding
 * document and passes the resulting map to generateInstructions(HashMap). That method uses the
 * selector methods below to sort placeholders and axioms into removal, addition, retyping and
 * renaming, then names the new target entities through NameEntity. It substitutes those names into
 * axiom text and stores the XML fragments in three sets. exportInstructions wraps those sets in
 * one instructions document; it reflects every earlier generate call, since nothing here clears
 * the sets.
 */
package cz.ixlavo.keg.patomat.transformation.pattern;

import cz.ixlavo.keg.patomat.naming.NameEntity;
import cz.ixlavo.keg.patomat.naming.NameEntityImpl;
import cz.ixlavo.keg.patomat.transformation.pattern.OntologyPattern.EntityType;
import cz.ixlavo.keg.patomat.transformation.pattern.PatternTransformation.Type;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class InstructionGeneratorImpl implements InstructionGenerator {

	private TransformationPattern tp;
	private String ontology;
	/**
	 * These three settings are used only to construct the NameEntityImpl in
	 * generateInstructions(HashMap).
	 */
	private boolean POStagger;
	private String dictionaryPath;
	private String modelsPath;
	/**
	 * Fragments accumulate in these sets: the entities set holds remove and rename elements, the
	 * OPPL script set holds axiom remove and add elements, and the annotations set holds
	 * annotation axiom add elements. Because they are sets, identical fragments collapse, and
	 * export order follows hash iteration rather than generation order.
	 */
	private HashSet<String> entitiesInstructions;
	private HashSet<String> opplScriptInstructions;
	private HashSet<String> annotationsInstructions;
	/**
	 * When true, intermediate lists and maps are printed to standard output.
	 */
	private boolean debuggingOutput = true;

	public InstructionGeneratorImpl(TransformationPattern tp, boolean POStagger, String dictionaryPath,
			String modelsPath) {
		this.tp = tp;
		this.POStagger = POStagger;
		this.dictionaryPath = dictionaryPath;
		this.modelsPath = modelsPath;
		entitiesInstructions = new HashSet<String>();
		opplScriptInstructions = new HashSet<String>();
		annotationsInstructions = new HashSet<String>();
	}

	/**
	 * Keeps an OP2 axiom unless one of its placeholders is an eqAnn target, or is an eq/eqHet
	 * target that is not in the specified list. Placeholders that are no link target leave it
	 * kept, and an axiom without placeholders is kept. Example: with ?A specified and ?B unlinked,
	 * "?A subClassOf ?B" is kept; if ?A were an eq target whose source was unbound, the axiom
	 * would be dropped.
	 */
	@Override
	public ArrayList<String> getAxiomsForAdding(ArrayList<String> specifiedOP2OptionalPlaceholders) {
		ArrayList<String> axiomsForAdding = new ArrayList<String>();
		boolean forAdding = true;
		for (String s : tp.getOP2().getAxioms()) {
			forAdding = true;
			// Matches "?" followed by letters, digits or underscores; for example, "?A subClassOf
			// ?B1" yields "?A" and then "?B1".
			Pattern pat = Pattern.compile("\\?[0-9a-zA-Z_]*");
			Matcher m = pat.matcher(s);
			while (m.find()) {
				// The eqAnn test runs before the specified test, so an eqAnn target excludes the
				// axiom even when it is also specified.
				if (tp.getPT().getLinks(Type.eqAnn).containsValue(m.group())) {
					forAdding = false;
					break;
				}
				if (specifiedOP2OptionalPlaceholders.contains(m.group())) {
					forAdding = true;
				} else if (tp.getPT().getLinks(Type.eq).containsValue(m.group())
						|| tp.getPT().getLinks(Type.eqHet).containsValue(m.group())) {
					forAdding = false;
					break;
				}
			}
			if (forAdding) {
				axiomsForAdding.add(s);
			}
		}
		return axiomsForAdding;
	}

	/**
	 * The first pass keeps an axiom when, scanning left to right, an eqAnn target is met before
	 * any placeholder outside the specified list; specified placeholders met earlier do not stop
	 * the scan. The second pass takes each OP2 specified entity typed AnnotationProperty and adds
	 * only the first OP2 axiom whose text contains that entity's name. As a result, an axiom can
	 * appear in the result twice.
	 */
	@Override
	public ArrayList<String> getAnnotationAxiomsForAdding(ArrayList<String> specifiedOP2OptionalPlaceholders) {
		ArrayList<String> annotationAxiomsForAdding = new ArrayList<String>();
		boolean forAdding = true;
		for (String s : tp.getOP2().getAxioms()) {
			// An axiom without placeholders is not an annotation axiom.
			forAdding = false;
			Pattern pat = Pattern.compile("\\?[0-9a-zA-Z_]*");
			Matcher m = pat.matcher(s);
			if (debuggingOutput)
				System.out.println(s + " annotation?");
			while (m.find()) {
				if (tp.getPT().getLinks(Type.eqAnn).containsValue(m.group())) {
					if (debuggingOutput)
						System.out.println(s + " yes annotation");
					forAdding = true;
					break;
				} else if (!specifiedOP2OptionalPlaceholders.contains(m.group())) {
					forAdding = false;
					break;
				} else {
					if (debuggingOutput)
						System.out.println(s + " no annotation");
					forAdding = false;
				}
			}
			if (forAdding) {
				annotationAxiomsForAdding.add(s);
			}
		}
		// add annotation axioms
		for (String s : tp.getOP2().getSpecifiedEntities().keySet()) {
			if (tp.getOP2().getSpecifiedEntities().get(s).equals(EntityType.AnnotationProperty)) {
				if (debuggingOutput)
					System.out.println(s + " annotation property to check");
				for (String ss : tp.getOP2().getAxioms()) {
					if (debuggingOutput)
						System.out.println(ss + " annotation?");
					// Pattern.quote makes the name match literally, so characters such as "." or
					// "?" in it are not treated as regex syntax; the ".*" on both sides turns
					// matches() into a substring test.
					if (ss.matches(".*" + Pattern.quote(s) + ".*")) {
						if (debuggingOutput)
							System.out.println(s + " ano anotace");
						annotationAxiomsForAdding.add(ss);
						break;
					}
				}
			}
		}
		return annotationAxiomsForAdding;
	}

	/**
	 * An OP1 axiom is removed only if every placeholder in it is bound and it mentions none of
	 * OP1's specified annotation property names. An axiom with no placeholders passes the first
	 * test.
	 */
	@Override
	public ArrayList<String> getAxiomsForRemoving(Set<String> specifiedOP1OptionalPlaceholders) {
		ArrayList<String> axiomsForRemoving = new ArrayList<String>();
		ArrayList<String> annotationProperties = new ArrayList<String>();
		boolean axiomRemoving = false;
		for (String s : tp.getOP1().getSpecifiedEntities().keySet()) {
			if (tp.getOP1().getSpecifiedEntities().get(s).equals(EntityType.AnnotationProperty)) {
				annotationProperties.add(s);
			}
		}
		for (String s : tp.getOP1().getAxioms()) {
			axiomRemoving = true;
			Pattern pat = Pattern.compile("\\?[0-9a-zA-Z_]*");
			Matcher m = pat.matcher(s);
			while (m.find()) {
				if (!specifiedOP1OptionalPlaceholders.contains(m.group())) {
					axiomRemoving = false;
					break;
				}
			}
			for (String ss : annotationProperties) {
				if (s.matches(".*" + Pattern.quote(ss) + ".*")) {
					axiomRemoving = false;
					break;
				}
			}
			if (axiomRemoving) {
				axiomsForRemoving.add(s);
			}
		}
		return axiomsForRemoving;
	}

	/**
	 * OP2 placeholders that are not targets of eq or eqHet links count as new entities, and this
	 * includes eqAnn targets; the specified list is not consulted.
	 */
	@Override
	public ArrayList<String> getEntitiesForAdding(ArrayList<String> specifiedOP2OptionalPlaceholders) {
		ArrayList<String> entitiesForAdding = new ArrayList<String>();
		for (String s : tp.getOP2().getPlaceholders().keySet()) {
			if (!tp.getPT().getLinks(Type.eq).containsValue(s) && !tp.getPT().getLinks(Type.eqHet).containsValue(s)) {
				if (debuggingOutput)
					System.out.println("add ADD(" + s + ",ENP(" + tp.getPT().getENP().get(s) + ")");
				entitiesForAdding.add(s);
			}
		}
		return entitiesForAdding;
	}

	/**
	 * Bound OP1 placeholders are removed unless they are the source of an "any" link; eq link
	 * sources are not excluded by this test.
	 */
	@Override
	public ArrayList<String> getEntitiesForRemoving(Set<String> specifiedOP1Placeholders) {
		ArrayList<String> entitiesForRemoving = new ArrayList<String>();
		for (String s : tp.getOP1().getPlaceholders().keySet()) {
			if (specifiedOP1Placeholders.contains(s) && !tp.getPT().getLinks(Type.any).containsKey(s)) {
				if (debuggingOutput)
					System.out.println("REMOVE(" + s + ")");
				entitiesForRemoving.add(s);
			}
		}
		return entitiesForRemoving;
	}

	/**
	 * Retyped placeholders are OP2 placeholders in the specified list that are targets of eqHet or
	 * eqAnn links.
	 */
	@Override
	public ArrayList<String> getEntitiesForRetyping(ArrayList<String> specifiedOP2OptionalPlaceholders) {
		ArrayList<String> entitiesForRetyping = new ArrayList<String>();
		for (String s : tp.getOP2().getPlaceholders().keySet()) {
			if (specifiedOP2OptionalPlaceholders.contains(s)
					&& (tp.getPT().getLinks(Type.eqHet).containsValue(s) || tp.getPT().getLinks(Type.eqAnn).containsValue(s))) {
				if (debuggingOutput)
					System.out.println("ADD(" + s + ",ENP(" + tp.getPT().getENP().get(s) + "))");
				entitiesForRetyping.add(s);
			}
		}
		return entitiesForRetyping;
	}

	/**
	 * Expects a pattern_instance root with binding children. Each child's placeholder attribute
	 * names an OP1 placeholder and its text is the bound entity. The root's ontology attribute is
	 * kept for exportInstructions. Any parse or XPath failure is rethrown wrapped in a
	 * RuntimeException.
	 */
	@Override
	public void generateInstructions(String bindingPlaceholders) {
		try {
			HashMap<String, String> binding = new HashMap<String, String>();
			// BINDING
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			// Any DOCTYPE makes parsing fail, so no DTD or external entity is processed. A parser
			// that does not support this feature throws here, which also ends up as the
			// RuntimeException.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder db = dbf.newDocumentBuilder();
			// Parsed from characters, so names outside ASCII are not mangled.
			Document doc = db.parse(new InputSource(new StringReader(bindingPlaceholders)));
			XPath xpath = XPathFactory.newInstance().newXPath();
			String expression = "/pattern_instance/binding";
			NodeList nodesOP = (NodeList) xpath.evaluate(expression, doc, XPathConstants.NODESET);
			for (int i = 0; i < nodesOP.getLength(); i++) {
				// A placeholder listed twice keeps the text of its last occurrence.
				binding.put(((Element) nodesOP.item(i)).getAttribute("placeholder"), ((Element) nodesOP.item(i)).getTextContent());
			}
			// Ontology path
			nodesOP = (NodeList) xpath.evaluate("/pattern_instance", doc, XPathConstants.NODESET);
			for (int i = 0; i < nodesOP.getLength(); i++) {
				ontology = ((Element) nodesOP.item(i)).getAttribute("ontology");
			}
			generateInstructions(binding);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * ontology is set only by the String overload of generateInstructions; if only the map
	 * overload has run, it is null and is written as "null".
	 */
	@Override
	public String exportInstructions() {
		StringBuilder xmlInstructions = new StringBuilder();
		xmlInstructions.append("<instructions ontology=\"" + ontology + "\" tp=\"" + tp.getLocation() + "\">\n");
		xmlInstructions.append("<entities>\n");
		for (String s : entitiesInstructions) {
			xmlInstructions.append(s);
		}
		xmlInstructions.append("</entities>\n");
		xmlInstructions.append("<oppl_script>\n");
		for (String s : opplScriptInstructions) {
			xmlInstructions.append(s);
		}
		xmlInstructions.append("</oppl_script>\n");
		xmlInstructions.append("<annotations>\n");
		for (String s : annotationsInstructions) {
			xmlInstructions.append(s);
		}
		xmlInstructions.append("</annotations>\n");
		xmlInstructions.append("</instructions>\n");
		return xmlInstructions.toString();
	}

	/**
	 * The steps run in this order: classify entities, emit removal instructions, fill namingOP2
	 * with target names while emitting rename instructions, adjust property names, then select and
	 * substitute axioms. Axiom substitution needs namingOP2 to be complete. ne.finish() runs last,
	 * after every getName call.
	 */
	@Override
	public void generateInstructions(HashMap<String, String> binding) {
		ArrayList<String> specifiedOP2OptionalPlaceholders = getSpecifiedOP2OptionalPlaceholders(binding.keySet());
		if (debuggingOutput)
			System.out.println("specifiedOP2OptionalPlaceholders:" + specifiedOP2OptionalPlaceholders);
		ArrayList<String> entitiesForAdding = getEntitiesForAdding(specifiedOP2OptionalPlaceholders);
		ArrayList<String> entitiesForRetyping = getEntitiesForRetyping(specifiedOP2OptionalPlaceholders);
		ArrayList<String> entitiesForRemoving = getEntitiesForRemoving(binding.keySet());
		HashMap<String, String> entitiesForRenaming = getEntitiesForRenaming(binding.keySet());
		// naming instructions also cover the targets of "any" links
		HashMap<String, String> namingInstructions = tp.getPT().getENP();
		// An "any" link target with no ENP entry gets the link's source placeholder as its naming
		// instruction.
		for (String s : tp.getPT().getLinks(Type.any).keySet()) {
			if (!namingInstructions.containsKey(tp.getPT().getLinks(Type.any).get(s))) {
				namingInstructions.put(tp.getPT().getLinks(Type.any).get(s), s);
			}
		}
		NameEntity ne = new NameEntityImpl(binding, POStagger, dictionaryPath, modelsPath);
		if (debuggingOutput)
			System.out.println("binding:" + binding);
		if (debuggingOutput)
			System.out.println("ni:" + namingInstructions);
		if (debuggingOutput)
			System.out.println("entities for renaming:" + entitiesForRenaming);
		if (debuggingOutput)
			System.out.println("entities for adding:" + entitiesForAdding);
		if (debuggingOutput)
			System.out.println("entities for retyping:" + entitiesForRetyping);
		if (debuggingOutput)
			System.out.println("entities for removing:" + entitiesForRemoving);
		HashMap<String, String> namingOP2 = new HashMap<String, String>();
		// The removal type comes from the OP1 placeholder's entity type, and the element text is
		// the bound name.
		if (!entitiesForRemoving.isEmpty()) {
			for (String s : entitiesForRemoving) {
				switch (tp.getOP1().getPlaceholders().get(s)) {
				case Class:
					entitiesInstructions.add("<remove type=\"Class\">" + binding.get(s) + "</remove>\n");
					break;
				case ObjectProperty:
					entitiesInstructions.add("<remove type=\"ObjectProperty\">" + binding.get(s) + "</remove>\n");
					break;
				case DatatypeProperty:
					entitiesInstructions.add("<remove type=\"DatatypeProperty\">" + binding.get(s) + "</remove>\n");
					break;
				case AnnotationProperty:
					entitiesInstructions.add("<remove type=\"AnnotationProperty\">" + binding.get(s) + "</remove>\n");
					break;
				case Individual:
					entitiesInstructions.add("<remove type=\"Individual\">" + binding.get(s) + "</remove>\n");
					break;
				default:
					entitiesInstructions.add("<remove type=\"Uknown\">" + binding.get(s) + "</remove>\n");
					break;
				}
			}
		}
		// Added or retyped OP2 placeholders get "!" before a generated name, or "!NTF" when there
		// is no naming instruction. Renamed ones get a generated name without "!" plus a rename
		// instruction, or keep the bound OP1 name when no instruction exists. Placeholders in none
		// of these lists get no entry.
		for (String s : tp.getOP2().getPlaceholders().keySet()) {
			if (entitiesForAdding.contains(s)) {
				if (debuggingOutput)
					System.out.println("again:" + s + " " + namingInstructions.get(s));
				if (namingInstructions.containsKey(s)) {
					namingOP2.put(s, "!" + ne.getName(namingInstructions.get(s)));
				} else {
					namingOP2.put(s, "!NTF");
				}
			} else if (entitiesForRetyping.contains(s)) {
				if (namingInstructions.containsKey(s)) {
					namingOP2.put(s, "!" + ne.getName(namingInstructions.get(s)));
				} else {
					namingOP2.put(s, "!NTF");
				}
			} else if (entitiesForRenaming.containsKey(s)) {
				if (namingInstructions.containsKey(s)) {
					String newName = ne.getName(namingInstructions.get(s));
					namingOP2.put(s, newName);
					switch (tp.getOP2().getPlaceholders().get(s)) {
					case Class:
						// entitiesForRenaming maps this OP2 placeholder back to its OP1 eq-link
						// source, whose bound value is the original name.
						entitiesInstructions.add("<rename type=\"Class\" original_name=\"" + binding.get(entitiesForRenaming.get(s)) + "\">" + newName + "</rename>\n");
						break;
					case ObjectProperty:
						entitiesInstructions.add("<rename type=\"ObjectProperty\" original_name=\"" + binding.get(entitiesForRenaming.get(s)) + "\">" + newName + "</rename>\n");
						break;
					case DatatypeProperty:
						entitiesInstructions.add("<rename type=\"DatatypeProperty\" original_name=\"" + binding.get(entitiesForRenaming.get(s)) + "\">" + newName + "</rename>\n");
						break;
					case AnnotationProperty:
						entitiesInstructions.add("<rename type=\"AnnotationProperty\" original_name=\"" + binding.get(entitiesForRenaming.get(s)) + "\">" + newName + "</rename>\n");
						break;
					case Individual:
						entitiesInstructions.add("<rename type=\"Individual\" original_name=\"" + binding.get(entitiesForRenaming.get(s)) + "\">" + newName + "</rename>\n");
						break;
					case Literal:
						entitiesInstructions.add("<rename type=\"Literal\" original_name=\"" + binding.get(entitiesForRenaming.get(s)) + "\">" + newName + "</rename>\n");
						break;
					default:
						entitiesInstructions.add("<rename type=\"Uknown\" original_name=\"" + binding.get(entitiesForRenaming.get(s)) + "\">" + newName + "</rename>\n");
						break;
					}
				} else {
					namingOP2.put(s, binding.get(entitiesForRenaming.get(s)));
				}
			}
		}
		if (debuggingOutput)
			System.out.println(namingOP2);
		if (debuggingOutput)
			System.out.println("Instructions in XML:");
		String p = "";
		// Non-class names starting with "!" get their first letter lowercased, so "!HasPart"
		// becomes "!hasPart"; class names and names without "!" are left unchanged.
		for (Map.Entry<String, String> e : namingOP2.entrySet()) {
			if (!tp.getOP2().getPlaceholders().get(e.getKey()).name().equals("Class")) {
				p = e.getValue();
				if (p.matches("!.*")) {
					p = "!" + p.substring(1, 2).toLowerCase() + p.substring(2);
				} else {
					if (debuggingOutput)
						System.out.println(p);
				}
				e.setValue(p);
			}
		}
		if (debuggingOutput)
			System.out.println(namingOP2);
		ArrayList<String> axiomsForAdding = getAxiomsForAdding(specifiedOP2OptionalPlaceholders);
		ArrayList<String> annotationAxiomsForAdding = getAnnotationAxiomsForAdding(specifiedOP2OptionalPlaceholders);
		ArrayList<String> axiomsForRemoving = getAxiomsForRemoving(binding.keySet());
		ArrayList<String> axiomsForAddingFullName = new ArrayList<String>();
		ArrayList<String> axiomsForRemovingFullName = new ArrayList<String>();
		Pattern pat = Pattern.compile("\\?[0-9a-zA-Z_]*");
		StringBuilder str = new StringBuilder();
		str.append("BEGIN \n");
		int i = 0;
		Matcher m;
		for (String s : axiomsForRemoving) {
			i++;
			m = pat.matcher(s);
			while (m.find()) {
				if (debuggingOutput)
					System.out.println(s);
				if (debuggingOutput)
					System.out.println("test " + m.group() + " cim " + binding.get(m.group()));
				// The lookahead stops "?x" from also rewriting "?x1", and lets a bracket or the end
				// follow it. The backslash escapes the regex meaning of "?". Turning
				// directSubClassOf into subClassOf lets removal and addition forms be compared as
				// equal strings below.
				s = s.replaceAll("\\" + m.group() + "(?![0-9a-zA-Z_])", binding.get(m.group()));
				s = s.replaceAll("directSubClassOf", "subClassOf");
			}
			axiomsForRemovingFullName.add(s);
		}
		i = 0;
		for (String s : axiomsForAdding) {
			// Annotation axioms become annotation instructions further down instead of OPPL
			// additions.
			if (annotationAxiomsForAdding.contains(s)) {
				continue;
			}
			i++;
			m = pat.matcher(s);
			while (m.find()) {
				if (debuggingOutput)
					System.out.println("test " + m.group());
				s = s.replaceAll("\\" + m.group() + "(?![0-9a-zA-Z_])", namingOP2.get(m.group()));
				s = s.replaceAll("directSubClassOf", "subClassOf");
			}
			// An addition that rewrites to exactly the same text as a pending removal cancels it:
			// one matching removal is dropped and the addition is not emitted. As a result,
			// unchanged axioms are neither removed nor re-added.
			if (axiomsForRemovingFullName.contains(s)) {
				axiomsForRemovingFullName.remove(s);
			} else {
				axiomsForAddingFullName.add(s);
			}
		}
		for (String s : axiomsForRemovingFullName) {
			opplScriptInstructions.add("<remove>" + s + "</remove>\n");
			if (i != axiomsForRemoving.size()) {
				str.append("REMOVE " + s + ",\n");
			} else {
				str.append("REMOVE " + s + "\n");
			}
		}
		for (String s : axiomsForAddingFullName) {
			opplScriptInstructions.add("<add>" + s + "</add>\n");
			if (i != axiomsForAdding.size()) {
				str.append("ADD " + s + ",\n");
			} else {
				str.append("ADD " + s + "\n");
			}
		}
		str.append("END;");
		// In annotation axioms, each placeholder is replaced by its entity type name and target
		// name; for example, "?p" typed ObjectProperty and named "!hasPart" becomes
		// "ObjectProperty !hasPart".
		String annotationToEntity = "";
		for (String s : annotationAxiomsForAdding) {
			i++;
			if (debuggingOutput)
				System.out.println(s);
			m = pat.matcher(s);
			i = 0;
			while (m.find()) {
				i++;
				annotationToEntity = tp.getOP2().getPlaceholders().get(m.group()).name();
				s = s.replaceAll("\\" + m.group() + "(?![0-9a-zA-Z_])", annotationToEntity + " " + namingOP2.get(m.group()));
			}
			annotationsInstructions.add("<add>" + s + "</add>\n");
		}
		if (debuggingOutput)
			System.out.println(entitiesInstructions);
		if (debuggingOutput)
			System.out.println(opplScriptInstructions);
		if (debuggingOutput)
			System.out.println(annotationsInstructions);
		ne.finish();
	}

	/**
	 * For each eq link whose OP1 source is bound, two entries are stored: the source maps to
	 * "ENP(target)" and the target maps back to the source. generateInstructions looks entries up
	 * by OP2 placeholder, so it uses the second.
	 */
	@Override
	public HashMap<String, String> getEntitiesForRenaming(Set<String> specifiedOP1OptionalPlaceholders) {
		HashMap<String, String> entitiesForRenaming = new HashMap<String, String>();
		for (String s : tp.getPT().getLinks(Type.eq).keySet()) {
			if (specifiedOP1OptionalPlaceholders.contains(s)) {
				entitiesForRenaming.put(s, "ENP(" + tp.getPT().getLinks(Type.eq).get(s) + ")");
				entitiesForRenaming.put(tp.getPT().getLinks(Type.eq).get(s), s);
			}
		}
		return entitiesForRenaming;
	}

	/**
	 * Collects the OP2 targets of eq and eqHet links whose OP1 source is bound; being a list, the
	 * result can hold the same target twice if two sources link to it.
	 */
	@Override
	public ArrayList<String> getSpecifiedOP2OptionalPlaceholders(Set<String> specifiedOP1Placeholders) {
		ArrayList<String> specifiedOP2OptionalPlaceholders = new ArrayList<String>();
		for (String s : tp.getPT().getLinks(Type.eq).keySet()) {
			if (specifiedOP1Placeholders.contains(s)) {
				specifiedOP2OptionalPlaceholders.add(tp.getPT().getLinks(Type.eq).get(s));
			}
		}
		for (String s : tp.getPT().getLinks(Type.eqHet).keySet()) {
			if (specifiedOP1Placeholders.contains(s)) {
				specifiedOP2OptionalPlaceholders.add(tp.getPT().getLinks(Type.eqHet).get(s));
			}
		}
		return specifiedOP2OptionalPlaceholders;
	}
}
