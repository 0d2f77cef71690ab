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
 */

public class MyOPPLFactory extends OPPLFactory {

	/**
	 * Every call to getOWLEntityFactory below builds on this factory's ontology manager, ontology
	 * and reasoner.
	 */
	public MyOPPLFactory(OWLOntologyManager ontologyManager,
			OWLOntology ontology, OWLReasoner reasoner) {
		super(ontologyManager, ontology, reasoner);
	}
	
	@Override
	public OWLEntityFactory getOWLEntityFactory() {
		// A new entity factory is created on each call, so no entity factory state is shared
		// between calls.
		return new MyEntityFactoryScript(this);
	}
}
