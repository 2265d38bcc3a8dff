/*
 * Stand-in for GeoTools' FileDataStore, written from this project's calls.
 * GeoTools is not served by the package registry.
 */
package org.geotools.data;

import java.io.File;
import java.io.IOException;

import org.geotools.data.simple.SimpleFeatureSource;

import fr.ocelet.datafacer.ocltypes.ShapefileIO;

/** A shapefile opened as a store of one feature type, named after the file. */
public class FileDataStore {

	private final SimpleFeatureSource source;
	private final String typeName;

	FileDataStore(File shp) throws IOException {
		typeName = shp.getName().substring(0, shp.getName().length() - 4);
		source = new SimpleFeatureSource(ShapefileIO.read(shp), typeName);
	}

	public String[] getTypeNames() throws IOException {
		return new String[] { typeName };
	}

	/** Nothing to release: the file is read whole and closed when the store is made. */
	public void dispose() {
	}

	public SimpleFeatureSource getFeatureSource(String typeName) throws IOException {
		if (!typeName.equals(this.typeName))
			throw new IOException("no feature type " + typeName);
		return source;
	}
}
