package cz.ixlavo.keg.patomat.transformation.pattern;

/**
 *
 * A custom exception used for throwing error messages on incorrect entity type.
 *
 */

public class EntityTypeException extends Exception {
	
	/**
	 * Fixed so the serialized form stays the same across builds while the fields are unchanged.
	 */
	static final long serialVersionUID = 300L;
	
	public EntityTypeException(String s)
	{
		super(s);
	}

}
