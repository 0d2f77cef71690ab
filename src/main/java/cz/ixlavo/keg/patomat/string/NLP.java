package cz.ixlavo.keg.patomat.string;

import java.io.File;
import java.io.IOException;
import java.util.List;

import edu.mit.jwi.IDictionary;
import edu.mit.jwi.item.POS;
import edu.mit.jwi.morph.WordnetStemmer;
import opennlp.tools.postag.POSModel;
import opennlp.tools.postag.POSTaggerME;

/**
 * Part-of-speech tags and base forms of single words.
 */
public class NLP {

	private IDictionary dict;
	private WordnetStemmer stemmer;
	/**
	 * Null when the POS tagger is off; WordNet then gives the tags.
	 */
	private POSTaggerME tagger;

	public NLP(boolean POStagger, IDictionary dict, String modelsPath) throws IOException{
		this.dict = dict;
		this.stemmer = new WordnetStemmer(dict);
		if(POStagger){
			tagger = new POSTaggerME(new POSModel(new File(modelsPath+"/en-pos-maxent.bin")));
		}
	}

	/**
	 * The Penn Treebank tag of the word alone; without the tagger VB for a verb base form, JJ
	 * for an adjective, else NN.
	 */
	public String getOneWordTag(String word){
		if(tagger != null){
			return tagger.tag(new String[]{word})[0];
		} else if(dict.getIndexWord(word, POS.VERB) != null){
			return "VB";
		} else if(dict.getIndexWord(word, POS.ADJECTIVE) != null){
			return "JJ";
		}
		return "NN";
	}

	/**
	 * The WordNet base form as a noun, verb or adjective, in that order; the word itself where none.
	 */
	public String getOneWordLemma(String word){
		for(POS pos : new POS[]{POS.NOUN, POS.VERB, POS.ADJECTIVE}){
			List<String> stems = stemmer.findStems(word, pos);
			if(!stems.isEmpty()){
				return stems.get(0);
			}
		}
		return word;
	}
}
