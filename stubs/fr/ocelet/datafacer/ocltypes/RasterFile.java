/*
 * Replacement for the Ocelet runtime's RasterFile, written from this project's calls.
 * The Ocelet runtime is not served by any package registry.
 */
package fr.ocelet.datafacer.ocltypes;

import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;

import fr.ocelet.runtime.raster.GeoTiffIO;
import fr.ocelet.runtime.raster.Grid;

/**
 * A GeoTIFF source read into a Grid. The constructor path is a file or a directory; nothing is read
 * before createGrid.
 */
public class RasterFile {

	private final String path;
	private String directory;
	private String fileName;
	private String fileFormat;
	private final Map<String, Integer> bands = new HashMap<String, Integer>();

	protected Grid grid;

	public RasterFile(String path) {
		this.path = path;
	}

	public void setDirectory(String directory) {
		this.directory = directory;
	}

	/** A name inside the directory, or a path used as it is when absolute or when no directory is known. */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/** Extension of the files considered when no file name is set, e.g. ".tif". */
	public void setFileFormat(String fileFormat) {
		this.fileFormat = fileFormat;
	}

	public String getFileName() {
		return fileName;
	}

	/** Reads the property name from the given band of the file. */
	public void addProperty(String name, int band) {
		bands.put(name, band);
	}

	/** The whole raster, one band per property in props order. */
	public Grid createGrid(java.util.List<String> props, String typeName) {
		return read(props, null);
	}

	/** The cells of the raster that the geometry's envelope touches. */
	public Grid createGrid(java.util.List<String> props, Geometry geometry, String typeName) {
		Envelope e = geometry.getEnvelopeInternal();
		return read(props, new Rectangle2D.Double(e.getMinX(), e.getMinY(), e.getWidth(), e.getHeight()));
	}

	/** The cells of the raster that the shapefile's bounds touch. */
	public Grid createGrid(java.util.List<String> props, Shapefile shp, String typeName) {
		return createGrid(props, shp.getBounds(), typeName);
	}

	private Grid read(java.util.List<String> props, Rectangle2D clip) {
		File file = file();
		try {
			GeoTiffIO.Image tif = GeoTiffIO.read(file, clip);
			int w = tif.raster.getWidth();
			int h = tif.raster.getHeight();
			double[][] values = new double[props.size()][];
			for (int i = 0; i < props.size(); i++) {
				int band = bands.getOrDefault(props.get(i), i);
				values[i] = tif.raster.getSamples(0, 0, w, h, band, new double[w * h]);
			}
			return new Grid(values, props, w, h, tif.env);
		} catch (IOException e) {
			throw new UncheckedIOException("cannot read raster " + file, e);
		}
	}

	/** The file to read, following the rules of setDirectory, setFileName and setFileFormat. */
	private File file() {
		File dir = directory != null ? new File(directory) : new File(path).isDirectory() ? new File(path) : null;
		if (fileName != null) {
			File f = new File(fileName);
			return f.isAbsolute() || dir == null ? f : new File(dir, fileName);
		}
		if (dir == null)
			return new File(path);
		File[] files = dir.listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File f : files)
				if (f.isFile() && (fileFormat == null || f.getName().toLowerCase().endsWith(fileFormat.toLowerCase())))
					return f;
		}
		throw new UncheckedIOException(new FileNotFoundException("no raster file in " + dir));
	}
}
