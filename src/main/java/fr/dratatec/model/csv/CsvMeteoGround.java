/*
 * Csvfile on a hard-coded text file, with the second argument making tab the delimiter.
 */
package fr.dratatec.model.csv;

import fr.ocelet.datafacer.ocltypes.Csvfile;

public class CsvMeteoGround extends Csvfile {

	public CsvMeteoGround() {
		super("data/csvMeteo/Meteorologie_Bohicon.txt", "\t");
	}

}
