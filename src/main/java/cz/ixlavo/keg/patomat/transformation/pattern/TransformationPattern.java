package cz.ixlavo.keg.patomat.transformation.pattern;

/**
 * This interface defines the transformation pattern TD
 * 
 * 
 */

public interface TransformationPattern {

	/**
	 * PT links identifiers from OP1 to those of OP2.
	 */
	public OntologyPattern getOP1();
	
	public OntologyPattern getOP2();
	
	public PatternTransformation getPT();
	
	public void setTP(String source);
	
	public String getLocation();
}
