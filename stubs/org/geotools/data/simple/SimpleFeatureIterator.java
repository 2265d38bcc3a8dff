/*
 * Stand-in for GeoTools' SimpleFeatureIterator, written from this project's calls.
 * GeoTools is not served by the package registry.
 */
package org.geotools.data.simple;

import org.geotools.feature.FeatureIterator;
import org.opengis.feature.simple.SimpleFeature;

public interface SimpleFeatureIterator extends FeatureIterator<SimpleFeature> {
}
