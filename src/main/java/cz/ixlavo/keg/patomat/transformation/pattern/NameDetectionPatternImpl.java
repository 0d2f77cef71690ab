/*
 * Holds one name-detection condition of a pattern: two entity expressions, a threshold, a measure
 * and a condition kind. The setters turn lowercase keywords into enum values. The placeholder
 * getters scan the expressions for tokens that begin with a question mark, listing entity1's
 * tokens first and entity2's after them, and toString joins all five fields with commas.
 */
package cz.ixlavo.keg.patomat.transformation.pattern;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NameDetectionPatternImpl implements NameDetectionPattern {
  private float threshold;
  private NameDetectionPattern.MeasureType measureType;
  private String entity1;

  private String entity2;

  private NameDetectionPattern.NamePatternType namePatternType;

  public NameDetectionPattern.MeasureType getMeasureType()
  {
    return this.measureType;
  }

  public float getThreshold() {
    return this.threshold;
  }

  /**
   * Matching is exact and case-sensitive, so "Equal" or any unknown keyword leaves the previous
   * measure, initially null, in place; a null argument throws NullPointerException.
   */
  public void setMeasureType(String type)
  {
    if (type.equals("equal"))
      this.measureType = NameDetectionPattern.MeasureType.EQUAL;
    else if (type.equals("unequal"))
      this.measureType = NameDetectionPattern.MeasureType.UNEQUAL;
    else if (type.equals("levenshtein"))
      this.measureType = NameDetectionPattern.MeasureType.LEVENSHTEIN;
    else if (type.equals("jaro"))
      this.measureType = NameDetectionPattern.MeasureType.JARO;
    else if (type.equals("hyperonym"))
      this.measureType = NameDetectionPattern.MeasureType.HYPERONYM;
    else if (type.equals("not_hyperonym"))
      this.measureType = NameDetectionPattern.MeasureType.NOT_HYPERONYM;
  }

  public void setThreshold(float t)
  {
    this.threshold = t;
  }

  public String getEntity1()
  {
    return this.entity1;
  }

  public String getEntity2() {
    return this.entity2;
  }

  public void setEntity1(String e)
  {
    this.entity1 = e;
  }

  public void setEntity2(String e) {
    this.entity2 = e;
  }

  public String toString() {
    return this.entity1 + "," + this.entity2 + "," + getThreshold() + "," + this.measureType + "," + this.namePatternType;
  }

  /**
   * Only "comparison" and "exist" are accepted; any other string leaves the field unchanged.
   */
  public void setNamePatternType(String namePatternType) {
    if (namePatternType.equals("comparison"))
      this.namePatternType = NameDetectionPattern.NamePatternType.COMPARISON;
    else if (namePatternType.equals("exist"))
      this.namePatternType = NameDetectionPattern.NamePatternType.EXIST;
  }

  public NameDetectionPattern.NamePatternType getNamePatternType()
  {
    return this.namePatternType;
  }

  /**
   * Duplicates are kept: if both expressions use ?A, the list holds ?A twice.
   */
  public ArrayList<String> getInvolvedPlaceholders()
  {
    ArrayList<String> results = new ArrayList<String>();

    results.addAll(getInvolvedPlaceholdersEntity1());

    results.addAll(getInvolvedPlaceholdersEntity2());

    return results;
  }

  /**
   * entity1 must be set, since unlike entity2 it is not checked for null and a null value throws
   * NullPointerException in matcher.
   */
  public ArrayList<String> getInvolvedPlaceholdersEntity1()
  {
    String s = this.entity1;
    // A lone question mark also matches, because the part after it may be empty; for
    // "head_noun(?OP1_A)" the result is [?OP1_A].
    Pattern pat = Pattern.compile("\\?[0-9a-zA-Z_]*");
    Matcher matcher = pat.matcher(s);
    ArrayList<String> placeholders = new ArrayList<String>();
    while (matcher.find())
    {
      placeholders.add(matcher.group());
    }

    return placeholders;
  }

  public ArrayList<String> getInvolvedPlaceholdersEntity2()
  {
    // An unset entity2 yields an empty list rather than an error.
    if (this.entity2 == null) return new ArrayList<String>();

    String s = this.entity2;
    Pattern pat = Pattern.compile("\\?[0-9a-zA-Z_]*");
    Matcher matcher = pat.matcher(s);
    ArrayList<String> placeholders = new ArrayList<String>();
    while (matcher.find())
    {
      placeholders.add(matcher.group());
    }

    return placeholders;
  }

  /**
   * Prints a sample comparison condition,
   * head_noun(?OP1_A),head_noun(?OP1_P),1.0,EQUAL,COMPARISON, followed by [?OP1_A, ?OP1_P].
   */
  public static void main(String[] argv)
  {
    NameDetectionPatternImpl ndp = new NameDetectionPatternImpl();

    ndp.threshold = 1.0F;

    ndp.entity1 = "head_noun(?OP1_A)";
    ndp.entity2 = "head_noun(?OP1_P)";
    ndp.measureType = NameDetectionPattern.MeasureType.EQUAL;
    ndp.namePatternType = NameDetectionPattern.NamePatternType.COMPARISON;

    System.out.println(ndp);
    System.out.println(ndp.getInvolvedPlaceholders());
  }
}
