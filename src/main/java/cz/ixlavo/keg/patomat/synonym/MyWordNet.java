package cz.ixlavo.keg.patomat.synonym;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import edu.mit.jwi.Dictionary;
import edu.mit.jwi.IDictionary;
import edu.mit.jwi.item.IIndexWord;
import edu.mit.jwi.item.ISynsetID;
import edu.mit.jwi.item.IWordID;
import edu.mit.jwi.item.POS;
import edu.mit.jwi.item.Pointer;

/**
 * Hyperonyms and related words from WordNet.
 */
public class MyWordNet {

	private IDictionary dict;

	public MyWordNet(String dictionaryPath){
		try{
			dict = new Dictionary(new File(dictionaryPath));
			dict.open();
		} catch(IOException e){
			throw new RuntimeException(e);
		}
	}

	/**
	 * True when a noun sense of word1 is reached from the noun senses of word2 (all of them, or
	 * the first when allSenses is false) by 1 to depth hypernym or instance hypernym steps.
	 */
	public boolean isHyperonym2(int depth, boolean allSenses, String word1, String word2){
		IIndexWord iw1 = dict.getIndexWord(word1, POS.NOUN);
		IIndexWord iw2 = dict.getIndexWord(word2, POS.NOUN);
		if(iw1 == null || iw2 == null){
			return false;
		}
		Set<ISynsetID> senses1 = new HashSet<ISynsetID>();
		for(IWordID id : iw1.getWordIDs()){
			senses1.add(id.getSynsetID());
		}
		List<ISynsetID> level = new ArrayList<ISynsetID>();
		for(IWordID id : allSenses ? iw2.getWordIDs() : iw2.getWordIDs().subList(0, 1)){
			level.add(id.getSynsetID());
		}
		for(int i = 0; i < depth; i++){
			List<ISynsetID> next = new ArrayList<ISynsetID>();
			for(ISynsetID s : level){
				next.addAll(dict.getSynset(s).getRelatedSynsets(Pointer.HYPERNYM));
				next.addAll(dict.getSynset(s).getRelatedSynsets(Pointer.HYPERNYM_INSTANCE));
			}
			for(ISynsetID s : next){
				if(senses1.contains(s)){
					return true;
				}
			}
			level = next;
		}
		return false;
	}

	/**
	 * The lemmas of the derivationally related forms of all senses of the word, null when
	 * WordNet lacks the word.
	 */
	public ArrayList<String> getRelatedWord(String word){
		ArrayList<String> related = null;
		for(POS pos : POS.values()){
			IIndexWord iw = dict.getIndexWord(word, pos);
			if(iw == null){
				continue;
			}
			if(related == null){
				related = new ArrayList<String>();
			}
			for(IWordID id : iw.getWordIDs()){
				for(IWordID r : dict.getWord(id).getRelatedWords(Pointer.DERIVATIONALLY_RELATED)){
					related.add(dict.getWord(r).getLemma());
				}
			}
		}
		return related;
	}

	public void finish(){
		dict.close();
	}
}
