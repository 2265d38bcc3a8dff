package fr.dratatec.core;

import fr.ocelet.datafacer.ocltypes.Csvfile;

/**
 * Csv file holding the parameters of the simulation.
 */

public class Configuration extends Csvfile{
	
	/**
	 * Default path; LanguageReader replaces it with setFileName before reading.
	 */
	public Configuration(){
		super("data/config/ParamSarrah.csv");
	}
}
