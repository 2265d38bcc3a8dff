/*
 * Checks that VarManager's raster exports put each pixel's value back at its own grid cell, both
 * for a daily export and after one run saves a forecast state that another run reads back. Runs
 * come from TinyGrid.init, so with base 100 the value expected at column x, row y is 100 + 10*y +
 * x.
 */
package fr.dratatec.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.Raster;
import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.dratatec.core.RasterFileReader;
import fr.dratatec.core.TD;

/** Pixel values written by VarManager through RasterManager read back at the pixel's own cell. */
class VarManagerExportTest {

	@TempDir
	Path dir;

	private Raster exportDateDebut(VarManager vm, String day) {
		vm.export(vm.getDailyExport(), "V1_" + day + ".tif", "V1", false);
		// The expected path follows TinyGrid's settings: the out directory, prefix run_, sowing
		// date 20, then the name passed to export.
		return new RasterFileReader().readRaster(dir.resolve("out/dateDebut/run_dateDebut_s20_V1_" + day + ".tif").toFile());
	}

	@Test
	void dailyExportWritesEachPixelAtItsCell() {
		Raster r = exportDateDebut(TinyGrid.init(dir, 100, "dateDebut"), "2015_07_01");
		for (int y = 0; y < 2; y++)
			for (int x = 0; x < 3; x++)
				assertEquals(100 + 10 * y + x, r.getSample(x, y, 0), "cell " + x + "," + y);
	}

	@Test
	void forecastStateRoundTripRestoresThePixels() {
		String stateFile = TD.VAR_STATE_FILE;
		// VAR_STATE_FILE is static, so it is pointed into the temporary directory here and
		// restored in the finally block.
		TD.VAR_STATE_FILE = dir.resolve("state.tif").toString();
		try {
			TinyGrid.init(dir.resolve("a"), 100, "dateDebut").exportAllForecast();
			Raster state = new RasterFileReader().readRaster(new File(TD.VAR_STATE_FILE));
			assertEquals(83, state.getNumBands());
			assertEquals(112, state.getSampleFloat(2, 1, 73)); // dateDebut
			assertEquals(101, state.getSampleFloat(1, 0, 78)); // tMoyMatu

			// a run whose pixels start elsewhere gets the saved state back
			VarManager vm = TinyGrid.init(dir, 500, "dateDebut");
			vm.readAllForecast();
			Raster r = exportDateDebut(vm, "2015_08_10");
			for (int y = 0; y < 2; y++)
				for (int x = 0; x < 3; x++)
					assertEquals(100 + 10 * y + x, r.getSample(x, y, 0), "cell " + x + "," + y);
		} finally {
			TD.VAR_STATE_FILE = stateFile;
		}
	}
}
