/*
 * Stand-in for GeoTools' GridGeometry2D, written from this project's calls.
 * GeoTools is not served by the package registry.
 */
package org.geotools.coverage.grid;

import org.geotools.geometry.Envelope2D;

/** Size of a grid in cells and the world envelope it spans. */
public class GridGeometry2D {

	private final int width;
	private final int height;
	private final Envelope2D envelope;

	public GridGeometry2D(int width, int height, Envelope2D envelope) {
		this.width = width;
		this.height = height;
		this.envelope = envelope;
	}
}
