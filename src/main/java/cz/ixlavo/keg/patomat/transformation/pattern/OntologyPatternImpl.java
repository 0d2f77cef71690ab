/*
 * Stores an OP1 pattern in mutable maps and lists that the getters return directly, so callers
 * edit the live collections. Optional axioms are kept in a second list, and the replace methods
 * update both lists in step. toString writes declarations, axioms and name-detection conditions as
 * XML-like text, flagging an axiom optional when an equal string is in the optional list.
 */
package cz.ixlavo.keg.patomat.transformation.pattern;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class implements the methods for ontology pattern OP1.
 * 
 *
 */


public class OntologyPatternImpl implements OntologyPattern{
	
	private HashMap<String,EntityType> placeholders;
	private HashMap<String,EntityType> specified_entities;
	private ArrayList<String> axioms;
	private ArrayList<String> optionalAxioms;
	private ArrayList<NameDetectionPattern> nameDetectionPatterns;
	private HashMap<String,String> namespaces;
	
	public OntologyPatternImpl()
	{
		placeholders = new HashMap<String,EntityType>();
		specified_entities = new HashMap<String,EntityType>();
		axioms = new ArrayList<String>();
		optionalAxioms = new ArrayList<String>();
		nameDetectionPatterns = new ArrayList<NameDetectionPattern>();
		namespaces = new HashMap<String,String>();
	}
	
	public HashMap<String,EntityType> getPlaceholders()
	{
		return placeholders;
	}
	
	public HashMap<String,EntityType> getSpecifiedEntities()
	{
		return specified_entities;
	}
	
	public ArrayList<String> getAxioms()
	{
		return axioms;
	}
	
	public ArrayList<String> getOptionalAxioms()
	{
		return optionalAxioms;
	}
	
	public void addPlaceholder(String placeholder,EntityType type)
	{
		placeholders.put(placeholder, type);
		
	}
	
	public void addSpecifiedEntity(String specified_entity,EntityType type)
	{
		specified_entities.put(specified_entity, type);
		
	}
	
	/**
	 * Records each ?-token of every axiom as Uknown, overwriting any type already set for it; the
	 * optional list itself is not scanned.
	 */
	public void setPlaceholders()
	{
		Pattern pat = Pattern.compile("\\?[0-9a-zA-Z_]*");
		for (String axiom : axioms)
		{
			Matcher m = pat.matcher(axiom);
			while (m.find())
			{
				placeholders.put(m.group(), EntityType.Uknown);
			}
		}
		
	}
	
	/**
	 * The match on the type name is exact and case-sensitive, so "class" or any unlisted string
	 * gives Uknown, and null throws NullPointerException.
	 */
	public static EntityType getType(String type)
	{
		if (type.equals("Class"))return EntityType.Class;
		else if (type.equals("ObjectProperty"))return EntityType.ObjectProperty;
		else if (type.equals("DatatypeProperty"))return EntityType.DatatypeProperty;
		else if (type.equals("AnnotationProperty"))return EntityType.AnnotationProperty;
		else if (type.equals("Individual"))return EntityType.Individual;
		else if (type.equals("AnonymousIndividual"))return EntityType.AnonymousIndividual;
		else if (type.equals("Literal"))return EntityType.Literal;
		else return EntityType.Uknown;
	}
	
	public void addAxiom(String axiom)
	{
		axioms.add(axiom);
	}
	
	public void addOptionalAxiom(String axiom)
	{
		optionalAxioms.add(axiom);
	}
	
	public String toString()
	{
		StringBuffer niceOutput = new StringBuffer();
		niceOutput.append("<entity_declarations>\n");
		// Iterates in HashMap order, so declarations come out in no fixed order.
		for (String s : placeholders.keySet())
		{
			niceOutput.append("<placeholder type=\""+placeholders.get(s)+"\">"+s+"</placeholder>\n");
		}
		niceOutput.append("</entity_declarations>\n");
		niceOutput.append("<axioms>\n");
		for (String s : axioms)
		{
			if (optionalAxioms.contains(s))niceOutput.append("<axiom optional=\"yes\">" + s + "</axiom>\n");
			else niceOutput.append("<axiom>" + s + "</axiom>\n");
		}
		niceOutput.append("</axioms>\n");
		if (!nameDetectionPatterns.isEmpty())
		{
			niceOutput.append("<ndp\n>");
			for (NameDetectionPattern s : nameDetectionPatterns)
			{
				niceOutput.append(s);
			}
			niceOutput.append("</ndp>\n");
		}
		return niceOutput.toString();
	}

	public void addNameDetectionPattern(NameDetectionPattern n) {
		nameDetectionPatterns.add(n);
		
	}

	public ArrayList<NameDetectionPattern> getNameDetectionPatterns() {
		return nameDetectionPatterns;
	}

	public HashMap<String, String> getNamespaces() {
		return namespaces;
	}

	public void addNamespace(String prefix,String namespace) {
		// Keyed by namespace with the prefix as value, so callers of getNamespaces look up
		// prefixes by namespace.
		namespaces.put(namespace, prefix);
		
	}

	public void replaceAxiom(String oldAxiom, String newAxiom) {
		// Only the first occurrence is replaced; if oldAxiom is absent, indexOf gives -1 and set
		// throws IndexOutOfBoundsException.
		int i = axioms.indexOf(oldAxiom);
		axioms.set(i, newAxiom);
		if (optionalAxioms.contains(oldAxiom))
		{
			i = optionalAxioms.indexOf(oldAxiom);
			optionalAxioms.set(i, newAxiom);
		}
		
	}
	
	public void replacePlaceholder(String oldPlaceholder, String[] newPlaceholdersArray) {
		if (newPlaceholdersArray.length == 0)return;
		// Removed first, so the old placeholder stays when the new ones include it.
		EntityType type = placeholders.remove(oldPlaceholder);
		for (int j =0;j<newPlaceholdersArray.length;j++)
		{
			placeholders.put(newPlaceholdersArray[j], type);
			
		}
		
	}

	public void replaceAxiom(String oldAxiom, String[] newAxiomsArray) {
		if (newAxiomsArray.length == 0)return;
		int i = axioms.indexOf(oldAxiom);
		// The first new axiom takes the old one's position and the rest go at the end: [a,X,b]
		// with X replaced by [Y,Z] becomes [a,Y,b,Z].
		axioms.set(i, newAxiomsArray[0]);
		for (int j =1;j<newAxiomsArray.length;j++)
		{
			axioms.add(newAxiomsArray[j]);
		}
		// The optional list gets the same treatment, so the axioms that replace an optional one
		// are optional too.
		if (optionalAxioms.contains(oldAxiom))
		{
			i = optionalAxioms.indexOf(oldAxiom);
			optionalAxioms.set(i, newAxiomsArray[0]);
			for (int j =1;j<newAxiomsArray.length;j++)
			{
				optionalAxioms.add(newAxiomsArray[j]);
			}
		}
		
	}

}
