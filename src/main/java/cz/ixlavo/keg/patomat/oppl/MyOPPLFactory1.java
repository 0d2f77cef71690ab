package cz.ixlavo.keg.patomat.oppl;

import org.coode.oppl.OPPLFactory;
import org.coode.oppl.entity.OWLEntityFactory;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.semanticweb.owlapi.reasoner.OWLReasoner;

/**
 * 
 * This custom factory enables to use an extended EntityFactory for creating moprhological conditions.
 * 
 * This class is used only for instruction generation.
 * 
 */

public class MyOPPLFactory1 extends OPPLFactory {

	/**
	 * Holds the same ontology manager, ontology and reasoner that MyParserFactory1 passes in.
	 */
	public MyOPPLFactory1(OWLOntologyManager ontologyManager,
			OWLOntology ontology, OWLReasoner reasoner) {
		super(ontologyManager, ontology, reasoner);
	}
	
	@Override
	public OWLEntityFactory getOWLEntityFactory() {
		// Returns a new MyEntityFactoryScript1 on each call, which is the only difference from
		// MyOPPLFactory.
		return new MyEntityFactoryScript1(this);
	}
}
