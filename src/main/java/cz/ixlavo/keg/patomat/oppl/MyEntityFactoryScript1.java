package cz.ixlavo.keg.patomat.oppl;

import org.coode.oppl.OPPLAbstractFactory;

/**
 * 
 * The entity factory of the removal parser (MyParserFactory1); it names entities as
 * MyEntityFactoryScript does.
 * 
 */

public class MyEntityFactoryScript1 extends MyEntityFactoryScript {

	public MyEntityFactoryScript1(OPPLAbstractFactory factory) {
		super(factory);
	}
}
