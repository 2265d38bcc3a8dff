/*
 * Reads the West Africa shapefile into Parcelle entities and writes them back. readAllParcelle
 * walks every record, building one Parcelle from the current record's geometry and admin0Name
 * attribute, then rewinds the iterator so another read starts from the first record; getMatchdef
 * declares the Java type of each attribute that reading and createRecord use.
 */
package fr.dratatec.geometry;

import fr.ocelet.datafacer.InputDataRecord;
import fr.ocelet.datafacer.OutputDataRecord;
import fr.ocelet.datafacer.ocltypes.Shapefile;
import fr.ocelet.runtime.entity.Entity;
import fr.ocelet.runtime.ocltypes.List;

import java.util.LinkedHashMap;

public class ShpAfrica extends Shapefile {
	public ShpAfrica() {
		super("data/shapefile/WestAfricaFull.shp", "EPSG:4326");
	}

	public List<Parcelle> readAllParcelle() {
		final List<Parcelle> elist = new List<Parcelle>();
		for (final InputDataRecord record : this) {
			elist.add(createParcelleFromRecord(record));
		}
		// Reset iterator for next reading
		resetIterator();
		return elist;
	}

	public List<Parcelle> readAll() {
		return readAllParcelle();
	}

	public Parcelle createParcelleFromRecord(InputDataRecord rec) {
		final Parcelle entity = new Parcelle();

		entity.setProperty("mp", readMultiPolygon(""));
		entity.setProperty("name", readString("admin0Name"));

		return entity;
	}

	@Override
	public LinkedHashMap<String, String> getMatchdef() {
		LinkedHashMap<String, String> hm = new LinkedHashMap<String, String>();

		hm.put("", "fr.ocelet.runtime.geom.ocltypes.MultiPolygon");
		hm.put("admin0Name", "java.lang.String");

		return hm;
	}

	public List<Parcelle> readFilteredParcelle(String filt) {
		setFilter(filt);
		return readAllParcelle();
	}

	/**
	 * Casts the entity to Parcelle, so other entity types throw ClassCastException; if no output
	 * record is produced, null is returned without setting anything.
	 */
	public OutputDataRecord createRecord(Entity ety) throws IllegalArgumentException {
		OutputDataRecord odr = createOutputDataRec();

		if (odr != null) {
			odr.setAttribute("", ((Parcelle) ety).getMp());
			odr.setAttribute("admin0Name", ((Parcelle) ety).getName());

		}
		return odr;
	}
}
