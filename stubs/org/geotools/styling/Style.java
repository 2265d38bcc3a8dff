/*
 * Stand-in for GeoTools' Style, written from this project's calls.
 * GeoTools is not served by the package registry.
 */
package org.geotools.styling;

import java.awt.Color;

/** How a polygon layer is drawn: outline colour, fill colour (null = no fill) and fill opacity. */
public class Style {

	private final Color outline;
	private final Color fill;
	private final float fillOpacity;

	Style(Color outline, Color fill, float fillOpacity) {
		this.outline = outline;
		this.fill = fill;
		this.fillOpacity = fillOpacity;
	}

	public Color getOutline() {
		return outline;
	}

	public Color getFill() {
		return fill;
	}

	public float getFillOpacity() {
		return fillOpacity;
	}
}
