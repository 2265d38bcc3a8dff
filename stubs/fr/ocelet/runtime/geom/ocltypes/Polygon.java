/*
 * Replacement for the Ocelet runtime's Polygon, written from this project's calls.
 * The Ocelet runtime is not served by any package registry.
 */
package fr.ocelet.runtime.geom.ocltypes;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.LinearRing;

/** A JTS polygon in the model's coordinates. */
public class Polygon extends com.vividsolutions.jts.geom.Polygon {

	private static final long serialVersionUID = 1L;

	private Polygon(LinearRing shell, LinearRing[] holes) {
		super(shell, holes, Point.FACTORY);
	}

	/** Copies a JTS polygon. */
	private static Polygon of(com.vividsolutions.jts.geom.Polygon p) {
		LinearRing[] holes = new LinearRing[p.getNumInteriorRing()];
		for (int i = 0; i < holes.length; i++)
			holes[i] = (LinearRing) p.getInteriorRingN(i);
		return new Polygon((LinearRing) p.getExteriorRing(), holes);
	}

	/** The polygon whose ring goes through the points; the ring is closed if the last point is not the first. */
	public static Polygon points(Point... pts) {
		int n = pts.length;
		boolean closed = n > 0 && pts[0].getCoordinate().equals2D(pts[n - 1].getCoordinate());
		Coordinate[] ring = new Coordinate[closed ? n : n + 1];
		for (int i = 0; i < n; i++)
			ring[i] = new Coordinate(pts[i].getCoordinate());
		if (!closed)
			ring[n] = new Coordinate(pts[0].getCoordinate());
		return new Polygon(Point.FACTORY.createLinearRing(ring), new LinearRing[0]);
	}

	/** This polygon grown by d (in its own units). */
	public Polygon polygonBuffer(double d) {
		Geometry g = buffer(d);
		return of((com.vividsolutions.jts.geom.Polygon) g);
	}
}
