/*
 * Checks naming constraints of ontology patterns against entity names, using string similarity
 * measures, WordNet hyperonym tests and naming functions that rewrite a name before it is
 * compared. For COMPARISON patterns, checkNamingConstraints(op, …) loops over every candidate
 * class, property or individual for each placeholder of entity1 and, through
 * executeComparingEntities, against candidates for entity2. It collects the matching names into
 * one placeholder-to-names map per pattern. The other checkNamingConstraints overloads test one
 * SPARQL binding row instead: EXIST patterns go to executeEntityExist and, when requested,
 * COMPARISON patterns go to matchEntities. Naming-function text such as f(g(?x)) is unwrapped
 * outermost first and applied innermost first.
 */
package cz.ixlavo.keg.patomat.naming;

import cz.ixlavo.keg.patomat.string.Words;
import cz.ixlavo.keg.patomat.synonym.MyWordNet;
import cz.ixlavo.keg.patomat.transformation.pattern.NameDetectionPattern;
import cz.ixlavo.keg.patomat.transformation.pattern.OntologyPattern;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.simmetrics.metrics.Jaro;
import org.simmetrics.metrics.Levenshtein;

public class NamingConstraintsImpl implements NamingConstraints {

	protected Words words;
	protected MyWordNet myWordNet;

	/**
	 * Candidate names are assigned only by checkNamingConstraints(op, …) and read by
	 * executeComparingEntities, so they stay null until that method has run.
	 */
	protected ArrayList<String> classes;
	protected ArrayList<String> properties;
	protected ArrayList<String> individuals;
	//list of bindings for specified pattern (first dimension),
	//second dimension is a binding <placeholder,list of matching classes>, e.g., (?p1, [class1, class2])
	protected HashMap<String, List<String>> placeholdersBindingCurrent;
	/**
	 * One map is appended per COMPARISON pattern, in pattern order; patterns of other types add no
	 * entry, so list positions need not match positions in the pattern list.
	 */
	protected ArrayList<HashMap<String, List<String>>> placeholdersBinding;

	/**
	 * When true, every comparison, parsed function list and resulting binding map is printed to
	 * standard output.
	 */
	private boolean debuggingOutput = true;



	/**
	 * Both helpers get the same dictionary path; POStagger and modelsPath are passed only to
	 * Words.
	 */
	public NamingConstraintsImpl(boolean POStagger, String dictionaryPath, String modelsPath){
		this.words = new Words(POStagger, dictionaryPath, modelsPath);
		this.myWordNet = new MyWordNet(dictionaryPath);

	}

	/**
	 * Decides whether two already-rewritten names satisfy the pattern's measure; threshold is used
	 * only by the two similarity measures.
	 */
	private boolean matchEntities(String entity1, String entity2, float threshold, NameDetectionPattern.MeasureType mt){

		switch(mt){
		case EQUAL:
			return entity1.equals(entity2);
		case UNEQUAL:
			return !entity1.equals(entity2);
		case LEVENSHTEIN:
			// The simmetrics compare calls return a similarity rather than a distance, so a pair
			// passes when the similarity is at least the threshold.
			return new Levenshtein().compare(entity1, entity2) >= threshold;
		case JARO:
			return new Jaro().compare(entity1, entity2) >= threshold;
		case HYPERONYM:
			try{
				if(entity1.equals(entity2)){
					if(debuggingOutput){
						System.out.println(entity1+" "+entity2+" "+true );
					}
					return true;
				}
				// Identical names count as hyperonyms without a WordNet lookup; otherwise both
				// names are lowercased before the query. Any exception is printed and treated as
				// no match.
				boolean hyperonym = myWordNet.isHyperonym2(12, true, entity1.toLowerCase(), entity2.toLowerCase());
				if(debuggingOutput){
					System.out.println(entity1+" "+entity2+" "+hyperonym );
				}
				return hyperonym;
			} catch(Exception e){
				e.printStackTrace();
				return false;
			}
		case NOT_HYPERONYM:
			try{
				// Equal names never satisfy NOT_HYPERONYM; if the WordNet lookup throws, control
				// reaches the default branch and the result is false.
				if(entity1.equals(entity2)){
					if(debuggingOutput){
						System.out.println(entity1+" "+entity2+" "+false );
					}
					return false;
				}
				boolean hyperonym = myWordNet.isHyperonym2(12, true, entity1.toLowerCase(), entity2.toLowerCase());
				if(debuggingOutput){
					System.out.println(entity1+" "+entity2+" "+hyperonym );
				}
				return !hyperonym;
			} catch(Exception e){
				e.printStackTrace();
			}

		default :
			return false;

		}
	}



	private boolean compareEntities(String entity1, String entity2, float threshold, NameDetectionPattern.MeasureType mt){

			return true;
	}


	/**
	 * Turns a pattern entity into the text to compare for one candidate name. A naming function is
	 * applied to the binding, a ?variable yields the binding itself, and anything else is returned
	 * unchanged as a literal name.
	 */
	String executeEntityCompared(String entityCompared, String binding){
		String naming_function = "";
		String parameter = "";
		//nested naming pattern
		if(entityCompared.matches("^.*\\(.*\\)$")){
			boolean nested_patterns = true;
			ArrayList<String> nst_patterns = new ArrayList<String>();
			while(nested_patterns){
				// Peels one function per pass, taking the text before the first "(" and between
				// that and the last ")". For example, "get_first(head_noun(?x))" gives [get_first,
				// head_noun], and the loop stops at "?x".
				naming_function = entityCompared.substring(0, entityCompared.indexOf("("));
				nst_patterns.add(naming_function);
				parameter = entityCompared.substring(entityCompared.indexOf("(")+1, entityCompared.lastIndexOf(")"));
				if(parameter.matches(".*\\(.*\\)")){
					nested_patterns = true;
					entityCompared = parameter;
				} else {
					nested_patterns = false;
				}
			}

			if(debuggingOutput){
				System.out.println(nst_patterns);
			}

			// The innermost argument text is not looked up; whatever placeholder it names, the
			// function chain runs over the single candidate name passed in.
			parameter = binding;
			//execute the nested pattern here, innermost function first
			for(int i = nst_patterns.size()-1; i >= 0; i--){
				if(debuggingOutput){
					System.out.println(nst_patterns.get(i));
				}
				naming_function = nst_patterns.get(i);
				if(debuggingOutput){
					System.out.println(naming_function+" over "+parameter);
				}

				String conceptNames="", hn="";


				try{
					//if naming function is head_noun
					if(naming_function.equals("head_noun")){
						// The name is split into words and reduced to its head term, then the
						// first letter is capitalized. If the head term is empty, substring
						// throws, the exception is printed and parameter keeps its previous value.
						conceptNames = words.secondSplit(words.splitName(" "+parameter).toString());
						hn = words.getMT(conceptNames);
						parameter = hn.substring(0, 1).toUpperCase()+hn.substring(1);

						//if naming function is head_term
					} else if(naming_function.equals("head_term")){
						conceptNames = words.secondSplit(words.splitName(" "+parameter).toString());
						hn = words.getMT(conceptNames);
						parameter = hn.substring(0, 1).toUpperCase()+hn.substring(1);

						//if naming function is get_first
					} else if(naming_function.equals("get_first")){
						// Only the first word after splitting is kept, e.g. a name split into "has
						// author" yields "Has".
						hn = words.secondSplit(words.splitName(" "+parameter).toString()).split(" ")[0];
						parameter = hn.substring(0, 1).toUpperCase()+hn.substring(1);
						//if naming function is object_term
					} else if(naming_function.equals("object_term")){
						conceptNames = words.secondSplit(words.splitName(" "+parameter).toString());
						hn = words.getMT(conceptNames);
						parameter = hn.substring(0, 1).toUpperCase()+hn.substring(1);

						//if naming function is complement_head_noun
					} else if(naming_function.equals("complement_head_noun")){
						parameter = words.getComplementHeadNoun(parameter);

						//if naming function is passive_verb
					} else if(naming_function.equals("passive_verb")){
						parameter = words.getVerbPassiveForm(parameter);

						//if naming function is word_lemma
					} else if(naming_function.equals("word_lemma")){
						parameter = words.nlp.getOneWordLemma(parameter);
					}
					else if(naming_function.equals("make_passive_verb")){
						conceptNames = words.secondSplit(words.splitName(" "+parameter).toString());
						parameter = words.getMT(conceptNames);

						// If the head term is tagged VB it is turned into its passive form
						// directly. Otherwise the first WordNet-related word tagged VB or JJ is
						// used, and its passive form is capitalized.
						if(words.nlp.getOneWordTag(parameter).equals("VB")){
							parameter = words.getVerbPassiveForm(parameter);
							//search in related words (WordNet)
						} else{
							ArrayList<String> relatedTerms = myWordNet.getRelatedWord(parameter);
							if(relatedTerms != null){
								// If no related word qualifies, parameter stays the uncapitalized
								// head term found above.
								for(String r : relatedTerms){
									//verb exists for the parameter
									if(words.nlp.getOneWordTag(r).equals("VB") || words.nlp.getOneWordTag(r).equals("JJ")){
										String passive = words.getVerbPassiveForm(r);
										parameter = passive.substring(0, 1).toUpperCase()+passive.substring(1);
										break;
									}
								}
							}
						}
						if(debuggingOutput){
							System.out.println(">>passive variant is "+parameter);
						}
						//error if the naming function is not supported
					} else {
						throw new NamingFunctionException("This function "+naming_function+" is not currently supported. Please wait for the next release.");
					}
				} catch(NamingFunctionException nfe){
					nfe.printStackTrace();
				} catch(Exception e){
					e.printStackTrace();
				}

			}
			return parameter;
		} //variable
		else if(entityCompared.matches("^\\?.*") ){
			return binding;
			//concrete name
		} else {
			return entityCompared;
		}
	}

	private ArrayList<String> initEntityComparison(String entityCompared){
		String naming_function = "";
		String parameter = "";
		//nested naming pattern
		boolean nested_patterns = true;
		ArrayList<String> nst_patterns = new ArrayList<String>();
		while(nested_patterns){
			naming_function = entityCompared.substring(0, entityCompared.indexOf("("));
			nst_patterns.add(naming_function);
			parameter = entityCompared.substring(entityCompared.indexOf("(")+1, entityCompared.lastIndexOf(")"));
			if(parameter.matches(".*\\(.*\\)")){
				nested_patterns = true;
				entityCompared = parameter;
			} else {
				nested_patterns = false;
			}
		}


		return nst_patterns;
	}

	/**
	 * Same rewriting as the candidate-name overload, but names come from a SPARQL result row keyed
	 * by variable. Unknown variables therefore yield null rather than a candidate.
	 */
	private String executeEntityCompared(String entityCompared, HashMap<String, String> sparqlBinding){

		String naming_function = "";
		String parameter = "";


		//naming pattern
		if(entityCompared.matches("^.*\\(.*\\)$")){

			//nested naming pattern
			//Ex: get_first(get_last(object_property([pat:has] pat:has ?y . [pat:Document] a pat:Document)))
			boolean nested_patterns = true;
			ArrayList<String> nst_patterns = new ArrayList<String>();
			while(nested_patterns){
				naming_function = entityCompared.substring(0, entityCompared.indexOf("("));
				nst_patterns.add(naming_function);
				parameter = entityCompared.substring(entityCompared.indexOf("(")+1, entityCompared.lastIndexOf(")"));
				if(parameter.matches(".*\\(.*\\)")){
					nested_patterns = true;
					entityCompared = parameter;
				} else {
					nested_patterns = false;
				}
			}

			if(debuggingOutput){
				System.out.println(nst_patterns);
			}


			//parameter for nested patterns
			parameter = sparqlBinding.get(parameter);

			//execute the nested pattern here, innermost function first
			for(int i = nst_patterns.size()-1; i >= 0; i--){
				if(debuggingOutput){
					System.out.println(nst_patterns.get(i));
				}
				naming_function = nst_patterns.get(i);
				if(debuggingOutput){
					System.out.println(naming_function+" over "+parameter);
				}
				String conceptNames="", hn="";

				try{
					//if naming function is head_noun
					if(naming_function.equals("head_noun")){
						conceptNames = words.secondSplit(words.splitName(" "+parameter).toString());
						hn = words.getMT(conceptNames);
						if(debuggingOutput){
							System.out.println("head noun is "+hn);
						}
						parameter = hn.substring(0, 1).toUpperCase()+hn.substring(1);
						//if naming function is head_term
					} else if(naming_function.equals("head_term")){
						conceptNames = words.secondSplit(words.splitName(" "+parameter).toString());
						hn = words.getMT(conceptNames);
						parameter = hn.substring(0, 1).toUpperCase()+hn.substring(1);

						//if naming function is get_first
					} else if(naming_function.equals("get_first")){
						hn = words.secondSplit(words.splitName(" "+parameter).toString()).split(" ")[0];
						parameter = hn.substring(0, 1).toUpperCase()+hn.substring(1);
						//if naming function is object_term
					} else if(naming_function.equals("object_term")){
						conceptNames = words.secondSplit(words.splitName(" "+parameter).toString());
						hn = words.getMT(conceptNames);
						parameter = hn.substring(0, 1).toUpperCase()+hn.substring(1);
						//if naming function is complement_head_noun
					} else if(naming_function.equals("complement_head_noun")){
						parameter = words.getComplementHeadNoun(parameter);
						//if naming function is passive_verb
					} else if(naming_function.equals("passive_verb")){
						parameter = words.getVerbPassiveForm(parameter);
						//if naming function is word_lemma
					} else if(naming_function.equals("word_lemma")){
						parameter = words.nlp.getOneWordLemma(parameter);
						//error if the naming function is not supported
					} else {
						throw new NamingFunctionException("This function "+naming_function+" is not currently supported. Please wait for the next release.");
					}
				} catch(NamingFunctionException nfe){
					nfe.printStackTrace();
				} catch(Exception e){
					e.printStackTrace();
				}

			}
			return parameter;
			//variable
		} else if(entityCompared.matches("^\\?.*") ){
			return sparqlBinding.get(entityCompared);
			//concrete name
		} else {
			return entityCompared;
		}
	}


	/**
	 * Evaluates a single-function EXIST predicate such as delimiter_underscore(?x) on one SPARQL
	 * row. It returns true only when the named test holds; literals, unknown functions and any
	 * exception give false.
	 */
	private boolean executeEntityExist(String entityCompared, HashMap<String, String> sparqlBinding){
		String naming_function = "";
		ArrayList<String> parameters = new ArrayList<String>();
		String parameter = "";

		//naming pattern
		if(entityCompared.matches("^.*\\(.*\\)$")){
			// The greedy match reaches the last "(", and all "(" are then removed, so
			// "verb_form(?x)" yields "verb_form".
			Pattern pat = Pattern.compile("^.*\\(");
			Matcher m = pat.matcher(entityCompared);
			while(m.find()){
				naming_function = m.group();
			}
			naming_function = naming_function.replaceAll("\\(", "");

			pat = Pattern.compile("\\(.*\\)$");
			m = pat.matcher(entityCompared);
			while(m.find()){
				parameter = m.group();
			}
			parameter = parameter.replaceAll("\\(", "");
			parameter = parameter.replaceAll("\\)", "");

			// Arguments are comma-separated; only the first one is replaced by its binding. For
			// example, "isHyperonymOf(?a,?b)" gives [binding of ?a, "?b"]; isHyperonymOf binds ?b itself.
			StringTokenizer st1 = new StringTokenizer(parameter, ",");
			while(st1.hasMoreTokens()){
				parameters.add(st1.nextToken());
			}
			parameters.set(0, sparqlBinding.get(parameters.get(0)));


			//parameter for nested patterns
			parameter = sparqlBinding.get(parameter);
			if(debuggingOutput){
				System.out.println("test:"+ parameters);
			}

			String conceptNames="", hn="";

			if(debuggingOutput){
				System.out.println("enf:"+naming_function+",ep: "+parameter);
			}
			try{
				if(naming_function.equals("delimiter_camel-case")){

					// The regex needs an uppercase letter with at least one character before and
					// after it. "hasAuthor" passes, while "Author" and "author" do not.
					pat = Pattern.compile(".+[A-Z].+");
					m = pat.matcher(parameter);
					if(debuggingOutput){
						System.out.println("[A-Z]");
					}
					if(m.matches()){
						return true;
					}
				} else if (naming_function.equals("delimiter_underscore")){
					if(parameter.indexOf("_") != -1){
						return true;
					}
				} else if (naming_function.equals("delimiter_hyphen")){
					if(parameter.indexOf("-") != -1){
						return true;
					}
				} else if (naming_function.equals("verb_form")){

					// The name itself tagged VB passes. Otherwise any WordNet-related word whose
					// tag is VB or VB plus one more character passes, e.g. VBD or VBZ.
					if(words.nlp.getOneWordTag(parameter).equals("VB")){
						return true;
					} else {
						ArrayList<String> relatedTerms = myWordNet.getRelatedWord(parameter);
						if(relatedTerms == null){ return false; }
						for(String r : relatedTerms){
							if(words.nlp.getOneWordTag(r).matches("VB.") || words.nlp.getOneWordTag(r).equals("VB")  ){
								return true;
							}
						}
					}


				} else if (naming_function.equals("isHyperonymOf")){
					if(debuggingOutput){
						System.out.println(parameters.get(0)+" "+parameters.get(1));
					}
					return myWordNet.isHyperonym2(12, true, parameters.get(0), sparqlBinding.get(parameters.get(1)));

				} else { //error if the naming function is not supported
					throw new NamingFunctionException("This function "+naming_function+" is not currently supported. Please wait for the next release.");
				}
			} catch(NamingFunctionException nfe){
				nfe.printStackTrace();
			} catch(Exception e){
				e.printStackTrace();
			}

			// Reached when a recognized test did not hold or an exception was caught.
			return false;
			//concrete name
		} else {
			return false;
		}
	}

	/**
	 * Appends to the placeholder's list, creating it on first use; repeated names are kept, not
	 * merged.
	 */
	private void putPlaceholderBinding(String placeholder, String binding){

		if(placeholdersBindingCurrent.containsKey(placeholder)){
			List<String> bindings = placeholdersBindingCurrent.get(placeholder);
			bindings.add(binding);
		} else {
			List<String> bindings = new ArrayList<String>();
			bindings.add(binding);
			placeholdersBindingCurrent.put(placeholder, bindings);
		}
	}

	/**
	 * Compares one entity1 candidate s1, bound to placeholder p1, with every candidate for each
	 * entity2 placeholder, recording both names on a match. With no entity2 placeholders, entity2
	 * is compared as literal text.
	 */
	private void executeComparingEntities(OntologyPattern op, String p1, NameDetectionPattern ndp, String s1){
		String entity1 = "";
		String entity2 = "";
		//can refer to a specified entity
		if(p1.equals("specified entity")){
			entity1 = s1;
			//a placeholder
		} else {
			entity1 = executeEntityCompared(ndp.getEntity1(), s1);
		}
		if(debuggingOutput){
			System.out.println("comparing entity1>"+s1);
		}
		if(!ndp.getInvolvedPlaceholdersEntity2().isEmpty()){
			for(String p2 : ndp.getInvolvedPlaceholdersEntity2()){
				// The placeholder's declared kind picks the candidate list; datatype and object
				// properties both draw from the same properties list.
				switch(op.getPlaceholders().get(p2)){

				case Class:
					for(String s2 : classes){
						entity2 = executeEntityCompared(ndp.getEntity2(), s2);
						if(debuggingOutput){
							System.out.println("comparing entity2>"+s2);
						}
						//match entities
						if(matchEntities(entity1, entity2, ndp.getThreshold(), ndp.getMeasureType())){
							if(debuggingOutput){
								System.out.println(s1+" matches "+s2);
							}
							// s1 is added once per matching s2, so an s1 that matches two classes
							// appears twice under p1.
							putPlaceholderBinding(p1, s1);
							putPlaceholderBinding(p2, s2);
						}
					}
					break;

				case ObjectProperty:
					for(String s2 : properties){
						entity2 = executeEntityCompared(ndp.getEntity2(), s2);
						if(debuggingOutput){
							System.out.println("comparing entity2>"+entity2);
						}
						//match entities
						if(matchEntities(entity1, entity2, ndp.getThreshold(), ndp.getMeasureType())){
							if(debuggingOutput){
								System.out.println(s1+" matches "+s2);
							}
							putPlaceholderBinding(p1, s1);
							putPlaceholderBinding(p2, s2);
						}
					}
					break;

				case DatatypeProperty:
					for(String s2 : properties){
						entity2 = executeEntityCompared(ndp.getEntity2(), s2);
						if(debuggingOutput){
							System.out.println("comparing entity2>"+entity2);
						}
						//match entities
						if(matchEntities(entity1, entity2, ndp.getThreshold(), ndp.getMeasureType())){
							if(debuggingOutput){
								System.out.println(s1+" matches "+s2);
							}
							putPlaceholderBinding(p1, s1);
							putPlaceholderBinding(p2, s2);
						}
					}
					break;

				case Individual:
					for(String s2 : individuals){
						entity2 = executeEntityCompared(ndp.getEntity2(), s2);
						if(debuggingOutput){
							System.out.println("comparing entity2>"+entity2);
						}
						//match entities
						if(matchEntities(entity1, entity2, ndp.getThreshold(), ndp.getMeasureType())){
							if(debuggingOutput){
								System.out.println(s1+" matches "+s2);
							}
							putPlaceholderBinding(p1, s1);
							putPlaceholderBinding(p2, s2);
						}
					}
					break;
				}
			}
		} else {
			//no placeholders
			if(debuggingOutput){
				System.out.println("entity2 no placeholders");
			}

			//match entities
			if(matchEntities(entity1, ndp.getEntity2(), ndp.getThreshold(), ndp.getMeasureType())){
				if(debuggingOutput){
					System.out.println(s1+" matches "+ndp.getEntity2());
				}
				putPlaceholderBinding(p1, s1);
			}
		}
	}

	/**
	 * Stores the candidate lists in the fields and then evaluates each COMPARISON pattern
	 * separately. For each pattern it returns the map of placeholders to the names that took part
	 * in at least one match. Each call replaces earlier results and candidates.
	 */
	public ArrayList<HashMap<String, List<String>>> checkNamingConstraints(OntologyPattern op, ArrayList<String> classes, ArrayList<String> properties, ArrayList<String> individuals, ArrayList<NameDetectionPattern> ndps ){

		//list of bindings
		placeholdersBinding = new ArrayList<HashMap<String, List<String>>>();
		//bindings for specified pattern (first dimension),
		//second dimension is a binding <placeholder,list of matching classes>, e.g., (?p1, [class1, class2])
		placeholdersBindingCurrent = new HashMap<String, List<String>>();
		this.classes = classes;
		this.properties = properties;
		this.individuals = individuals;

		//iterate over naming patterns and check each if holds for SPARQL bindings
		for(NameDetectionPattern ndp : ndps){
			// Each COMPARISON pattern starts a fresh map, so bindings never carry over between
			// patterns.
			switch(ndp.getNamePatternType()){
			case COMPARISON:
				//initialize bindings for specified pattern
				placeholdersBindingCurrent = new HashMap<String, List<String>>();
				//can refer to any placeholder
				if(!ndp.getInvolvedPlaceholdersEntity1().isEmpty()){
					if(debuggingOutput){
						System.out.println(ndp);
					}
					for(String p1 : ndp.getInvolvedPlaceholdersEntity1()){										
						if(debuggingOutput){
							System.out.println("p1>"+p1);
						}
						//selected entity pairs
						switch(op.getPlaceholders().get(p1)){
						//class
						case Class:
							for(String s1 : classes){
								if(debuggingOutput){
									System.out.println("s1>"+s1);
								}
								executeComparingEntities(op, p1, ndp, s1);					
							}
							break;
							//datatype property, shares the property list with object properties
						case DatatypeProperty:
							//object property
						case ObjectProperty:
							for(String s1 : properties){
								executeComparingEntities(op, p1, ndp, s1);	
							}
							break;
							//individual
						case Individual:
							for(String s1 : individuals){
								executeComparingEntities(op, p1, ndp, s1);	
							}
							break;
						}	
					}
				} else {
					if(debuggingOutput){
						System.out.println("no placeholders");
					}
					// With no entity1 placeholders, entity1 itself is the name, and a match is
					// recorded under the key "specified entity".
					executeComparingEntities(op, "specified entity", ndp, ndp.getEntity1());
				}
				if(debuggingOutput){
					System.out.println(placeholdersBindingCurrent);
				}
				// Added even when empty, so a pattern with no matches still has its entry.
				placeholdersBinding.add(placeholdersBindingCurrent);
				break;
			default:
				break;
			}

		}

		return placeholdersBinding;
	}


	/**
	 * Accepts the row only if every checked pattern holds, returning false at the first failure;
	 * an empty pattern list gives true. COMPARISON patterns are skipped unless comparison is true.
	 */
	public boolean checkNamingConstraints(HashMap<String, String> sparqlBinding, ArrayList<NameDetectionPattern> ndps, boolean comparison){
		for(NameDetectionPattern ndp : ndps){
			switch(ndp.getNamePatternType()){
			case COMPARISON:
				if(comparison){
					// Both sides are rewritten from the same row before matching, e.g.
					// head_noun(?x) against ?y compares the head term of ?x's value with ?y's
					// value.
					if(!matchEntities(executeEntityCompared(ndp.getEntity1(), sparqlBinding), executeEntityCompared(ndp.getEntity2(), sparqlBinding), ndp.getThreshold(), ndp.getMeasureType())){
						return false;
					}
				}
				break;
			case EXIST:
				if(!executeEntityExist(ndp.getEntity1(),sparqlBinding)){
					return false;
				}
				break;
			default:
				break;
			}

		}
		return true;
	}

	/**
	 * Releases the WordNet helper first, then the word processor; the naming methods rely on both,
	 * so none of them can be used after this call.
	 */
	@Override
	public void finish() {
		myWordNet.finish();
		words.finish();
	}

	/**
	 * COMPARISON patterns are ignored here whatever they contain; the row passes when every EXIST
	 * predicate holds, or when there are none.
	 */
	@Override
	public boolean checkNamingConstraints(HashMap<String, String> sparqlBinding, ArrayList<NameDetectionPattern> ndps) {
		//only EXIST patterns are checked here
		for(NameDetectionPattern ndp : ndps){
			switch(ndp.getNamePatternType()){
			case EXIST:
				if(!executeEntityExist(ndp.getEntity1(),sparqlBinding)){
					return false;
				}
				break;
			default:
				break;
			}

		}
		return true;
	}

}
