/*
 * Replacement for the Ocelet runtime's Shapefile, written from this project's calls.
 * The Ocelet runtime is not served by any package registry.
 */
package fr.ocelet.datafacer.ocltypes;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.NoSuchElementException;

import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.MultiPoint;

import fr.ocelet.datafacer.InputDataRecord;
import fr.ocelet.datafacer.OutputDataRecord;
import fr.ocelet.runtime.geom.ocltypes.MultiPolygon;
import fr.ocelet.runtime.geom.ocltypes.Point;

/**
 * An ESRI shapefile read feature by feature. Nothing is opened until the file is iterated; a
 * missing file gives no features. Iterating makes each feature in turn the current record, which
 * the read methods read. Geometries are taken as they are stored, in the coordinate system
 * given to the constructor.
 */
public abstract class Shapefile implements Iterable<InputDataRecord> {

	private String fileName;
	private final String epsg;
	private ShapefileIO data;
	private int current = -1;
	private String filterField;
	private String filterValue;

	public Shapefile(String path, String epsg) {
		this.fileName = path;
		this.epsg = epsg;
	}

	public void setFileName(String path) {
		fileName = path;
		data = null;
		current = -1;
	}

	/** Field names mapped to the Java types of the entity properties; "" is the geometry. */
	public abstract LinkedHashMap<String, String> getMatchdef();

	private ShapefileIO data() {
		if (data == null) {
			File shp = new File(fileName);
			if (!shp.isFile()) {
				System.err.println("Shapefile: no file " + fileName + " (" + epsg + ")");
				return null;
			}
			try {
				data = ShapefileIO.read(shp);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return data;
	}

	/** Walks the features from the first one, making each the current record. */
	@Override
	public Iterator<InputDataRecord> iterator() {
		final ShapefileIO d = data();
		if (d == null)
			return Collections.emptyIterator();
		current = -1;
		return new Iterator<InputDataRecord>() {
			private int next = -1;

			@Override
			public boolean hasNext() {
				if (next <= current)
					for (next = current + 1; next < d.geometries.size() && !kept(d, next); next++)
						;
				return next < d.geometries.size();
			}

			@Override
			public InputDataRecord next() {
				if (!hasNext())
					throw new NoSuchElementException();
				current = next;
				return new InputDataRecord(d.attributes.get(current));
			}
		};
	}

	private boolean kept(ShapefileIO d, int record) {
		return filterField == null || filterValue.equals(value(d, record, filterField));
	}

	private static String value(ShapefileIO d, int record, String field) {
		int i = Arrays.asList(d.fields).indexOf(field);
		return i < 0 ? null : d.attributes.get(record)[i];
	}

	/** Goes back before the first feature. */
	public void resetIterator() {
		current = -1;
	}

	/**
	 * Keeps only the features whose field equals a value, written {@code field = 'value'}; null
	 * or "" keeps them all.
	 */
	public void setFilter(String filter) {
		filterField = null;
		if (filter == null || filter.trim().isEmpty())
			return;
		String[] parts = filter.split("=", 2);
		String value = parts.length == 2 ? parts[1].trim() : "";
		if (parts.length != 2 || value.length() < 2 || !value.startsWith("'") || !value.endsWith("'"))
			throw new IllegalArgumentException("filter not of the form field = 'value': " + filter);
		filterField = parts[0].trim();
		filterValue = value.substring(1, value.length() - 1);
	}

	/** The geometry of the current feature (a shapefile has one geometry field, ""). */
	public MultiPolygon readMultiPolygon(String field) {
		return (MultiPolygon) data.geometries.get(current);
	}

	/** The point of the current feature; the first point of a multipoint. */
	public Point readPoint(String field) {
		Geometry g = data.geometries.get(current);
		if (g instanceof MultiPoint)
			return new Point(g.getGeometryN(0).getCoordinate());
		return (Point) g;
	}

	/** The text of a field of the current feature, or null if there is no such field. */
	public String readString(String field) {
		return value(data, current, field);
	}

	/** A new, empty record for a feature to write. */
	public OutputDataRecord createOutputDataRec() {
		return new OutputDataRecord();
	}

	/** The rectangle that holds every feature of the file. */
	public Geometry getBounds() {
		Envelope env = new Envelope();
		ShapefileIO d = data();
		if (d != null)
			for (Geometry g : d.geometries)
				if (g != null)
					env.expandToInclude(g.getEnvelopeInternal());
		return new GeometryFactory().toGeometry(env);
	}
}
