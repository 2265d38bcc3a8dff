/*
 * Csvfile always opened on the single hard-coded relative path below.
 */
package fr.dratatec.model.csv;

import fr.ocelet.datafacer.ocltypes.Csvfile;

public class CSVParamVariete extends Csvfile{


	public CSVParamVariete() {
		super("data/csvVariete/Variete_BaseOMPAO.csv");
	}

}
