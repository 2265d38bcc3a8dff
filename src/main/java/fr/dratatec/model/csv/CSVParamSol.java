/*
 * Csvfile whose source is always the hard-coded relative path below.
 */
package fr.dratatec.model.csv;

import fr.ocelet.datafacer.ocltypes.Csvfile;

public class CSVParamSol extends Csvfile{


	public CSVParamSol() {
		super("data/csvTypeSol/TypeSol_Moy13_HWSD.csv");
	}

}
