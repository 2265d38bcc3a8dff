/*
 * Stand-in for GeoTools' MapViewport, written from this project's calls.
 * GeoTools is not served by the package registry.
 */
package org.geotools.map;

import org.geotools.geometry.jts.ReferencedEnvelope;

/** The part of the map that is shown. */
public class MapViewport {

	private ReferencedEnvelope bounds = new ReferencedEnvelope();

	public ReferencedEnvelope getBounds() {
		return bounds;
	}

	public void setBounds(ReferencedEnvelope bounds) {
		this.bounds = bounds;
	}
}
