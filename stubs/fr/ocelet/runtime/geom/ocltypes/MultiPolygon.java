/*
 * Replacement for the Ocelet runtime's MultiPolygon, written from this project's calls.
 * The Ocelet runtime is not served by any package registry.
 */
package fr.ocelet.runtime.geom.ocltypes;

/** A JTS multipolygon in the model's coordinates. */
public class MultiPolygon extends com.vividsolutions.jts.geom.MultiPolygon {

	private static final long serialVersionUID = 1L;

	/** An empty multipolygon. */
	public MultiPolygon() {
		this(new com.vividsolutions.jts.geom.Polygon[0]);
	}

	public MultiPolygon(com.vividsolutions.jts.geom.Polygon[] polygons) {
		super(polygons, Point.FACTORY);
	}
}
