/*
 * Replacement for the Ocelet runtime's GeometryCellGraph, written from this project's calls.
 * The Ocelet runtime is not served by any package registry.
 */
package fr.ocelet.runtime.relation.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.prep.PreparedGeometry;
import com.vividsolutions.jts.geom.prep.PreparedGeometryFactory;

import fr.ocelet.runtime.entity.AbstractEntity;
import fr.ocelet.runtime.raster.CellAggregOperator;
import fr.ocelet.runtime.raster.Grid;
import fr.ocelet.runtime.relation.GeomCellEdge;

/**
 * Graph between the cells of a grid and geometry entities. Iterating yields the installed edge
 * once per (cell, entity) pair where the cell centre lies inside the entity's geometry (or within
 * the edge's distance of it), cells row by row, entities in list order for each cell. The same
 * edge object is moved to each pair and update() is called before it is handed out.
 */
public class GeometryCellGraph<E extends GeomCellEdge<C, G>, C extends AbstractEntity, G extends AbstractEntity>
		implements Iterable<E> {

	private static final GeometryFactory FACTORY = new GeometryFactory();

	private E edge;

	public GeometryCellGraph() {
	}

	public void setCompleteIteratorGeomCell(E edge) {
		this.edge = edge;
	}

	public E getEdge() {
		return edge;
	}

	// Cell operators aggregate values written by several edges into one cell. The project
	// installs none, so these steps have nothing to do.
	public void setMode(int mode) {
	}

	public void cleanOperator() {
	}

	public void setCellOperator(CellAggregOperator operator) {
	}

	public void beginTransaction() {
	}

	public void initInteraction() {
	}

	public void endTransaction() {
	}

	public void endInteraction() {
	}

	/** The entity's geometry: its first property holding a JTS geometry, or null. */
	static Geometry geometryOf(AbstractEntity entity) {
		for (String name : entity.getProps()) {
			Object value = entity.getProperty(name);
			if (value instanceof Geometry)
				return (Geometry) value;
		}
		return null;
	}

	@Override
	public Iterator<E> iterator() {
		final Grid grid = edge.getGrid();
		final java.util.List<G> geoms = edge.getGeoms();
		final Double distance = edge.getDistance();
		final java.util.List<PreparedGeometry> prepared = new ArrayList<PreparedGeometry>();
		final java.util.List<Envelope> envelopes = new ArrayList<Envelope>();
		for (G g : geoms) {
			Geometry geom = geometryOf(g);
			if (geom == null || geom.isEmpty()) {
				prepared.add(null);
				envelopes.add(null);
				continue;
			}
			Envelope env = new Envelope(geom.getEnvelopeInternal());
			if (distance != null)
				env.expandBy(distance);
			prepared.add(PreparedGeometryFactory.prepare(geom));
			envelopes.add(env);
		}
		return new Iterator<E>() {
			private int cell = 0; // row-major index of the current cell
			private int entity = -1; // entity of the last pair handed out
			private Coordinate centre;
			private boolean ready;

			private boolean paired(int i) {
				if (prepared.get(i) == null || !envelopes.get(i).contains(centre))
					return false;
				Geometry point = FACTORY.createPoint(centre);
				if (distance == null)
					return prepared.get(i).contains(point);
				return prepared.get(i).getGeometry().isWithinDistance(point, distance);
			}

			@Override
			public boolean hasNext() {
				if (ready)
					return true;
				int cells = grid.getWidth() * grid.getHeight();
				while (cell < cells) {
					if (centre == null)
						centre = grid.gridCoordinate(cell % grid.getWidth(), cell / grid.getWidth());
					for (entity++; entity < geoms.size(); entity++) {
						if (paired(entity)) {
							edge.moveTo(cell % grid.getWidth(), cell / grid.getWidth(), geoms.get(entity));
							edge.update();
							return ready = true;
						}
					}
					cell++;
					entity = -1;
					centre = null;
				}
				return false;
			}

			@Override
			public E next() {
				if (!hasNext())
					throw new NoSuchElementException();
				ready = false;
				return edge;
			}
		};
	}
}
