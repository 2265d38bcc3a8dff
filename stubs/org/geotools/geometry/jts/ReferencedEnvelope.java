/*
 * Stand-in for GeoTools' ReferencedEnvelope, written from this project's calls.
 * GeoTools is not served by the package registry.
 */
package org.geotools.geometry.jts;

import com.vividsolutions.jts.geom.Envelope;

/** A JTS envelope (all data here is in EPSG:4326, so no reference system is carried). */
public class ReferencedEnvelope extends Envelope {

	private static final long serialVersionUID = 1L;

	/** An empty envelope. */
	public ReferencedEnvelope() {
	}
}
