package fr.dratatec.core;

import fr.ocelet.datafacer.InputDataRecord;
import fr.ocelet.runtime.ocltypes.KeyMap;

import java.util.ArrayList;

public class LanguageReader {

	/**
	 * Permet de lire dans les configurations la partie des langues enregistrée dans
	 * le fichier
	 * 
	 * @param path   fichier de config
	 * @param number nombre de langues possibles
	 * @return
	 */
	public KeyMap<String, KeyMap<String, String>> read(String path, int number) {
		// Row 0 holds the names of columns 1 to 27; rows 1 to number each hold one language keyed
		// by column 0; later rows are ignored.
		KeyMap<String, KeyMap<String, String>> lMap = new KeyMap<String, KeyMap<String, String>>();

		Configuration config = new Configuration();
		config.setFileName(path);

		int index = 0;
		ArrayList<String> naming = new ArrayList<String>();

		for (InputDataRecord idr : config) {
			if (index == 0) {
				for (int i = 1; i < 28; i++) {
					naming.add(idr.readString(i));
				}
			} else if (index <= number) {
				String language = idr.readString(0);
				lMap.put(language, new KeyMap<String, String>());
				for (int i = 1; i < 28; i++) {
					String val = null;
					val = idr.readString(i);
					// A cell with no text is read as an integer and stored as its string form.
					if (val == null) {
						val = idr.readInteger(i).toString();
					}
					lMap.get(language).put(naming.get(i - 1), val);
				}
			}
			index++;

		}
		return lMap;
	}
}
