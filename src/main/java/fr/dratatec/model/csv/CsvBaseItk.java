/*
 * Csvfile whose source is always the hard-coded path given below.
 */
package fr.dratatec.model.csv;

import fr.ocelet.datafacer.ocltypes.Csvfile;

public class CsvBaseItk extends Csvfile{

	public CsvBaseItk() {
		super("data/csvITK/BaseITK_AO.csv");
	}

}
