/*
 * Stand-in for GeoTools' FeatureIterator, written from this project's calls.
 * GeoTools is not served by the package registry.
 */
package org.geotools.feature;

import java.io.Closeable;

/** Walks the features of a collection; closing it throws nothing. */
public interface FeatureIterator<F> extends Closeable {

	boolean hasNext();

	F next();

	@Override
	void close();
}
