package cz.ixlavo.keg.patomat.string;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import edu.mit.jwi.Dictionary;
import edu.mit.jwi.IDictionary;
import edu.mit.jwi.item.IExceptionEntry;
import edu.mit.jwi.item.POS;

/**
 * Splits entity names into words and derives terms and verb forms from them.
 */
public class Words {

	private static final String[] PREPOSITIONS = {"of", "for", "by", "in", "on", "to", "with", "from", "at"};

	public NLP nlp;
	private IDictionary dict;

	public Words(boolean POStagger, String dictionaryPath, String modelsPath){
		try{
			dict = new Dictionary(new File(dictionaryPath));
			dict.open();
			nlp = new NLP(POStagger, dict, modelsPath);
		} catch(IOException e){
			throw new RuntimeException(e);
		}
	}

	/**
	 * The name with a space at each "_", "-" and lower-to-upper case change.
	 */
	public String splitName(String name){
		return name.replaceAll("([a-z])([A-Z])", "$1 $2").replaceAll("[_-]", " ");
	}

	/**
	 * Lower-case words separated by one space.
	 */
	public String secondSplit(String splitName){
		return splitName.trim().replaceAll("\\s+", " ").toLowerCase();
	}

	/**
	 * The main term: the last word before the first preposition, else the last word.
	 */
	public String getMT(String words){
		String[] w = words.split(" ");
		for(int i = 1; i < w.length; i++){
			for(String p : PREPOSITIONS){
				if(w[i].equals(p)){
					return w[i-1];
				}
			}
		}
		return w[w.length-1];
	}

	/**
	 * The words of the name other than its main term, in camel case: AcceptedPaper gives Accepted.
	 */
	public String getComplementHeadNoun(String name){
		String words = secondSplit(splitName(" "+name));
		String mt = getMT(words);
		String complement = "";
		for(String w : words.split(" ")){
			if(!w.equals(mt)){
				complement += w.substring(0, 1).toUpperCase()+w.substring(1);
			}
		}
		return complement;
	}

	/**
	 * The past participle: from WordNet's verb exceptions (preferring a form ending in "n" or
	 * "ne" over the past tense), else by the regular rule.
	 */
	public String getVerbPassiveForm(String verb){
		String participle = null;
		Iterator<IExceptionEntry> it = dict.getExceptionEntryIterator(POS.VERB);
		while(it.hasNext()){
			IExceptionEntry e = it.next();
			if(e.getRootForms().contains(verb) && (participle == null || e.getSurfaceForm().matches(".*ne?"))){
				participle = e.getSurfaceForm();
			}
		}
		if(participle != null){
			return participle;
		} else if(verb.endsWith("e")){
			return verb+"d";
		} else if(verb.matches(".*[^aeiou]y")){
			return verb.substring(0, verb.length()-1)+"ied";
		}
		return verb+"ed";
	}

	public void finish(){
		dict.close();
	}
}
