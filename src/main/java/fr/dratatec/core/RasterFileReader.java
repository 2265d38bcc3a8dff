package fr.dratatec.core;

import java.awt.image.DataBuffer;
import java.awt.image.DataBufferDouble;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;

import javax.media.jai.RasterFactory;

import org.geotools.coverage.grid.GridCoverage2D;
import org.geotools.coverage.grid.io.AbstractGridCoverage2DReader;
import org.geotools.coverage.grid.io.AbstractGridFormat;
import org.geotools.coverage.grid.io.GridFormatFinder;

/**
 * The class is about to read the raster files in directory
 *
 */
public class RasterFileReader {
	
	private String directoryPath;
	
	private int width;
	private int height;
	
	public RasterFileReader(String directoryPath) {
		
		this.directoryPath = directoryPath;
		
	}
	
	public RasterFileReader() {
	}
	
	/**
	 * Width and height come from the first ".tif" entry listed. Only names ending exactly in ".tif"
	 * are read, so ".TIF" and ".tiff" are skipped. Each returned raster is a writable copy of the
	 * file's samples.
	 */
	public ArrayList<WritableRaster> readDirectory() {
		
		ArrayList<WritableRaster> rasters = new ArrayList<WritableRaster>();
		
		File directory = new File(this.directoryPath);
		
		int[] dim = getRasterDimension(directory);
		int width = dim[0];
		int height = dim[1];
		
		File[] files = getFiles(directory);
		
		int index = 0;

		for (File file : files) {
			if (file.getAbsolutePath().endsWith(".tif")) {
				Raster read = readRaster(file);
				WritableRaster raster = read.createCompatibleWritableRaster();
				raster.setRect(read);
				rasters.add(raster);
			}
		}

		return rasters;
	}
	
	/**
	 * Create an empty raster
	 * @param col number of column
	 * @param line number of line
	 * @return an raster with no value inside
	 */
	public WritableRaster readRaster(int col, int line) {
		// Create image
	    DataBuffer db2 = new DataBufferDouble(1, 1);
	    // One band of col by line float samples.
	    SampleModel sample = RasterFactory.createBandedSampleModel(DataBuffer.TYPE_FLOAT, col, line, 1);
	    Raster nr = Raster.createRaster(sample, db2, null);
	    
	    // Only the sample model's type and size carry into the returned raster, and its buffer is
	    // newly allocated.
	    return nr.createCompatibleWritableRaster();
	}
	
	/**
	 * Read the tiff file and return a raster that
	 * contain raster data
	 * 
	 * @param file
	 * @return a raster 
	 */
	public Raster readRaster(File file) {

		// Get format 
		AbstractGridFormat format = GridFormatFinder.findFormat(file);

		AbstractGridCoverage2DReader reader = format.getReader(file);

		GridCoverage2D coverage = null;
		try {
			// A failed read is thrown on with its cause.
			coverage = reader.read(null);
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}

		coverage.getGridGeometry();

		RenderedImage rendImage = coverage.getRenderedImage();

		Raster data = rendImage.getData();
		reader.dispose();
		return data;

	}
	
	public int[] getRasterDimension (File directory) {
		
		// A directory with no ".tif" entry throws ArrayIndexOutOfBoundsException here. The first
		// ".tif" entry must be a readable raster.
		File firstFile = directory.listFiles((dir, name) -> name.endsWith(".tif"))[0];

		AbstractGridFormat format = GridFormatFinder.findFormat(firstFile);

		AbstractGridCoverage2DReader reader = format.getReader(firstFile);

		GridCoverage2D coverage = null;

		try {
			coverage = reader.read(null);
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}

		RenderedImage rendImage = coverage.getRenderedImage();

		Raster raster = rendImage.getData();
		reader.dispose();
		
		// Also stored in the fields, besides being returned.
		width = raster.getWidth();
		height = raster.getHeight();
 
		return new int[] {raster.getWidth(), raster.getHeight()};
		
	}
	
	private void median () {
		
		
		
	}
	
	private File[] getFiles (File directory) {
		return directory.listFiles();
	}
	

}
