/*
 * Csvfile whose source is always the hard-coded relative path given below.
 */
package fr.dratatec.model.csv;

import fr.ocelet.datafacer.ocltypes.Csvfile;

public class CSVParamItk extends Csvfile{

	public CSVParamItk() {
		super("data/csvITK/ItineraireTechnique_lat12ITest.csv");
	}

}
