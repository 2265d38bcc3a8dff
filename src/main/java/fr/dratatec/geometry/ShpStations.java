/*
 * Turns each record of the stations shapefile into a Station with a point geometry and the Nom,
 * Altitude and Code attributes, all typed as strings, and writes the same four values back. Each
 * full read rewinds the iterator afterwards so the file can be read again; Altitude stays text
 * here and Station.compute parses it as a number.
 */
package fr.dratatec.geometry;

import fr.ocelet.datafacer.InputDataRecord;
import fr.ocelet.datafacer.OutputDataRecord;
import fr.ocelet.datafacer.ocltypes.Shapefile;
import fr.ocelet.runtime.entity.Entity;
import fr.ocelet.runtime.ocltypes.List;

import java.util.LinkedHashMap;

public class ShpStations extends Shapefile {
	public ShpStations() {
		super("data/shapefile/stations.shp", "EPSG:4326");
	}

	public List<Station> readAllStation() {
		final List<Station> elist = new List<Station>();
		for (final InputDataRecord record : this) {
			elist.add(createStationFromRecord(record));
		}
		// Reset iterator for next reading
		resetIterator();
		return elist;
	}

	public List<Station> readAll() {
		return readAllStation();
	}

	/**
	 * Copies attributes into properties named as in the Station constructor (name, alt, code); the
	 * climate maps keep the empty maps that constructor creates.
	 */
	public Station createStationFromRecord(InputDataRecord rec) {
		final Station entity = new Station();

		entity.setProperty("mp", readPoint(""));
		entity.setProperty("name", readString("Nom"));
		entity.setProperty("alt", readString("Altitude"));
		entity.setProperty("code", readString("Code"));

		return entity;
	}

	@Override
	public LinkedHashMap<String, String> getMatchdef() {
		LinkedHashMap<String, String> hm = new LinkedHashMap<String, String>();

		hm.put("", "fr.ocelet.runtime.geom.ocltypes.Point");
		hm.put("Nom", "java.lang.String");
		hm.put("Altitude", "java.lang.String");
		hm.put("Code", "java.lang.String");

		return hm;
	}

	public List<Station> readFilteredStation(String filt) {
		setFilter(filt);
		return readAllStation();
	}

	public OutputDataRecord createRecord(Entity ety) throws IllegalArgumentException {
		OutputDataRecord odr = createOutputDataRec();

		if (odr != null) {
			odr.setAttribute("", ((Station) ety).getMp());
			odr.setAttribute("Nom", ((Station) ety).getName());
			odr.setAttribute("Altitude", ((Station) ety).getAlt());
			odr.setAttribute("Code", ((Station) ety).getCode());

		}
		return odr;
	}
}
