/*
 * Csvfile fixed to the one relative path passed to super.
 */
package fr.dratatec.model.csv;

import fr.ocelet.datafacer.ocltypes.Csvfile;

public class Co2Csv extends Csvfile{


	public Co2Csv() {
		super("data/co2/co2.csv");
	}

}
