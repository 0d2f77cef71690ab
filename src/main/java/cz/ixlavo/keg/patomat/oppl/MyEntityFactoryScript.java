package cz.ixlavo.keg.patomat.oppl;

import java.util.Collections;

import org.coode.oppl.EntityFactory;
import org.coode.oppl.OPPLAbstractFactory;
import org.coode.oppl.entity.OWLEntityCreationException;
import org.coode.oppl.entity.OWLEntityCreationSet;
import org.semanticweb.owlapi.model.AddAxiom;
import org.semanticweb.owlapi.model.EntityType;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLOntologyFormat;
import org.semanticweb.owlapi.vocab.PrefixOWLOntologyFormat;

/**
 * 
 * An EntityFactory whose created entities (!Name in a script) get their IRI from the prefixes of the
 * ontology format rather than from the ontology IRI: prefix:Name from that prefix, a plain name from
 * the default prefix ":".
 * 
 */

public class MyEntityFactoryScript extends EntityFactory {

	private final OPPLAbstractFactory factory;

	public MyEntityFactoryScript(OPPLAbstractFactory factory) {
		super(factory);
		this.factory = factory;
	}

	@Override
	public <T extends OWLEntity> OWLEntityCreationSet<T> createOWLEntity(Class<T> type, String shortName, IRI baseIRI) throws OWLEntityCreationException {
		OWLOntologyFormat format = factory.getOntologyManager().getOntologyFormat(factory.getOntology());
		if (!(format instanceof PrefixOWLOntologyFormat)) {
			return super.createOWLEntity(type, shortName, baseIRI);
		}
		IRI iri = ((PrefixOWLOntologyFormat) format).getIRI(shortName.indexOf(":") != -1 ? shortName : ":" + shortName);
		OWLDataFactory dataFactory = factory.getOWLDataFactory();
		// The first entity type whose entity is of the requested class.
		for (EntityType<?> entityType : EntityType.values()) {
			OWLEntity entity = dataFactory.getOWLEntity(entityType, iri);
			if (type.isInstance(entity)) {
				return new OWLEntityCreationSet<T>(type.cast(entity), Collections.singletonList(new AddAxiom(factory.getOntology(), dataFactory.getOWLDeclarationAxiom(entity))));
			}
		}
		return super.createOWLEntity(type, shortName, baseIRI);
	}
}
