/*
 * Declares the operations an ontology transformer offers, generic over the ontology object O that
 * it loads, transforms and returns, together with the strategy values that transformOntology
 * accepts.
 */
package cz.ixlavo.keg.patomat.transformation;

import org.semanticweb.owlapi.model.OWLOntologyManager;

/**
 * This high level interface defines the basic methods for ontology transformation
 * 
 * 
 */

public interface OntologyTransformation<O> {
	
	public static enum TransformationStrategy
	{Conservative,Progressive,RadicalKeep,Radical,RadicalRemove};

	/**
	 * Returns the transformed ontology as the same type O that setOntology takes and getOntology
	 * returns.
	 */
	public O transformOntology(TransformationStrategy strategy, boolean addAnnotationsForRemovedAddedAxioms);

	public void adjustOWLProfile();

	public void preprocessOntology();

	public void setOntology(O ontologyObj);

	public void finish();
	
	public O getOntology();
	public OWLOntologyManager getManager();

	public void setInstructions(String instructions);

	public void saveOntology(String path);

	public String printOntology();

	public String getDictionaryPath();

	public String getModelsPath();

	public boolean willTransformOntology();

}
