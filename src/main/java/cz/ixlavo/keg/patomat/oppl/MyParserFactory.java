/*
 * Routes OPPL parsing to MyOPPLFactory, built from the manager, ontology and reasoner given to the
 * constructor; that factory in turn supplies a MyEntityFactoryScript as its entity factory.
 */
package cz.ixlavo.keg.patomat.oppl;

import org.coode.oppl.ParserFactory;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.semanticweb.owlapi.reasoner.OWLReasoner;

/**
 * 
 * This custom ParserFactory enables to use custom OPPLFactory extension for morphological conditions
 * 
 */

public class MyParserFactory extends ParserFactory {

	public MyParserFactory(OWLOntologyManager ontologyManager,
			OWLOntology ontology, OWLReasoner reasoner) {
		super(ontologyManager, ontology, reasoner);
	}
	
	@Override
	public MyOPPLFactory getOPPLFactory() {
		// Each call returns a new factory instance, so nothing carries over between calls.
		return new MyOPPLFactory(getOntologyManager(), getOntology(), getReasoner());
	}
}
