/*
 * Writes rasters with RasterManager.export to GeoTIFFs in a temp dir and reads them back through
 * RasterFileReader, comparing band count, width, height, sample type and every cell. Each cell is
 * first filled by value(b, x, y), which differs from cell to cell, so a transposed, row-flipped or
 * band-shuffled read changes at least one comparison.
 */
package fr.dratatec.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;

import org.geotools.geometry.Envelope2D;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** GeoTIFFs written by RasterManager read back cell for cell through RasterFileReader. */
class RasterFileReaderTest {

	@TempDir
	Path dir;

	/**
	 * One envelope and one CRS code are shared by every exported file.
	 */
	private final Envelope2D env = new Envelope2D("EPSG:4326", -5, 10, 2.5, 2);

	/** Value of band b at column x, row y, different for every cell. */
	private static double value(int b, int x, int y) {
		// Example: band 1, x 4, y 3 gives 100 + 30 + 4 + 0.25 = 134.25. The values stay distinct
		// while x and y are below 10, and every raster here is at most 7 wide and 3 high; the .25
		// is held exactly by a float.
		return b * 100 + y * 10 + x + 0.25;
	}

	/**
	 * Fills every band and cell, then exports; the file goes directly under the temp dir, or below
	 * it when name holds a subfolder.
	 */
	private File export(WritableRaster r, String name) {
		for (int b = 0; b < r.getNumBands(); b++)
			for (int y = 0; y < r.getHeight(); y++)
				for (int x = 0; x < r.getWidth(); x++)
					r.setSample(x, y, b, value(b, x, y));
		File f = dir.resolve(name).toFile();
		RasterManager.export(r, f.getPath(), env, "EPSG:4326");
		return f;
	}

	/**
	 * Compares with exact equality, so float samples must come back without any rounding.
	 */
	private static void assertSameCells(Raster expected, Raster actual) {
		assertEquals(expected.getNumBands(), actual.getNumBands());
		assertEquals(expected.getWidth(), actual.getWidth());
		assertEquals(expected.getHeight(), actual.getHeight());
		for (int b = 0; b < expected.getNumBands(); b++)
			for (int y = 0; y < expected.getHeight(); y++)
				for (int x = 0; x < expected.getWidth(); x++)
					assertEquals(expected.getSampleDouble(x, y, b), actual.getSampleDouble(x, y, b), "band " + b + " cell " + x + "," + y);
	}

	@Test
	void readsOneBandFloatCellForCellWithoutRowFlip() {
		// Arguments are bands, width, height: one band, 5 columns and 4 rows, so (4, 3) is the
		// last cell.
		WritableRaster r = RasterManager.createRasterFloat(1, 5, 4);
		Raster read = new RasterFileReader().readRaster(export(r, "daily.tif"));
		assertEquals(DataBuffer.TYPE_FLOAT, read.getDataBuffer().getDataType());
		// Cell (0, 0) of band 0 is 0 + 0 + 0 + 0.25.
		assertEquals(0.25, read.getSampleDouble(0, 0, 0));
		// 3 * 10 + 4 + 0.25 = 34.25; a flipped read would give 4.25 here, the value of row 0.
		assertEquals(34.25, read.getSampleDouble(4, 3, 0));
		assertSameCells(r, read);
	}

	@Test
	void readsThe83BandStateFileInBandOrder() {
		// The last band, 82, holds values such as 8212.25 at (2, 1), so band order is checked to
		// the end.
		WritableRaster r = RasterManager.createRasterFloat(83, 3, 2);
		assertSameCells(r, new RasterFileReader().readRaster(export(r, "state.tif")));
	}

	@Test
	void keepsShortAndByteSampleTypes() {
		WritableRaster s = RasterManager.createRasterShort(1, 3, 2);
		s.setSample(1, 1, 0, -7);
		Raster read = new RasterFileReader().readRaster(export(s, "short.tif"));
		assertEquals(DataBuffer.TYPE_SHORT, read.getDataBuffer().getDataType());
		assertSameCells(s, read);
		WritableRaster b = RasterManager.createRasterByte(1, 3, 2);
		read = new RasterFileReader().readRaster(export(b, "byte.tif"));
		assertEquals(DataBuffer.TYPE_BYTE, read.getDataBuffer().getDataType());
		assertSameCells(b, read);
	}

	@Test
	void givesTheDimensionOfTheFirstFile() {
		// getRasterDimension returns {width, height} of a file in the folder; here a single 7 by 3
		// file.
		File sub = dir.resolve("out").toFile();
		sub.mkdir();
		WritableRaster r = RasterManager.createRasterFloat(1, 7, 3);
		RasterManager.export(r, new File(sub, "q50.tif").getPath(), env, "EPSG:4326");
		assertArrayEquals(new int[] { 7, 3 }, new RasterFileReader().getRasterDimension(sub));
	}

	@Test
	void readsTheCellsOfEachTifOfADirectoryBesideItsSideFiles() throws Exception {
		File sub = dir.resolve("out").toFile();
		sub.mkdir();
		WritableRaster r = RasterManager.createRasterFloat(1, 4, 3);
		// The name carries the subfolder, so the file is written as q50.tif inside sub.
		export(r, "out/q50.tif");
		// Side files next to the tif must be passed over, so exactly one raster is expected back.
		for (String side : new String[] { "q50.tif.aux.xml", "q50.tfw", "a.txt", "z.prj" })
			new File(sub, side).createNewFile();
		ArrayList<WritableRaster> read = new RasterFileReader(sub.getPath()).readDirectory();
		assertEquals(1, read.size());
		assertSameCells(r, read.get(0));
	}
}
