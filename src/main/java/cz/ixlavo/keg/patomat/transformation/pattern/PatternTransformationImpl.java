/*
 * Keeps the PT part of a transformation pattern: one OP1-to-OP2 link map per link type and the
 * entity-to-name-template map ENP. Both are edited in place by the add, remove and replace
 * methods, and toString prints them as XML-like text.
 */
package cz.ixlavo.keg.patomat.transformation.pattern;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * This class implements the data structures and methods for specifying PT language.
 * 
 * 
 */


public class PatternTransformationImpl implements PatternTransformation{
	
	/**
	 * Types without a map stay absent, so getLinks returns null for them and addLink or removeLink
	 * on such a type throws NullPointerException.
	 */
	private EnumMap<Type,HashMap<String,String>> links;
	private HashMap<String,String> ENP;
	
	public PatternTransformationImpl()
	{
		links = new EnumMap<Type,HashMap<String,String>>(Type.class);
		ENP = new HashMap<String,String>();
		
	}
	
	
	public void setLinks(HashMap<String,String> links,Type type)
	{
		// The given map is stored by reference, so later changes made through either side are
		// shared.
		this.links.put(type, links);
	}
	
	public HashMap<String,String> getLinks(Type type)
	{
		return links.get(type);
	}
	
	public void setENP(HashMap<String,String> enp)
	{
		ENP = enp;
	}
	
	public HashMap<String,String> getENP()
	{
		return ENP;
	}
	
	
	public String toString()
	{
		StringBuffer niceOutput = new StringBuffer();
		niceOutput.append("<pt>\n");
		
		// The eq, eqHet and eqAnn maps must all be set; links under type any are not printed.
		for (String s : this.links.get(Type.eq).keySet())
		{
			niceOutput.append("<eq op1=\""+s+"\" op2=\"" + links.get(Type.eq).get(s) + "\"/>\n");
		}
		for (String s : this.links.get(Type.eqHet).keySet())
		{
			niceOutput.append("<eqHet op1=\""+s+"\" op2=\"" + links.get(Type.eqHet).get(s) + "\"/>\n");
		}
		for (String s : this.links.get(Type.eqAnn).keySet())
		{
			niceOutput.append("<eqAnn op1=\""+s+"\" op2=\"" + links.get(Type.eqAnn).get(s) + "\"/>\n");
		}
		for (String s : ENP.keySet())
		{
			niceOutput.append("<ntp entity=\""+s+"\">" + ENP.get(s) + "</ntp>\n");
		}
		
		
		niceOutput.append("</pt>\n");
		return niceOutput.toString();
	}


	public void addLink(Type type,String[] newLHSLink, String[] newRHSLink) {
		HashMap<String,String> links = getLinks(type);
		// Entries are paired by index, so newRHSLink must be at least as long as newLHSLink; an
		// existing key gets its target replaced.
		for (int j =0;j<newLHSLink.length;j++)
		{
			links.put(newLHSLink[j], newRHSLink[j]);
		}
	}


	public void removeLink(Type type, ArrayList<String> oldLHSLinks) {
		HashMap<String,String> links = getLinks(type);
		for (String s :  oldLHSLinks)
		{
			links.remove(s);
		}
		
	}
	
	public void removeLink(Type type, String oldLHSLink) {
		HashMap<String,String> links = getLinks(type);
		links.remove(oldLHSLink);
		
	}


	public void replaceNTP(String lhsOld, String rhsOld, String[] lhsNewList,
			String[] rhsNewList) {
		// Removed first, so the template stays when rhsNewList includes rhsOld.
		String template = ENP.remove(rhsOld);
		// An empty rhsNewList just drops the rhsOld entry.
		for (int j=0;j<rhsNewList.length;j++)
		{
			// lhsOld is matched literally and whole. Example: {"x":"c(?A)"}, lhsOld
			// "?A", lhsNewList ["?A1","?A2"], rhsNewList ["y1","y2"] gives
			// {"y1":"c(?A1)","y2":"c(?A2)"}. The ENP must contain rhsOld.
			ENP.put(rhsNewList[j], template.replaceAll(Pattern.quote(lhsOld) + "(?![0-9a-zA-Z_])", lhsNewList[j]));
		}
		
	}


	public void replaceNTP2(String lhsOld, String rhsOld, String lhsNew,
			String rhsNew) {
		// Unlike replaceNTP, the new entry is keyed by lhsNew with rhsNew as its value, and
		// nothing is carried over from the old template.
		ENP.remove(rhsOld);
		ENP.put(lhsNew, rhsNew);
		
	}
	
	

}
