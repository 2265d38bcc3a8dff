/*
 * Stand-in for GeoTools' FeatureLayer, written from this project's calls.
 * GeoTools is not served by the package registry.
 */
package org.geotools.map;

import org.geotools.feature.FeatureCollection;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.styling.Style;

/** A layer of a map: features and the style to draw them in. Holds the values, draws nothing. */
public class FeatureLayer {

	private final FeatureCollection<?, ?> features;
	private final Style style;

	public FeatureLayer(FeatureCollection<?, ?> features, Style style) {
		this.features = features;
		this.style = style;
	}

	public FeatureCollection<?, ?> getFeatures() {
		return features;
	}

	public Style getStyle() {
		return style;
	}

	public ReferencedEnvelope getBounds() {
		return features.getBounds();
	}
}
