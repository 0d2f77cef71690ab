package cz.ixlavo.keg.patomat.naming;

import cz.ixlavo.keg.patomat.transformation.pattern.NameDetectionPattern;
import cz.ixlavo.keg.patomat.transformation.pattern.OntologyPattern;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Checks the naming constraints (name detection patterns) of an ontology pattern against entity
 * names.
 */
public interface NamingConstraints {

	/**
	 * One map per COMPARISON pattern: placeholder to the names that match, appended in pairs.
	 */
	public ArrayList<HashMap<String, List<String>>> checkNamingConstraints(OntologyPattern op, ArrayList<String> classes, ArrayList<String> properties, ArrayList<String> individuals, ArrayList<NameDetectionPattern> ndps);

	/**
	 * True when every pattern holds for the binding; COMPARISON patterns only when comparison is
	 * true.
	 */
	public boolean checkNamingConstraints(HashMap<String, String> sparqlBinding, ArrayList<NameDetectionPattern> ndps, boolean comparison);

	/**
	 * Checks the EXIST patterns only.
	 */
	public boolean checkNamingConstraints(HashMap<String, String> sparqlBinding, ArrayList<NameDetectionPattern> ndps);

	public void finish();
}
