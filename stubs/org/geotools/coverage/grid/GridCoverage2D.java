/*
 * Stand-in for GeoTools' GridCoverage2D, written from this project's calls.
 * GeoTools is not served by the package registry.
 */
package org.geotools.coverage.grid;

import java.awt.image.RenderedImage;

/** The pixels of a raster file with their grid geometry. */
public class GridCoverage2D {

	private final RenderedImage image;
	private final GridGeometry2D gridGeometry;

	public GridCoverage2D(RenderedImage image, GridGeometry2D gridGeometry) {
		this.image = image;
		this.gridGeometry = gridGeometry;
	}

	public GridGeometry2D getGridGeometry() {
		return gridGeometry;
	}

	/** All bands, in the file's sample type. */
	public RenderedImage getRenderedImage() {
		return image;
	}
}
