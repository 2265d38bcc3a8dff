/*
 * Stand-in for GeoTools' AbstractGridFormat, written from this project's calls.
 * GeoTools is not served by the package registry; this format reads GeoTIFF.
 */
package org.geotools.coverage.grid.io;

import java.io.File;

public class AbstractGridFormat {

	/** A reader of the source, a File or a path. */
	public AbstractGridCoverage2DReader getReader(Object source) {
		return new AbstractGridCoverage2DReader(source instanceof File ? (File) source : new File(source.toString()));
	}
}
