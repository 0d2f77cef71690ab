/*
 * Declares the OP1 pattern model: typed placeholders and specified entities, axiom strings with an
 * optional subset, name-detection conditions and namespaces, plus edits that rename placeholders
 * and rewrite axioms in place.
 */
package cz.ixlavo.keg.patomat.transformation.pattern;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This interface keeps an ontology pattern OP1
 * 
 *
 */

public interface OntologyPattern {

	/**
	 * Uknown is the fallback type, which the implementation uses for unrecognised type names and
	 * for placeholders found only in axiom text.
	 */
	public enum EntityType {Class,ObjectProperty,DatatypeProperty,AnnotationProperty,Individual,Literal,AnonymousIndividual,Uknown};
	
	public HashMap<String,EntityType> getPlaceholders();
	
	public HashMap<String,EntityType> getSpecifiedEntities();
	
	public ArrayList<String> getAxioms();
	
	public ArrayList<String> getOptionalAxioms();
	
	public void addPlaceholder(String placeholder,EntityType type);
	
	public void addSpecifiedEntity(String specified_entity,EntityType type);
	
	public void setPlaceholders();
	
	/**
	 * One old placeholder may be split into several new ones that share its type.
	 */
	public void replacePlaceholder(String oldPlaceholder,String[] newPlaceholdersArray);
	
	public void addAxiom(String axiom);
	
	public void replaceAxiom(String oldAxiom,String newAxiom);
	
	public void replaceAxiom(String oldAxiom,String[] newAxiomsArray);
	
	public void addOptionalAxiom(String axiom);
	
	
	public ArrayList<NameDetectionPattern> getNameDetectionPatterns();
	
	public void addNameDetectionPattern(NameDetectionPattern n);
	
	
	public HashMap<String,String> getNamespaces();
	
	public void addNamespace(String prefix,String namespace);
	
	
}
