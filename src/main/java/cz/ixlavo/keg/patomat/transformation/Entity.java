/*
 * Pairs an entity name with its pattern entity type, which is parsed once, at construction.
 */
package cz.ixlavo.keg.patomat.transformation;

import cz.ixlavo.keg.patomat.transformation.pattern.OntologyPattern;
import cz.ixlavo.keg.patomat.transformation.pattern.OntologyPatternImpl;

/**
 *
 * A class for keeping an entity with its type specified.
 *
 */

class Entity {

	private String name;
	private OntologyPattern.EntityType type;
	
	public Entity(String name, String type)
	{
		this.name = name;
		// Type names outside the recognised set, including ones with different case, become
		// Uknown; a null type string throws NullPointerException.
		this.type = OntologyPatternImpl.getType(type);
	}
	
	public String getName()
	{
		return name;
	}
	
	public OntologyPattern.EntityType getType()
	{
		return type;
	}
}
