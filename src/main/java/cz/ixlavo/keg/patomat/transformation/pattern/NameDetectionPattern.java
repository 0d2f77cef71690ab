package cz.ixlavo.keg.patomat.transformation.pattern;

import java.util.ArrayList;

/**
 * 
 * This interface defiens an attachement for ontology pattern; it is used to detect homonym, ie.,naming conflicts,among entities 
 * 
 * 
 * 
 */

public interface NameDetectionPattern {

	/**
	 * NameDetectionPatternImpl maps the lower-case names "equal", "unequal", "levenshtein",
	 * "jaro", "hyperonym" and "not_hyperonym" onto these values.
	 */
	public enum MeasureType {EQUAL,UNEQUAL,LEVENSHTEIN,JARO,HYPERONYM,NOT_HYPERONYM};
	/**
	 * NameDetectionPatternImpl accepts only "comparison" and "exist" for these values.
	 */
	public enum NamePatternType {COMPARISON,EXIST};
	
	
	/**
	 * Returns a threshold for considerable similarity between two entity labels
	 * @return threshold for entity copmarison
	 */
	public float getThreshold();
	
	/**
	 * Sets a threshold for similarity comparison
	 * @param threshold
	 */
	public void setThreshold(float threshold);
	
	
	/**
	 * Gets a type of comparison measure
	 * @return a comparison measure type
	 */
	public MeasureType getMeasureType();
	/**
	 * Sets a comparison method used for label comparison
	 * @param type is a comparison method
	 */
	public void setMeasureType(String type);
	
	/**
	 * Gets a label of the entity used in measure type for comparison
	 * @return label of the entity
	 */
	public String getEntity1();
	
	/**
	 * Sets a label of the entity used in measure type for comparison
	 * @param e is a label of the entity
	 */
	public void setEntity1(String e);
	
	/**
	 * Gets a label of the (target) entity used in measure type for comparison
	 * @return is a label of the (target) entity
	 */
	public String getEntity2();
	
	/**
	 * Sets a label of the (target) entity used in measure type for comparison
	 * @param e is a label of the entity
	 */
	public void setEntity2(String e);
	/**
	 * 
	 * @param namePatternType  a type of the possible error. tha ATM used are COMPARISON and EXISTENCE of entity
	 */
	public void setNamePatternType(String namePatternType);
	
	/**
	 * 
	 * @return a type of the possible error. tha ATM used are COMPARISON and EXISTENCE of entity
	 */
	public NamePatternType getNamePatternType();
	/**
	 * 
	 * @return Returns placeholders in entity1 and entity2 in the form of an array list
	 */
	public ArrayList<String> getInvolvedPlaceholders();
	
	/**
	 * 
	 * @return Returns placeholders in entity1 (variable i.e. starting with question mark) in the form of an array list (can be extended with entity2)
	 */
	public ArrayList<String> getInvolvedPlaceholdersEntity1();
	
	/**
	 * 
	 * @return Returns placeholders in entity2 (variable i.e. starting with question mark) in the form of an array list (can be extended with entity1)
	 */
	public ArrayList<String> getInvolvedPlaceholdersEntity2();
}
