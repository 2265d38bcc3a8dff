package fr.dratatec.core;

import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;

import javax.media.jai.RasterFactory;

import org.geotools.geometry.Envelope2D;

import fr.ocelet.runtime.raster.GeoTiffIO;

/**
 * Creates the rasters filled by the simulation and writes them as GeoTIFF files
 *
 */
public class RasterManager {

	public RasterManager() {
	}

	/**
	 * Create an empty float raster
	 * @param bands number of bands
	 * @param width number of column
	 * @param height number of line
	 * @return a banded raster filled with 0
	 */
	public static WritableRaster createRasterFloat(int bands, int width, int height) {
		return createRaster(DataBuffer.TYPE_FLOAT, bands, width, height);
	}

	public static WritableRaster createRasterShort(int bands, int width, int height) {
		return createRaster(DataBuffer.TYPE_SHORT, bands, width, height);
	}

	public static WritableRaster createRasterByte(int bands, int width, int height) {
		return createRaster(DataBuffer.TYPE_BYTE, bands, width, height);
	}

	private static WritableRaster createRaster(int dataType, int bands, int width, int height) {
		return Raster.createWritableRaster(RasterFactory.createBandedSampleModel(dataType, width, height, bands), null);
	}

	/**
	 * Write all bands of the raster, in their sample type, as a GeoTIFF spanning env. Cell (x,y) of
	 * band b reads back as cell (x,y) of band b (row 0 is the north edge). A failure is printed, not
	 * thrown.
	 * @param raster the values
	 * @param path the file to write, its directory must exist
	 * @param env the world bounds of the raster
	 * @param epsg the reference system, e.g. "EPSG:4326"
	 */
	public static void export(WritableRaster raster, String path, Envelope2D env, String epsg) {
		try {
			GeoTiffIO.write(raster, env, epsg, new File(path));
		} catch (IOException | RuntimeException e) {
			System.err.println("Raster export failed: " + path);
			e.printStackTrace();
		}
	}
}
