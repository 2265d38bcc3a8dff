/*
 * Stand-in for GeoTools' MapContent, written from this project's calls.
 * GeoTools is not served by the package registry.
 */
package org.geotools.map;

import java.util.ArrayList;
import java.util.List;

import org.geotools.geometry.jts.ReferencedEnvelope;

/** A map: its layers (drawn in order) and its viewport. Holds the values, draws nothing. */
public class MapContent {

	private final List<FeatureLayer> layers = new ArrayList<FeatureLayer>();
	private final MapViewport viewport = new MapViewport();

	public boolean addLayer(FeatureLayer layer) {
		return layers.add(layer);
	}

	public boolean removeLayer(FeatureLayer layer) {
		return layers.remove(layer);
	}

	public List<FeatureLayer> layers() {
		return layers;
	}

	public MapViewport getViewport() {
		return viewport;
	}

	/** The extent of all layers. */
	public ReferencedEnvelope getMaxBounds() {
		ReferencedEnvelope env = new ReferencedEnvelope();
		for (FeatureLayer layer : layers)
			env.expandToInclude(layer.getBounds());
		return env;
	}
}
