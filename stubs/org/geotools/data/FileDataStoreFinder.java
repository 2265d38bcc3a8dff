/*
 * Stand-in for GeoTools' FileDataStoreFinder, written from this project's calls.
 * GeoTools is not served by the package registry.
 */
package org.geotools.data;

import java.io.File;
import java.io.IOException;

/** Opens data files; only shapefiles are known. */
public class FileDataStoreFinder {

	/** The store of a .shp file (with its .dbf next to it), or null for another kind of file. */
	public static FileDataStore getDataStore(File file) throws IOException {
		if (!file.getName().toLowerCase().endsWith(".shp"))
			return null;
		return new FileDataStore(file);
	}
}
