/*
 * Loads the Benin shapefile as StudyArea entities holding only a multipolygon geometry, and writes
 * that geometry back out. Reading visits each record once, then rewinds the iterator so later
 * calls, filtered or not, start again from the first record.
 */
package fr.dratatec.geometry;

import fr.ocelet.datafacer.InputDataRecord;
import fr.ocelet.datafacer.OutputDataRecord;
import fr.ocelet.datafacer.ocltypes.Shapefile;
import fr.ocelet.runtime.entity.Entity;
import fr.ocelet.runtime.ocltypes.List;

import java.util.LinkedHashMap;

public class ShpAoi extends Shapefile {
	public ShpAoi() {
		super("data/shapefile/benin.shp", "EPSG:4326");
	}

	public List<StudyArea> readAllStudyArea() {
		final List<StudyArea> elist = new List<StudyArea>();
		for (final InputDataRecord record : this) {
			elist.add(createStudyAreaFromRecord(record));
		}
		// Reset iterator for next reading
		resetIterator();
		return elist;
	}

	public List<StudyArea> readAll() {
		return readAllStudyArea();
	}

	/**
	 * Values come from the shapefile's read methods for the record the iteration is on, so this is
	 * called from within the loop of readAllStudyArea.
	 */
	public StudyArea createStudyAreaFromRecord(InputDataRecord rec) {
		final StudyArea entity = new StudyArea();

		entity.setProperty("mp", readMultiPolygon(""));

		return entity;
	}

	@Override
	public LinkedHashMap<String, String> getMatchdef() {
		LinkedHashMap<String, String> hm = new LinkedHashMap<String, String>();

		hm.put("", "fr.ocelet.runtime.geom.ocltypes.MultiPolygon");

		return hm;
	}

	/**
	 * Sets the filter before reading, so only records matching it become entities.
	 */
	public List<StudyArea> readFilteredStudyArea(String filt) {
		setFilter(filt);
		return readAllStudyArea();
	}

	public OutputDataRecord createRecord(Entity ety) throws IllegalArgumentException {
		OutputDataRecord odr = createOutputDataRec();

		if (odr != null) {
			odr.setAttribute("", ((StudyArea) ety).getMp());

		}
		return odr;
	}
}
