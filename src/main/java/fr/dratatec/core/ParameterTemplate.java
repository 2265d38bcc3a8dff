/*
 * Keeps a parameter table as ordered column names plus four parallel string rows (values, file
 * names, export flags, infos), all addressed by the same column position. The columns are 19 fixed
 * names followed by the property names of a new Crop. They are filled once, on the first call to
 * read, save, generateTemplate or fillPropertyData, and colIndex maps each name to its position.
 * read fills the rows from the records of a Configuration, save writes them back as
 * separator-joined lines, and fillPropertyData turns the Crop columns into table rows. The setters
 * replace existing entries, so they need a prior read.
 */
package fr.dratatec.core;

import fr.dratatec.model.csv.CsvWriter;
import fr.dratatec.raster.Crop;
import fr.ocelet.datafacer.InputDataRecord;
import fr.ocelet.runtime.TextFileWriter;
import fr.ocelet.runtime.ocltypes.KeyMap;

import java.io.File;
import java.util.ArrayList;

import javafx.collections.ObservableList;

public class ParameterTemplate{
	
	private String path;
	/**
	 * Position in this list is the index used by the four rows below and by colIndex; columnNames
	 * fixes the order.
	 */
	private ArrayList<String> colNames = new ArrayList();
	/**
	 * Empty until read; setValue and the other setters call set, which throws
	 * IndexOutOfBoundsException for an index the row does not yet hold.
	 */
	private ArrayList<String> values = new ArrayList();
	private ArrayList<String> infos = new ArrayList();
	private ArrayList<String> exports = new ArrayList();
	private ArrayList<String> fileNames = new ArrayList();
	
	/**
	 * Zero until the column names are filled.
	 */
	public int size () {
		return colNames.size();
	}
	
	/**
	 * With duplicate names the later put wins, so getValue and getInfo use the last position while
	 * indexOf returns the first.
	 */
	private KeyMap<String, Integer> colIndex = new KeyMap();
	
	public ArrayList<String> getHeader() {
		
		ArrayList<String> header = new ArrayList();
		header.add("#separateur|");
		header.add(";date_format.dd/MM/yyyy;heure_format|hh:mm:ss;float_separateur|.;");
		return header;
		
	}
	
	/**
	 * Returns -1 for an unknown name, and for every name before the columns are filled.
	 */
	public int indexOf(String propertyName) {
		return colNames.indexOf(propertyName);
	}

	//This also should be filled in a specific order in order to match the template
	private void columnNames() {
		
		// Its props supply the columns from index 19 on, after the 19 fixed names below.
		Crop crop = new Crop();
		
		colNames.add("DatafacerRainFall"); colNames.add("DatafacerTempMin");	colNames.add("DatafacerTempMax");
		colNames.add("DatafacerRadiation"); colNames.add("DatafacerEtp");
		colNames.add("DateDebut");
		colNames.add("DateFin"); colNames.add("DateModif");
		colNames.add("Mode"); 
		colNames.add("Sorghum"); colNames.add("Millet"); colNames.add("Maize");
		colNames.add("F1"); colNames.add("F2"); colNames.add("F3"); colNames.add("F4"); colNames.add("PP");
		colNames.add("90"); colNames.add("120");
		
		for (String prop : crop.getProps()) {
			colNames.add(prop);
		}

		// Built after every name is added, so each position matches colNames.
		for (int i=0; i<colNames.size(); i++) {
			colIndex.put(colNames.get(i), i);
		}
	}

	public void setValue (int index, String value) {
		values.set(index, value);
	}
	
	public void setInfo (int index, String info) {
		infos.set(index, info);
	}
	
	public void setExport (int index, String export) {
		exports.set(index, export);
	}
	
	public void setFileName (int index, String fileName) {
		fileNames.set(index, fileName);
	}
	
	public void read(String path) {
		
		this.path = path;
		Configuration config = new Configuration();
		config.setFileName(path);
		int index = 0;
		
		// Names are filled only once, so a second read does not append them again.
		if (colNames.size() == 0) columnNames();
		// A new read replaces what an earlier one filled.
		values.clear(); fileNames.clear(); exports.clear(); infos.clear();
		
		// Records are counted from 0: record 0 and any record after 4 are skipped, and records 1
		// to 4 fill values, file names, exports and infos, each with one field per column. With
		// fewer than five records the later rows stay empty.
		for (InputDataRecord pl : config) {

			ArrayList<String> newArray = new ArrayList<String>();

			for (int i=0; i<14; i++) {
				newArray.add(pl.readString(i));
			}
			
			//save params in values
			if(index==1) {
				for (int i=0; i<colNames.size(); i++) {
					values.add(pl.readString(i));
				}
			}
			//save filenames in fileNames
			if(index==2) {
				for (int i=0; i<colNames.size(); i++) {					
					fileNames.add(pl.readString(i));
				}
			}
			//save export parms in exports
			if(index==3) {
				for (int i=0; i<colNames.size(); i++) {					
					exports.add(pl.readString(i));
				}
			}
			//save infos params in infos
			if(index==4) {
				for (int i=0; i<colNames.size(); i++) {					
					infos.add(pl.readString(i));
				}
			}
		
			index++;
		}
	}
	
	/**
	 * The name must be a column name, and read must have filled the values row first.
	 */
	public String getValue (String name) {
		return values.get(colIndex.get(name));
	}

	public String getInfo (String name) {
		return infos.get(colIndex.get(name));
	}
	
	public void generateTemplate (String fileName) {
		
		if (colNames.size() == 0) columnNames();
		
		File file = new File(fileName);
		file.delete();
		
		CsvWriter writer = new CsvWriter();
		// Fields in each line below are joined with this separator and the last field gets none,
		// so columns A, B, C give A+sep+B+sep+C.
		String separator = writer.getSeparator();
		
		TextFileWriter.print2file(fileName, "#separateur|;date_format.dd/MM/yyyy;heure_format|hh:mm:ss;float_separateur|.;");
		
		// After the format line come five rows: the column names, "name" for each column, the
		// column names again, "false" for each column, then "Annual" for each column.
		String line = "";
		
		for (int i=0; i<colNames.size(); i++) {
			if (i < colNames.size() - 1) {
				line += colNames.get(i) + separator;
			} else {
				line += colNames.get(i);
			}
		}
		TextFileWriter.print2file(fileName, line);
		
		line = "";
		
		for (int i=0; i<colNames.size(); i++) {
			if (i < colNames.size() - 1)
				line += "name" + separator;
			else 
				line += "name";
		}
		TextFileWriter.print2file(fileName, line);
		
		line = "";
		
		for (int i=0; i<colNames.size(); i++) {
			if (i < colNames.size() - 1)
				line += colNames.get(i) + separator;
			else 
				line += colNames.get(i);
		}
		TextFileWriter.print2file(fileName, line);

		line = "";
		
		for (int i=0; i<colNames.size(); i++) {
			if (i < colNames.size() - 1)
				line += "false" + separator;
			else 
				line += "false";
		}
		TextFileWriter.print2file(fileName, line);
		
		line = "";
		
		for (int i=0; i<colNames.size(); i++) {
			if (i < colNames.size() - 1)
				line += "Annual" + separator;
			else 
				line += "Annual";
		}
		TextFileWriter.print2file(fileName, line);
	}

	public void save(File file) {
		
		if (colNames.size() == 0) columnNames();
		
		String fileName = file.getPath();
		// The rows are written in place of the old content, as in generateTemplate.
		file.delete();
		
		CsvWriter writer = new CsvWriter();
		String separator = writer.getSeparator();
		
		TextFileWriter.print2file(fileName, "#separateur|;date_format.dd/MM/yyyy;heure_format|hh:mm:ss;float_separateur|.;");
		
		String line = "";
		
		for (int i=0; i<colNames.size(); i++) {
			if (i < colNames.size() - 1) {
				line += colNames.get(i) + separator;
			} else {
				line += colNames.get(i);
			}
		}
		TextFileWriter.print2file(fileName, line);
		
		// Values, file names, exports and infos follow the column-name line, in the same order
		// that read takes them from records 1 to 4.
		line = "";
		//write values
		for (int i=0; i<colNames.size(); i++) {
			if (i < colNames.size() - 1)
				line += values.get(i) + separator;
			else 
				line += values.get(i);
		}
		TextFileWriter.print2file(fileName, line);
		
		line = "";
		// write files
		for (int i=0; i<colNames.size(); i++) {
			// Columns 0 to 18, the fixed names, get NA instead of their stored file name, but the
			// last column always writes its own; with 25 columns, 0 to 18 are NA and 19 to 24 come
			// from fileNames.
			if (i < colNames.size() - 1)
				if (i<19) {
					line += "NA" + separator;
				}else {					
					line += fileNames.get(i) + separator;
				}
			else { 
				line += fileNames.get(i);
			}
		}
		TextFileWriter.print2file(fileName, line);
		
		line = "";
		
		for (int i=0; i<colNames.size(); i++) {
			if (i < colNames.size() - 1)
				line += exports.get(i) + separator;
			else 
				line += exports.get(i);
		}
		TextFileWriter.print2file(fileName, line);
		
		line = "";
		
		//write infos
		for (int i=0; i<colNames.size(); i++) {
			if (i < colNames.size() - 1)
				line += infos.get(i) + separator;
			else 
				line += infos.get(i);
		}
		TextFileWriter.print2file(fileName, line);
	}

	/**
	 * Fill propertyData from the template
	 * @param propertyData the property data to fill
	 */
	public void fillPropertyData (ObservableList<Property> propertyData) {
		
		if (colNames.size() == 0) columnNames();
		
		// Only the Crop columns become rows; the value is passed as path and the info as time.
		for (int i=19; i<colNames.size(); i++) {
			Boolean export = false;
			try {
				// Boolean.valueOf gives true only for "true" in any letter case, so "yes" or an
				// empty field becomes false.
				export = Boolean.valueOf(exports.get(i));
			} catch(Exception e) {}
			Property property = new Property(colNames.get(i), values.get(i), fileNames.get(i), export, infos.get(i));
			propertyData.add(property);
		}
	}
}
