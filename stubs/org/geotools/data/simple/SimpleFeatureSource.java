/*
 * Stand-in for GeoTools' SimpleFeatureSource, written from this project's calls.
 * GeoTools is not served by the package registry.
 */
package org.geotools.data.simple;

import java.io.IOException;

import org.geotools.feature.DefaultFeatureCollection;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.filter.Filter;

import fr.ocelet.datafacer.ocltypes.ShapefileIO;

/** The features of one shapefile. */
public class SimpleFeatureSource {

	private final ShapefileIO data;
	private final SimpleFeatureType schema;

	public SimpleFeatureSource(ShapefileIO data, String typeName) {
		this.data = data;
		this.schema = new SimpleFeatureType(typeName);
	}

	public SimpleFeatureType getSchema() {
		return schema;
	}

	/** Every feature, with ID typeName.N (N from 1); attribute 0 is the geometry, then the fields. */
	public SimpleFeatureCollection getFeatures(Filter filter) throws IOException {
		if (filter != Filter.INCLUDE)
			throw new IOException("only Filter.INCLUDE is supported");
		DefaultFeatureCollection features = new DefaultFeatureCollection();
		for (int i = 0; i < data.geometries.size(); i++) {
			Object[] values = new Object[data.fields.length + 1];
			values[0] = data.geometries.get(i);
			System.arraycopy(data.attributes.get(i), 0, values, 1, data.fields.length);
			features.add(new SimpleFeature(schema.getTypeName() + "." + (i + 1), values));
		}
		return features;
	}
}
