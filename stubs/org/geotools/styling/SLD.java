/*
 * Stand-in for GeoTools' SLD, written from this project's calls.
 * GeoTools is not served by the package registry.
 */
package org.geotools.styling;

import java.awt.Color;

public class SLD {

	/** A polygon style; fill may be null for outlines only. */
	public static Style createPolygonStyle(Color outline, Color fill, float fillOpacity) {
		return new Style(outline, fill, fillOpacity);
	}
}
