package cz.ixlavo.keg.patomat.transformation.pattern;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * The list-returning methods take OP2 entries and return the matching entities or axioms.
 */
public interface InstructionGenerator {

  public ArrayList<String> getSpecifiedOP2OptionalPlaceholders(Set<String> detectedEntities2);

  public ArrayList<String> getEntitiesForAdding(ArrayList<String> op2Additions);

  public ArrayList<String> getEntitiesForRemoving(Set<String> op2Deletions);

  public ArrayList<String> getEntitiesForRetyping(ArrayList<String> op2Entries);

  public HashMap<String, String> getEntitiesForRenaming(Set<String> lhses);

  public ArrayList<String> getAxiomsForAdding(ArrayList<String> op2Axioms);

  public ArrayList<String> getAnnotationAxiomsForAdding(ArrayList<String> op2Annotation);

  public ArrayList<String> getAxiomsForRemoving(Set<String> op2Remove);

  /**
   * The two overloads take either an entity map or a single string as input.
   */
  public void generateInstructions(HashMap<String, String> entityEntries);

  public void generateInstructions(String input);

  public String exportInstructions();
}
