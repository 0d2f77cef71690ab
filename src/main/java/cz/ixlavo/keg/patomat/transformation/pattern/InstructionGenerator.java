package cz.ixlavo.keg.patomat.transformation.pattern;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * The list-returning methods take the bound or specified placeholders and return the matching
 * entities or axioms.
 */
public interface InstructionGenerator {

  public ArrayList<String> getSpecifiedOP2OptionalPlaceholders(Set<String> specifiedOP1Placeholders);

  public ArrayList<String> getEntitiesForAdding(ArrayList<String> specifiedOP2OptionalPlaceholders);

  public ArrayList<String> getEntitiesForRemoving(Set<String> specifiedOP1Placeholders);

  public ArrayList<String> getEntitiesForRetyping(ArrayList<String> specifiedOP2OptionalPlaceholders);

  public HashMap<String, String> getEntitiesForRenaming(Set<String> specifiedOP1OptionalPlaceholders);

  public ArrayList<String> getAxiomsForAdding(ArrayList<String> specifiedOP2OptionalPlaceholders);

  public ArrayList<String> getAnnotationAxiomsForAdding(ArrayList<String> specifiedOP2OptionalPlaceholders);

  public ArrayList<String> getAxiomsForRemoving(Set<String> specifiedOP1OptionalPlaceholders);

  /**
   * The two overloads take the binding either as a placeholder map or as pattern_instance XML.
   */
  public void generateInstructions(HashMap<String, String> binding);

  public void generateInstructions(String bindingPlaceholders);

  public String exportInstructions();
}
