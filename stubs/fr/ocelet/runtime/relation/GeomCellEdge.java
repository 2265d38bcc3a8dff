/*
 * Replacement for the Ocelet runtime's GeomCellEdge, written from this project's calls.
 * The Ocelet runtime is not served by any package registry.
 */
package fr.ocelet.runtime.relation;

import fr.ocelet.runtime.entity.AbstractEntity;
import fr.ocelet.runtime.geom.ocltypes.Cell;
import fr.ocelet.runtime.ocltypes.KeyMap;
import fr.ocelet.runtime.ocltypes.List;
import fr.ocelet.runtime.raster.Grid;

/**
 * Edge between a cell of a grid (role C) and a geometry entity (role G). The graph moves one
 * edge object from pair to pair and calls update() after each move.
 */
public abstract class GeomCellEdge<C extends AbstractEntity, G extends AbstractEntity> {

	/** Grid of the cell list, set before the constructor returns. */
	protected Grid grid;
	private final List<G> geoms;
	private final Double distance;
	private int x;
	private int y;
	private G geomEntity;

	/** Pairs each cell with the geometries that contain its centre. */
	public GeomCellEdge(List<C> cells, List<G> geoms) {
		this(cells, geoms, null);
	}

	/** Pairs each cell with the geometries lying within distance of its centre. */
	public GeomCellEdge(List<C> cells, List<G> geoms, double distance) {
		this(cells, geoms, Double.valueOf(distance));
	}

	private GeomCellEdge(List<C> cells, List<G> geoms, Double distance) {
		this.geoms = geoms;
		this.distance = distance;
		// The cell list holds one entity whose cell carries the shared grid.
		this.grid = ((Cell) cells.get(0).getSpatialType()).getGrid();
	}

	public Grid getGrid() {
		return grid;
	}

	public List<G> getGeoms() {
		return geoms;
	}

	/** The pairing distance, or null when a cell centre must lie inside the geometry. */
	public Double getDistance() {
		return distance;
	}

	/** Moves the edge to cell (x, y) paired with geomEntity. */
	public void moveTo(int x, int y, G geomEntity) {
		this.x = x;
		this.y = y;
		this.geomEntity = geomEntity;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public G getGeomEntity() {
		return geomEntity;
	}

	public abstract OcltRole getRole(int i);

	public abstract void update();

	public abstract KeyMap<String, String> getEdgeProperties();
}
