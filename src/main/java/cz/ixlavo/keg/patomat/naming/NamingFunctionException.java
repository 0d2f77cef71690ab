package cz.ixlavo.keg.patomat.naming;

/**
 * Thrown for a naming function that is not supported.
 */
public class NamingFunctionException extends Exception {

	static final long serialVersionUID = 301L;

	public NamingFunctionException(String s)
	{
		super(s);
	}

}
