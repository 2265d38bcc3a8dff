/*
 * Stand-in for GeoTools' SimpleFeature, written from this project's calls.
 * GeoTools is not served by the package registry.
 */
package org.opengis.feature.simple;

/** A feature: an ID and attribute values, attribute 0 being its geometry. */
public class SimpleFeature {

	private final String id;
	private final Object[] attributes;

	public SimpleFeature(String id, Object... attributes) {
		this.id = id;
		this.attributes = attributes;
	}

	public String getID() {
		return id;
	}

	public Object getAttribute(int index) {
		return attributes[index];
	}

	public Object getDefaultGeometry() {
		return attributes[0];
	}
}
