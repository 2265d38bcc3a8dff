/*
 * Csvfile always opened on the fixed relative path below.
 */
package fr.dratatec.model.csv;

import fr.ocelet.datafacer.ocltypes.Csvfile;

public class CsvCountry extends Csvfile{


	public CsvCountry() {
		super("data/init.csv");
	}

}
