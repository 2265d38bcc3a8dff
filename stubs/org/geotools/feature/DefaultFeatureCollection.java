/*
 * Stand-in for GeoTools' DefaultFeatureCollection, written from this project's calls.
 * GeoTools is not served by the package registry.
 */
package org.geotools.feature;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.opengis.feature.simple.SimpleFeature;

import com.vividsolutions.jts.geom.Geometry;

/** A mutable set of features keyed by feature ID, in the order they were added. */
public class DefaultFeatureCollection extends AbstractCollection<SimpleFeature> implements SimpleFeatureCollection {

	private final Map<String, SimpleFeature> features = new LinkedHashMap<String, SimpleFeature>();

	public DefaultFeatureCollection() {
	}

	/** Adds the feature unless one with its ID is already in. */
	@Override
	public boolean add(SimpleFeature f) {
		if (features.containsKey(f.getID()))
			return false;
		features.put(f.getID(), f);
		return true;
	}

	@Override
	public boolean contains(Object o) {
		return o instanceof SimpleFeature && features.containsKey(((SimpleFeature) o).getID());
	}

	@Override
	public boolean remove(Object o) {
		return o instanceof SimpleFeature && features.remove(((SimpleFeature) o).getID()) != null;
	}

	@Override
	public Iterator<SimpleFeature> iterator() {
		return features.values().iterator();
	}

	@Override
	public int size() {
		return features.size();
	}

	@Override
	public SimpleFeatureIterator features() {
		final Iterator<SimpleFeature> it = new java.util.ArrayList<SimpleFeature>(features.values()).iterator();
		return new SimpleFeatureIterator() {
			@Override
			public boolean hasNext() {
				return it.hasNext();
			}

			@Override
			public SimpleFeature next() {
				return it.next();
			}

			@Override
			public void close() {
			}
		};
	}

	@Override
	public ReferencedEnvelope getBounds() {
		ReferencedEnvelope env = new ReferencedEnvelope();
		for (SimpleFeature f : features.values())
			if (f.getDefaultGeometry() != null)
				env.expandToInclude(((Geometry) f.getDefaultGeometry()).getEnvelopeInternal());
		return env;
	}
}
