/*
 * Stand-in for GeoTools' SimpleFeatureCollection, written from this project's calls.
 * GeoTools is not served by the package registry.
 */
package org.geotools.data.simple;

import org.geotools.feature.FeatureCollection;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

public interface SimpleFeatureCollection extends FeatureCollection<SimpleFeatureType, SimpleFeature> {
}
