/*
 * Csvfile on a hard-coded text file, read with tab as the delimiter.
 */
package fr.dratatec.model.csv;

import fr.ocelet.datafacer.ocltypes.Csvfile;

public class CsvPluvioGround extends Csvfile {

	public CsvPluvioGround() {
		super("data/csvPluvio/Pluviometrie_Bohicon.txt", "\t");
	}

}
