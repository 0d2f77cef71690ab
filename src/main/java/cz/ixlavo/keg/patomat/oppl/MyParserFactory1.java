package cz.ixlavo.keg.patomat.oppl;

import org.coode.oppl.ParserFactory;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.semanticweb.owlapi.reasoner.OWLReasoner;

/**
 * 
 * This custom ParserFactory enables to use custom OPPLFactory extension for morphological conditions
 * 
 * This class is used only for instruction generation.
 * 
 */

public class MyParserFactory1 extends ParserFactory {

	public MyParserFactory1(OWLOntologyManager ontologyManager,
			OWLOntology ontology, OWLReasoner reasoner) {
		super(ontologyManager, ontology, reasoner);
	}
	
	/**
	 * The covariant return type lets callers get MyOPPLFactory1 without a cast.
	 */
	@Override
	public MyOPPLFactory1 getOPPLFactory() {
		// Differs from MyParserFactory only in handing out MyOPPLFactory1, so parsing uses
		// MyEntityFactoryScript1.
		return new MyOPPLFactory1(getOntologyManager(), getOntology(), getReasoner());
	}
}
