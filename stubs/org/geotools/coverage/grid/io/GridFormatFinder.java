/*
 * Stand-in for GeoTools' GridFormatFinder, written from this project's calls.
 * GeoTools is not served by the package registry; the one format known here is GeoTIFF.
 */
package org.geotools.coverage.grid.io;

public class GridFormatFinder {

	/** The GeoTIFF format, whatever the source: reading something else fails in the reader. */
	public static AbstractGridFormat findFormat(Object source) {
		return new AbstractGridFormat();
	}
}
