/*
 * Writes five 2 by 2 float rasters into a "daily" folder, runs AnalysisManager.analyse on them for
 * the 20th, 50th and 80th percentiles, and reads back each "rain_q<q>.tif" it writes. Each cell
 * must hold its own offset plus the percentile of the series.
 */
package fr.dratatec.analyse;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

import org.geotools.geometry.Envelope2D;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.dratatec.core.RasterFileReader;
import fr.dratatec.core.RasterManager;

/** Percentile rasters of a folder of rasters, as the Data computing tab's Proceed writes them. */
class AnalysisManagerTest {

	@TempDir
	Path dir;

	@Test
	void writesOnePercentileRasterPerValue() {
		File in = dir.resolve("daily").toFile();
		in.mkdir();
		// The series is deliberately unsorted, so file order alone cannot give the expected
		// values; analyse has to sort each cell's samples.
		int[] series = { 30, 10, 40, 0, 20 };
		for (int k = 0; k < series.length; k++) {
			// The offset 100 * (x + 2y) gives the cells 0, 100, 200 and 300, so a value taken from
			// the wrong cell fails the check.
			WritableRaster r = RasterManager.createRasterFloat(1, 2, 2);
			for (int y = 0; y < 2; y++)
				for (int x = 0; x < 2; x++)
					r.setSample(x, y, 0, series[k] + 100 * (x + 2 * y));
			RasterManager.export(r, new File(in, "rain_" + k + ".tif").getPath(), new Envelope2D("EPSG:4326", 0, 10, 2, 2), "EPSG:4326");
		}

		new AnalysisManager().analyse(in.getPath(), dir.toString(), "rain", new ArrayList<Double>(Arrays.asList(20.0, 50.0, 80.0)));

		// sorted series 0 10 20 30 40: q at index (int)(5 * q / 100)
		int[][] expected = { { 20, 10 }, { 50, 20 }, { 80, 40 } };
		// For example, q80 takes index (int)(5 * 80 / 100) = 4, the value 40, so cell (1,1) must
		// read 300 + 40 = 340.
		for (int[] q : expected) {
			Raster r = new RasterFileReader().readRaster(dir.resolve("rain_q" + q[0] + ".tif").toFile());
			for (int y = 0; y < 2; y++)
				for (int x = 0; x < 2; x++)
					assertEquals(q[1] + 100 * (x + 2 * y), r.getSampleFloat(x, y, 0), "q" + q[0] + " cell " + x + "," + y);
		}
	}
}
