package cz.ixlavo.keg.patomat.naming;

/**
 * Builds entity names from naming templates over a placeholder binding.
 */
public interface NameEntity {

	/**
	 * The name for a template of parts joined by "+": placeholders, naming function calls and
	 * literal text; each part after the first starts upper-case.
	 */
	public String getName(String namingTemplate);

	public void finish();
}
