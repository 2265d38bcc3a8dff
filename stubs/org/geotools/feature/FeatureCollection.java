/*
 * Stand-in for GeoTools' FeatureCollection, written from this project's calls.
 * GeoTools is not served by the package registry.
 */
package org.geotools.feature;

import org.geotools.geometry.jts.ReferencedEnvelope;

/** Features of type T. */
public interface FeatureCollection<T, F> {

	FeatureIterator<F> features();

	/** The extent of the features' geometries. */
	ReferencedEnvelope getBounds();
}
