package cz.ixlavo.keg.patomat.naming;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Evaluates naming templates through the naming functions of NamingConstraintsImpl.
 */
public class NameEntityImpl implements NameEntity {

	private HashMap<String, String> binding;
	private NamingConstraintsImpl namingConstraints;

	public NameEntityImpl(HashMap<String, String> binding, boolean POStagger, String dictionaryPath, String modelsPath){
		this.binding = binding;
		this.namingConstraints = new NamingConstraintsImpl(POStagger, dictionaryPath, modelsPath);
	}

	@Override
	public String getName(String namingTemplate){
		String name = "";
		String[] parts = namingTemplate.split("\\+");
		for(int i = 0; i < parts.length; i++){
			// a placeholder or a call takes the binding of its placeholder, literal text none
			Matcher m = Pattern.compile("\\?[0-9a-zA-Z_]*").matcher(parts[i]);
			String value = namingConstraints.executeEntityCompared(parts[i], m.find() ? binding.get(m.group()) : null);
			name += i == 0 ? value : value.substring(0, 1).toUpperCase()+value.substring(1);
		}
		return name;
	}

	@Override
	public void finish(){
		namingConstraints.finish();
	}
}
