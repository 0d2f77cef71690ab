package cz.ixlavo.keg.patomat.transformation.pattern;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * This interface represents PT sublanguage
 * 
 * As for the eq,eqHet,eqAnn entries, the entry format is as follows:
 * 	eq.put(x, y);, where x is an administrative identifier from OP1, y is an admininstrative identifier from OP2.
 * The elements of table ENP:
 * 	ENP.put(s,t);, where s is entity name, xt is a name template from OP1
 * 
 * s is an OPPL representation of a name template as follows:
 * If a letter of entity name t is X, it is represented as 	\[ad_id]_X
 * 
 * If the result of this representation is not changed after refactoring, it is represented as c(X) in s, where X is the string of the part kept unchanged.\
 * If the result of this representation is changed after refactoring, it is represented as c2(X)(Y) in s, where X is the string in OP1, Y is the string in OP2.
 * OPPL statements like replaceString, compose, removeString, ... might be used
 * 
 *
 */

public interface PatternTransformation {

	/**
	 * One link table per type; "any" has no XML form in PatternTransformationImpl.toString.
	 */
	public static enum Type {eq,eqHet,eqAnn,any};
	
	public void setLinks(HashMap<String,String> links, Type type);
	
	/**
	 * Links are paired by index: newLHSLink[j] maps to newRHSLink[j].
	 */
	public void addLink(Type type,String[] newLHSLink,String[] newRHSLink);
	
	public void removeLink(Type type,ArrayList<String> oldLHSLinks);
	
	public void removeLink(Type type,String oldLHSLink);
	
	
	public HashMap<String,String> getLinks(Type type);
	
	public void setENP(HashMap<String,String> enp);
	
	/**
	 * Each new name gets the template of rhsOld with lhsOld replaced by the matching new
	 * placeholder; rhsOld is dropped.
	 */
	public void replaceNTP(String lhsOld,String rhsOld,String[] lhsNewList, String[] rhsNewList) ;
	
	/**
	 * Adds the pair lhsNew to rhsNew and drops the entry under rhsOld.
	 */
	public void replaceNTP2(String lhsOld,String rhsOld,String lhsNew, String rhsNew) ;
	
	public HashMap<String,String> getENP();
}
