/*
 * Replacement for the Ocelet runtime's Grid, written from this project's calls.
 * The Ocelet runtime is not served by any package registry.
 */
package fr.ocelet.runtime.raster;

import java.util.ArrayList;
import java.util.Arrays;

import org.geotools.coverage.grid.GridGeometry2D;
import org.geotools.geometry.Envelope2D;

import com.vividsolutions.jts.geom.Coordinate;

/**
 * Bands of values of one raster read, with its georeferencing. Column x runs west to east,
 * row y north to south (row 0 is the north edge).
 */
public class Grid {

	private final double[][] bands;
	private final int width;
	private final int height;
	private final double minX, minY, maxX, maxY;
	private String cellType = "QUADRILATERAL";
	private final java.util.List<String> names;
	private final String crs;

	/** An empty grid (all values NaN) of the given size spanning the given world bounds. */
	public Grid(int bands, int width, int height, double minX, double minY, double maxX, double maxY) {
		this.bands = new double[bands][width * height];
		for (double[] b : this.bands)
			Arrays.fill(b, Double.NaN);
		this.width = width;
		this.height = height;
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
		this.names = new ArrayList<String>();
		this.crs = "EPSG:4326";
	}

	/**
	 * A grid holding the given bands (values[band][row * width + column]), named in order, spanning
	 * env.
	 */
	public Grid(double[][] values, java.util.List<String> names, int width, int height, Envelope2D env) {
		this.bands = values;
		this.names = new ArrayList<String>(names);
		this.width = width;
		this.height = height;
		this.minX = env.getMinX();
		this.minY = env.getMinY();
		this.maxX = env.getMaxX();
		this.maxY = env.getMaxY();
		this.crs = env.getCrs() != null ? env.getCrs() : "EPSG:4326";
	}

	/** Index of the band holding the named property, or -1. */
	public int getBandIndex(String name) {
		return names.indexOf(name);
	}

	private int index(int band, int x, int y) {
		if (band < 0 || band >= bands.length || x < 0 || x >= width || y < 0 || y >= height)
			throw new IndexOutOfBoundsException("cell " + x + "," + y + " band " + band + " outside "
					+ width + "x" + height + "x" + bands.length);
		return y * width + x;
	}

	public Double getValue(int band, int x, int y) {
		return bands[band][index(band, x, y)];
	}

	public void setValue(int band, int x, int y, Double v) {
		bands[band][index(band, x, y)] = v == null ? Double.NaN : v;
	}

	/** World coordinate to {column, row}; a point outside the grid gives indices outside it. */
	public int[] gridCoordinate(double wx, double wy) {
		int col = (int) Math.floor((wx - minX) / getCellWidth());
		int row = (int) Math.floor((maxY - wy) / getCellHeight());
		return new int[] { col, row };
	}

	/** World coordinate of the centre of the cell at column col, row row. */
	public Coordinate gridCoordinate(int col, int row) {
		return new Coordinate(minX + (col + 0.5) * getCellWidth(), maxY - (row + 0.5) * getCellHeight());
	}

	private double getCellWidth() {
		return (maxX - minX) / width;
	}

	private double getCellHeight() {
		return (maxY - minY) / height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Envelope2D getEnv() {
		return new Envelope2D(crs, minX, minY, maxX - minX, maxY - minY);
	}

	public GridGeometry2D getGridGeometry() {
		return new GridGeometry2D(width, height, getEnv());
	}

	public String getCellType() {
		return cellType;
	}

	public void setCellType(String cellType) {
		this.cellType = cellType;
	}
}
