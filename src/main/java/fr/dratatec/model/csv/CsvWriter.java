/*
 * Writes rows of strings to the fixed file src/resource/ParamSarrah2.csv, joining cells with the
 * separator inherited from Configuration.
 */
package fr.dratatec.model.csv;

import fr.dratatec.core.Configuration;
import fr.ocelet.runtime.TextFileWriter;

import java.io.File;
import java.util.ArrayList;

public class CsvWriter extends Configuration{

	public void writeString(int i, int j, String s) {
		TextFileWriter.print2file("src/resource/ParamSarrah2.csv", s);
	}

	public void writeLine(ArrayList<ArrayList<String>> csv) {
		File file = new File("src/resource/ParamSarrah2.csv");
		// Deletes the current file before any row is written.
		file.delete();
		ArrayList<String> s = new ArrayList<String>();
		for (ArrayList<String> strLine : csv) {
			String line = "";
			for (int i = 0; i < strLine.size(); i++) {
				// The separator goes only between cells: cells a, b, c with separator ';' give
				// "a;b;c", and an empty row gives an empty string.
				if(i<strLine.size() - 1){
					line += strLine.get(i) + getSeparator();
				} else {
					line += strLine.get(i);
				}
			}
			s.add(line);
		}
		for (String line : s) {
			TextFileWriter.print2file("src/resource/ParamSarrah2.csv", line);
		}

	}

	public String getSeparator() {
		return separator;
	}
}
