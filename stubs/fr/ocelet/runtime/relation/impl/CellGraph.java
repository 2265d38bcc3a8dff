/*
 * Replacement for the Ocelet runtime's CellGraph, written from this project's calls.
 * The Ocelet runtime is not served by any package registry.
 */
package fr.ocelet.runtime.relation.impl;

import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;

import fr.ocelet.runtime.entity.AbstractEntity;
import fr.ocelet.runtime.geom.ocltypes.Cell;
import fr.ocelet.runtime.ocltypes.List;
import fr.ocelet.runtime.raster.Grid;
import fr.ocelet.runtime.relation.CursorEdge;

/**
 * Graph between neighbouring cells of one grid; the project never iterates it. The create*
 * methods build empty grids with one band per property; hexagon and triangle grids are laid out
 * like square ones, size by size, and differ only by their cell type label.
 */
public class CellGraph<E extends CursorEdge, C extends AbstractEntity> {

	protected Grid grid;

	public CellGraph() {
	}

	/** Takes the grid of the list's cell entity. */
	public void setGrid(List<C> cells) {
		grid = ((Cell) cells.get(0).getSpatialType()).getGrid();
	}

	/** Nothing iterates the graph, so the edge is not kept. */
	public void setCompleteIteratorCell(E edge) {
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
