/*
 * Stand-in for GeoTools' Envelope2D, written from this project's calls.
 * GeoTools is not served by the package registry.
 */
package org.geotools.geometry;

import java.awt.geom.Rectangle2D;

/** World bounds of a grid (x = west edge, y = south edge), plus the code of its reference system. */
public class Envelope2D extends Rectangle2D.Double {

	private static final long serialVersionUID = 1L;

	private String crs;

	public Envelope2D(String crs, double x, double y, double w, double h) {
		super(x, y, w, h);
		this.crs = crs;
	}

	public String getCrs() {
		return crs;
	}
}
