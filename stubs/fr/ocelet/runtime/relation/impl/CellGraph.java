/*
 * Replacement for the Ocelet runtime's CellGraph, written from this project's calls.
 * The Ocelet runtime is not served by any package registry.
 */
package fr.ocelet.runtime.relation.impl;

import java.util.Iterator;
import java.util.NoSuchElementException;

import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;

import fr.ocelet.runtime.entity.AbstractEntity;
import fr.ocelet.runtime.geom.ocltypes.Cell;
import fr.ocelet.runtime.ocltypes.List;
import fr.ocelet.runtime.raster.Grid;
import fr.ocelet.runtime.relation.CursorEdge;

/**
 * Graph between neighbouring cells of one grid. Iterating yields the installed edge once per
 * pair of cells that touch by a side or a corner (each pair once), after moving it there and
 * calling update(). The create* methods build empty grids with one band per property; hexagon
 * and triangle grids are laid out like square ones, size by size, and differ only by their cell
 * type label.
 */
public class CellGraph<E extends CursorEdge, C extends AbstractEntity> implements Iterable<E> {

	// Neighbours after a cell in row-major order: east, south-west, south, south-east.
	private static final int[][] NEXT = { { 1, 0 }, { -1, 1 }, { 0, 1 }, { 1, 1 } };

	protected Grid grid;
	private E edge;

	public CellGraph() {
	}

	/** Takes the grid of the list's cell entity. */
	public void setGrid(List<C> cells) {
		grid = ((Cell) cells.get(0).getSpatialType()).getGrid();
	}

	public void setCompleteIteratorCell(E edge) {
		this.edge = edge;
	}

	@Override
	public Iterator<E> iterator() {
		final Grid g = edge.getGrid();
		return new Iterator<E>() {
			private int cell = 0;
			private int k = -1;
			private boolean ready;

			@Override
			public boolean hasNext() {
				if (ready)
					return true;
				int w = g.getWidth();
				while (cell < w * g.getHeight()) {
					int x = cell % w, y = cell / w;
					for (k++; k < NEXT.length; k++) {
						int x2 = x + NEXT[k][0], y2 = y + NEXT[k][1];
						if (x2 >= 0 && x2 < w && y2 < g.getHeight()) {
							edge.moveTo(x, y, x2, y2);
							edge.update();
							return ready = true;
						}
					}
					cell++;
					k = -1;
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

	/** An empty grid of cells xRes by yRes from the north-west corner over the given bounds. */
	private static Grid build(String cellType, List<String> props, double minX, double minY, double maxX,
			double maxY, double xRes, double yRes) {
		int w = Math.max(1, (int) Math.ceil((maxX - minX) / xRes));
		int h = Math.max(1, (int) Math.ceil((maxY - minY) / yRes));
		Grid g = new Grid(props.size(), w, h, minX, maxY - h * yRes, minX + w * xRes, maxY);
		g.setCellType(cellType);
		return g;
	}

	private static Grid build(String cellType, List<String> props, Geometry area, double xRes, double yRes) {
		Envelope e = area.getEnvelopeInternal();
		return build(cellType, props, e.getMinX(), e.getMinY(), e.getMaxX(), e.getMaxY(), xRes, yRes);
	}

	// The entity name (first argument) only labels the grid's content and is not kept.

	public Grid createHexagon(String name, List<String> props, Geometry g, Double size) {
		return build("HEXAGONAL", props, g, size, size);
	}

	public Grid createHexagon(String name, List<String> props, Double minX, Double minY, Double maxX, Double maxY,
			Double size) {
		return build("HEXAGONAL", props, minX, minY, maxX, maxY, size, size);
	}

	public Grid createSquare(String name, List<String> props, Geometry g, Double xRes, Double yRes) {
		return build("QUADRILATERAL", props, g, xRes, yRes);
	}

	public Grid createSquare(String name, List<String> props, Double minX, Double minY, Double maxX, Double maxY,
			Double xRes, Double yRes) {
		return build("QUADRILATERAL", props, minX, minY, maxX, maxY, xRes, yRes);
	}

	public Grid createTriangle(String name, List<String> props, Geometry g, Double size) {
		return build("TRIANGULAR", props, g, size, size);
	}

	public Grid createTriangle(String name, List<String> props, Double minX, Double minY, Double maxX, Double maxY,
			Double size) {
		return build("TRIANGULAR", props, minX, minY, maxX, maxY, size, size);
	}
}
