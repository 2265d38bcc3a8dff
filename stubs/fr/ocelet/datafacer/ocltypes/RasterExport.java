/*
 * Replacement for the Ocelet runtime's RasterExport, written from this project's calls.
 * The Ocelet runtime is not served by any package registry.
 */
package fr.ocelet.datafacer.ocltypes;

import java.awt.image.BandedSampleModel;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import fr.ocelet.runtime.entity.AbstractEntity;
import fr.ocelet.runtime.raster.GeoTiffIO;
import fr.ocelet.runtime.raster.Grid;

/** Writes properties of raster cells as a float GeoTIFF. */
public class RasterExport {

	public RasterExport() {
	}

	/** One band per named property, taken from the grid shared by the cells. */
	public void export(java.util.List<? extends AbstractEntity> cells, String path, String epsg, String[] props) {
		Grid grid = cells.get(0).getSpatialType().getGrid();
		int w = grid.getWidth();
		int h = grid.getHeight();
		WritableRaster raster = Raster.createWritableRaster(
				new BandedSampleModel(DataBuffer.TYPE_FLOAT, w, h, props.length), null);
		for (int b = 0; b < props.length; b++) {
			int band = grid.getBandIndex(props[b]);
			if (band < 0)
				throw new IllegalArgumentException("the cells have no property " + props[b]);
			for (int y = 0; y < h; y++)
				for (int x = 0; x < w; x++)
					raster.setSample(x, y, b, grid.getValue(band, x, y));
		}
		try {
			GeoTiffIO.write(raster, grid.getEnv(), epsg, new File(path));
		} catch (IOException e) {
			throw new UncheckedIOException("cannot write raster " + path, e);
		}
	}
}
