/*
 * Replacement for the Ocelet runtime's Point, written from this project's calls.
 * The Ocelet runtime is not served by any package registry.
 */
package fr.ocelet.runtime.geom.ocltypes;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.impl.CoordinateArraySequence;

/** A JTS point in the model's coordinates. */
public class Point extends com.vividsolutions.jts.geom.Point {

	private static final long serialVersionUID = 1L;

	static final GeometryFactory FACTORY = new GeometryFactory();

	/** An empty point. */
	public Point() {
		super(new CoordinateArraySequence(new Coordinate[0]), FACTORY);
	}

	public Point(Coordinate c) {
		super(new CoordinateArraySequence(new Coordinate[] { new Coordinate(c) }), FACTORY);
	}

	public static Point xy(double x, double y) {
		return new Point(new Coordinate(x, y));
	}
}
