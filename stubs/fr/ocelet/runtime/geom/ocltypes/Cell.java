/*
 * Replacement for the Ocelet runtime's Cell, written from this project's calls.
 * The Ocelet runtime is not served by any package registry.
 */
package fr.ocelet.runtime.geom.ocltypes;

import com.vividsolutions.jts.geom.Coordinate;

import fr.ocelet.runtime.raster.Grid;

/** A cursor on a Grid: the grid and the current column and row. */
public class Cell {

	private Grid grid;
	private int x;
	private int y;

	public Cell() {
	}

	public Grid getGrid() {
		return grid;
	}

	public void setGrid(Grid grid) {
		this.grid = grid;
	}

	public void set(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setX(Integer x) {
		this.x = x;
	}

	public void setY(Integer y) {
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	/** Nothing reads the cell shape back from the cursor (the grid keeps its own). */
	public void setType(String type) {
	}

	/** World centre of the current cell. */
	public Point getCentroid() {
		Coordinate c = grid.gridCoordinate(x, y);
		return Point.xy(c.x, c.y);
	}
}
