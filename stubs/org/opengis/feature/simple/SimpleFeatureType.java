/*
 * Stand-in for GeoTools' SimpleFeatureType, written from this project's calls.
 * GeoTools is not served by the package registry.
 */
package org.opengis.feature.simple;

/** The type of the features of one source. */
public class SimpleFeatureType {

	private final String typeName;

	public SimpleFeatureType(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeName() {
		return typeName;
	}
}
