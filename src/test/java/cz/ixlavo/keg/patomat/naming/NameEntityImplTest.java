/*
 * Checks that NameEntityImpl builds a name from a + joined template of literals, placeholder
 * values and naming functions over one binding, reusing the dictionary and model paths of
 * NamingConstraintsImplTest.
 */
package cz.ixlavo.keg.patomat.naming;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;

public class NameEntityImplTest {

	@Test
	public void getName(){
		HashMap<String, String> binding = new HashMap<String, String>();
		binding.put("?A", "AcceptedPaper");
		binding.put("?v", "write");
		binding.put("?P", "author");
		NameEntity ne = new NameEntityImpl(binding, true, NamingConstraintsImplTest.DICT, NamingConstraintsImplTest.MODELS);
		assertEquals("literal and call", "isAccepted", ne.getName("is+complement_head_noun(?A)"));
		assertEquals("literal, nested call and placeholder", "isWrittenByAuthor", ne.getName("is+head_noun(passive_verb(?v))+by+?P"));
		// A function the code does not know gives back its argument's bound value unchanged, here
		// AcceptedPaper.
		assertEquals("unknown function", "AcceptedPaper", ne.getName("unknown_function(?A)"));
		ne.finish();
	}
}
