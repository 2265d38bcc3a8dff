package fr.dratatec.analyse;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.nio.file.Path;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.dratatec.core.RasterFileReader;
import fr.dratatec.core.RasterManager;
import fr.dratatec.core.TD;
import fr.dratatec.model.TinyGrid;
import fr.dratatec.model.VarManager;
import fr.ocelet.runtime.ocltypes.DateTime;

/** Ten-day mean, median and cumul rasters made after a run from the daily lai exports. */
class StackComputationTest {

	@TempDir
	Path dir;

	/** lai of each day of a decade, in day order; decade 2 is ten times decade 1. */
	private static final int[] DAYS = { 5, 1, 9, 3, 7, 2, 8, 10, 4, 6 };

	private float read(String file, int x, int y) {
		Raster r = new RasterFileReader().readRaster(dir.resolve("out").resolve(file).toFile());
		return r.getSampleFloat(x, y, 0);
	}

	@Test
	void writesDecadeMeanMedianAndCumulOfTheDailyFiles() {
		VarManager vm = TinyGrid.init(dir, 0, "lai");
		vm.simDateDebut = DateTime.ymd(2015, 7, 1);
		vm.simDateFin = DateTime.ymd(2015, 7, 20);
		HashMap<String, String> lai = new HashMap<String, String>();
		lai.put("lai", TD.FREQ_DECADAL);
		// as DataComputingController.setStackcomputation and a daily VarManager.export of variety V1
		vm.stackComputation = new StackComputation(lai, lai, lai);
		vm.addFreqVarName("lai", "V1");
		for (int d = 0; d < 20; d++) {
			DateTime day = vm.simDateDebut.addDays(d);
			WritableRaster r = RasterManager.createRasterFloat(1, 3, 2);
			for (int y = 0; y < 2; y++)
				for (int x = 0; x < 3; x++)
					r.setSample(x, y, 0, DAYS[d % 10] * (d < 10 ? 1 : 10) + 100 * x + 1000 * y);
			RasterManager.export(r, vm.outputDirectory + "/lai/run_lai_s20_V1_" + TD.dateTimeToStringYYMMDD(day, "_") + ".tif",
					vm.env, vm.epsg);
		}

		vm.computeOnFiles();

		// cell (2,1) adds 1200 to every day
		assertEquals(5.5f, read("mean_lai/mean_V1_2015_07_10.tif", 0, 0));
		assertEquals(1255f, read("mean_lai/mean_V1_2015_07_20.tif", 2, 1));
		// the median is the value at index size/2 of the sorted decade
		assertEquals(6f, read("median_lai/median_V1_2015_07_10.tif", 0, 0));
		assertEquals(1260f, read("median_lai/median_V1_2015_07_20.tif", 2, 1));
		assertEquals(12055f, read("cumul_lai/cumul_V1_2015_07_10.tif", 2, 1));
		assertEquals(550f, read("cumul_lai/cumul_V1_2015_07_20.tif", 0, 0));
	}
}
