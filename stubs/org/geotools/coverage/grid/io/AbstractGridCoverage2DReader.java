/*
 * Stand-in for GeoTools' AbstractGridCoverage2DReader, written from this project's calls.
 * GeoTools is not served by the package registry; the GeoTIFF is read through the JDK.
 */
package org.geotools.coverage.grid.io;

import java.io.File;
import java.io.IOException;

import org.geotools.coverage.grid.GridCoverage2D;
import org.geotools.coverage.grid.GridGeometry2D;
import org.opengis.parameter.GeneralParameterValue;

import fr.ocelet.runtime.raster.GeoTiffIO;

public class AbstractGridCoverage2DReader {

	private final File file;

	public AbstractGridCoverage2DReader(File file) {
		this.file = file;
	}

	/** Reads the whole file; the parameters are ignored. */
	public GridCoverage2D read(GeneralParameterValue[] parameters) throws IllegalArgumentException, IOException {
		GeoTiffIO.Image tif = GeoTiffIO.read(file);
		return new GridCoverage2D(tif.image,
				new GridGeometry2D(tif.raster.getWidth(), tif.raster.getHeight(), tif.env));
	}

	/** Nothing to release: read closes the file before it returns. */
	public void dispose() {
	}
}
