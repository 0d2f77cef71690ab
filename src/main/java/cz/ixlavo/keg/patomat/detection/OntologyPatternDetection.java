/*
 * Finds the instances of OP1 in one of two ways. If OP1 has required axioms, an OPPL query is
 * built from them and its bindings are filtered by the naming constraints. If it has none, the
 * ontology's names are paired by the naming constraints alone. Both paths share one
 * NamingConstraints object, and its finish is called once before the list is returned.
 * exportInstances turns the resulting list of placeholder maps into the XML that the /detection
 * service answers.
 */
package cz.ixlavo.keg.patomat.detection;

import cz.ixlavo.keg.patomat.naming.NamingConstraints;
import cz.ixlavo.keg.patomat.naming.NamingConstraintsImpl;
import cz.ixlavo.keg.patomat.oppl.MyParserFactory;
import cz.ixlavo.keg.patomat.transformation.OntologyTransformation;
import cz.ixlavo.keg.patomat.transformation.pattern.OntologyPattern;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.coode.oppl.ExecutionMonitor;
import org.coode.oppl.OPPLScript;
import org.coode.oppl.bindingtree.Assignment;
import org.coode.oppl.bindingtree.BindingNode;
import org.coode.oppl.exceptions.QuickFailRuntimeExceptionHandler;
import org.coode.parsers.common.JUnitTestErrorListener;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLLiteral;
import org.semanticweb.owlapi.model.OWLObject;
import org.semanticweb.owlapi.model.OWLOntology;

/**
 * Detects the instances of an ontology pattern OP1 in an ontology: an OPPL query over OP1's
 * non-optional axioms whose bindings meet OP1's naming constraints, or, when OP1 has no axioms,
 * the names that the naming constraints pair.
 */
public class OntologyPatternDetection {

	/**
	 * Each instance maps a placeholder to the bound name: the IRI fragment of an entity, the text
	 * of a literal.
	 */
	public static ArrayList<HashMap<String, String>> detect(OntologyPattern op1, OntologyTransformation<OWLOntology> ot)
	{
		ArrayList<HashMap<String, String>> instances = new ArrayList<HashMap<String, String>>();
		NamingConstraints nc = new NamingConstraintsImpl(true, ot.getDictionaryPath(), ot.getModelsPath());
		ArrayList<String> axioms = new ArrayList<String>(op1.getAxioms());
		// removeAll drops every copy of each optional axiom, so only the required axioms constrain
		// the query, and an optional axiom can never narrow the result.
		axioms.removeAll(op1.getOptionalAxioms());
		for (int i = 0; i < axioms.size(); i++)
		{
			// The rewrite works on the copied list and replaces immutable strings, so op1's own
			// axioms stay unchanged.
			axioms.set(i, axioms.get(i).replaceAll("directSubClassOf", "subClassOf"));
		}
		if (axioms.isEmpty())
		{
			ArrayList<String> classes = new ArrayList<String>(), properties = new ArrayList<String>(), individuals = new ArrayList<String>();
			// Names are the IRI fragments, grouped by kind; object and data properties share one
			// list, and any other entity kind in the signature is skipped.
			for (OWLEntity e : ot.getOntology().getSignature())
			{
				if (e.isOWLClass()) classes.add(name(e));
				else if (e.isOWLObjectProperty() || e.isOWLDataProperty()) properties.add(name(e));
				else if (e.isOWLNamedIndividual()) individuals.add(name(e));
			}
			// The names are appended in pairs, so the i-th names of the lists form one instance.
			for (HashMap<String, List<String>> names : nc.checkNamingConstraints(op1, classes, properties, individuals, op1.getNameDetectionPatterns()))
			{
				// The size guard keeps an empty map from calling next() on no values, and the
				// first list's length sets the instance count, so every list must be at least that
				// long; {?A=[Review], ?p=[hasReview]} gives one instance {?A=Review,
				// ?p=hasReview}.
				for (int i = 0; names.size() > 0 && i < names.values().iterator().next().size(); i++)
				{
					HashMap<String, String> instance = new HashMap<String, String>();
					for (Map.Entry<String, List<String>> e : names.entrySet())
					{
						instance.put(e.getKey(), e.getValue().get(i));
					}
					instances.add(instance);
				}
			}
		}
		else
		{
			LinkedHashSet<String> placeholders = new LinkedHashSet<String>();
			StringBuilder query = new StringBuilder();
			Matcher m;
			for (String axiom : axioms)
			{
				// A placeholder is "?" followed by letters, digits or underscores; the
				// LinkedHashSet keeps first-seen order and drops repeats, so ?A in two axioms is
				// declared once.
				for (m = Pattern.compile("\\?[0-9a-zA-Z_]*").matcher(axiom); m.find();)
				{
					placeholders.add(m.group());
				}
				// The first axiom opens the SELECT clause and the rest are comma-joined; ASSERTED
				// restricts matching to axioms stated in the ontology.
				query.append(query.length() == 0 ? " SELECT " : ", ").append("ASSERTED " + axiom);
			}
			StringBuilder script = new StringBuilder();
			for (String p : placeholders)
			{
				// A type that is not listed falls to CLASS, so ?A subClassOf ?B yields the script
				// "?A:CLASS, ?B:CLASS SELECT ASSERTED ?A subClassOf ?B  BEGIN ADD ?A subClassOf ?B
				// END;".
				script.append(script.length() == 0 ? "" : ", ").append(p + ":" + variableType(op1.getPlaceholders().get(p)));
			}
			// The action is never applied; a script needs one.
			script.append(query).append(" BEGIN ADD " + axioms.get(0) + " END;");
			OPPLScript opplScript = new MyParserFactory(ot.getManager(), ot.getOntology(), null).build(new JUnitTestErrorListener()).parse(script.toString());
			// Only the query part is executed, so the ADD action never touches the ontology.
			opplScript.getQuery().execute(new QuickFailRuntimeExceptionHandler(), ExecutionMonitor.NON_CANCELLABLE);
			// Each leaf of the binding tree is one full assignment of the variables, stored as a
			// map keyed by variable name.
			for (BindingNode leaf : opplScript.getConstraintSystem().getLeaves())
			{
				HashMap<String, String> binding = new HashMap<String, String>();
				for (Assignment a : leaf.getAssignments())
				{
					binding.put(a.getAssignedVariable().getName(), name(a.getAssignment()));
				}
				// Passing true makes COMPARISON patterns count as well, so a structural match
				// whose names fail an ndp is dropped.
				if (nc.checkNamingConstraints(binding, op1.getNameDetectionPatterns(), true))
				{
					instances.add(binding);
				}
			}
		}
		nc.finish();
		return instances;
	}

	/**
	 * The pattern instances XML: one pattern_instance per instance, ontology the URL it was read
	 * from or "".
	 */
	public static String exportInstances(ArrayList<HashMap<String, String>> instances, String ontology)
	{
		StringBuilder xml = new StringBuilder("<pattern_instances>\n");
		for (HashMap<String, String> instance : instances)
		{
			// An empty list still yields the opening and closing pattern_instances element;
			// binding order follows HashMap iteration.
			xml.append("<pattern_instance ontology=\"" + ontology + "\">\n");
			for (Map.Entry<String, String> e : instance.entrySet())
			{
				xml.append("<binding placeholder=\"" + e.getKey() + "\">" + e.getValue() + "</binding>\n");
			}
			xml.append("</pattern_instance>\n");
		}
		return xml.append("</pattern_instances>\n").toString();
	}

	private static String name(OWLObject o)
	{
		// A literal gives its lexical text; any other object is taken as an entity and named by
		// its IRI fragment, so an IRI ending in #Paper gives Paper.
		return o instanceof OWLLiteral ? ((OWLLiteral) o).getLiteral() : ((OWLEntity) o).getIRI().getFragment();
	}

	private static String variableType(OntologyPattern.EntityType type)
	{
		// ObjectProperty, DatatypeProperty, Individual and Literal get their own OPPL variable
		// type; Class and every other type become CLASS.
		switch (type)
		{
		case ObjectProperty:
			return "OBJECTPROPERTY";
		case DatatypeProperty:
			return "DATAPROPERTY";
		case Individual:
			return "INDIVIDUAL";
		case Literal:
			return "CONSTANT";
		default:
			return "CLASS";
		}
	}
}
