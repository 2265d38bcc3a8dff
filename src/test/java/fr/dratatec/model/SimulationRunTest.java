/*
 * Runs SarraO.spatializedSimulation end to end on small setups and checks the GeoTIFFs it writes
 * under dir/output. setUp brings the VarManager singleton to the state the tabs would give it;
 * each test then adds varieties, cycles, intensifications and exports before running. Outputs are
 * found by their names, var/var_s0_key_date.tif, and read back with valueAt at a cell in Togo and
 * at one in Benin. Benin is inside the run's zone but not selected, so its cells must read 0.
 * setUp and SHIPPED are public so SimulationControllerTest can use the same setup.
 */
package fr.dratatec.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import fr.dratatec.analyse.StackComputation;
import fr.dratatec.core.DateFormat;
import fr.dratatec.core.FileDateFormater;
import fr.dratatec.core.RasterManager;
import fr.dratatec.core.TD;
import fr.dratatec.core.VarietyParam;
import fr.dratatec.geometry.Parcelle;
import fr.dratatec.geometry.ShpAfrica;
import fr.dratatec.raster.Crop;
import fr.dratatec.raster.CropRaster;
import fr.ocelet.runtime.ocltypes.DateTime;
import fr.ocelet.runtime.model.SimulationListener;
import fr.ocelet.runtime.ocltypes.List;
import fr.ocelet.runtime.raster.Grid;

/**
 * Run (SarraO.spatializedSimulation) over Togo, set up the way MainController.createVarManager sets
 * the VarManager from the tabs, with the shipped parameter tables and fixed rasters.
 */
public class SimulationRunTest {

	/**
	 * JUnit temp dir: holds the output folder and, in the daily tests, the generated climate
	 * folders.
	 */
	@TempDir
	Path dir;

	/** Centre of a 0.5 degree cell inside Togo, and one in Benin inside the run's zone. */
	static final double[] TOGO = { 1.25, 8.75 }, BENIN = { 2.25, 7.25 };

	/** The shipped ten-daily climate: rain, tmin, tmax, radiation and etp folders. */
	public static final String[] SHIPPED = { "data/tamsatFull", "data/temperatureMinFull", "data/temperatureMaxFull",
			"data/radiationFull", "data/etpFull" };

	/**
	 * The VarManager as MainController.createVarManager leaves it, with the climate folders c (rain,
	 * tmin, tmax, radiation, etp), the given countries selected on the map, no sowing shift, no
	 * forecast, output to dir/output; varieties and exports are left to the caller.
	 */
	public static VarManager setUp(Path dir, boolean daily, DateTime begin, DateTime end, String[] c,
			String... countries) {
		// reset is called between two getInstance calls and vm is taken after it, so the fields
		// below go on the instance current after reset.
		VarManager.getInstance();
		VarManager.reset();
		VarManager vm = VarManager.getInstance();
		// ParameterController.updateVarManager
		vm.simDateDebut = begin;
		vm.simDateFin = end;
		vm.varDateSemis = 0;
		vm.prevision = false;
		// ExportController.updateVarManager
		vm.resetExport();
		// Each test gets its own output folder, so files() sees only that run's files.
		vm.outputDirectory = dir.resolve("output").toString();
		vm.outputPrefix = "";
		// DataController paths, the fixed rasters and the date format
		FileDateFormater fdf = new FileDateFormater("yyyy", "mm", "dd", "_", "yyyy", "mm", "dd", "");
		// c is ordered rain, tmin, tmax, radiation, etp, as in SHIPPED; the keys below are
		// registered in another order, but each one takes its matching index.
		vm.addDirectoryPath(TD.PATH_RAINFALL, c[0]);
		vm.addDirectoryPath(TD.PATH_TEMPMAX, c[2]);
		vm.addDirectoryPath(TD.PATH_TEMPMIN, c[1]);
		vm.addDirectoryPath(TD.PATH_ETP, c[4]);
		vm.addDirectoryPath(TD.PATH_RAD, c[3]);
		vm.addDirectoryPath(TD.PATH_SOIL, "data" + TD.sysSep + "soil_africa_sarrah_tamsat.tif");
		vm.addDirectoryPath(TD.PATH_BEGINDATE, "data" + TD.sysSep + "dateDebut2.tif");
		vm.addDirectoryPath(TD.PATH_ENDDATE, "data" + TD.sysSep + "datesFin2.tif");
		vm.addDirectoryPath(TD.PATH_TMOYMATU, "data" + TD.sysSep + "interTMoyMatu.tif");
		vm.daily = daily;
		// DateFormat takes the folders in the order of c; daily chooses between a file for each
		// day and ten-daily files.
		vm.df = new DateFormat(daily, fdf, begin, end, c[0], c[1], c[2], c[3], c[4]);
		vm.co2 = false;
		// MapController.getSelectedParcelle
		vm.shpAfrica = new ShpAfrica();
		vm.pList = new List<Parcelle>();
		// Only parcels whose names are among countries are kept, in shapefile order.
		for (Parcelle p : vm.shpAfrica.readAllParcelle())
			if (Arrays.asList(countries).contains(p.getName()))
				vm.pList.add(p);
		// DataComputingController.setStackcomputation with no box ticked
		vm.stackComputation = new StackComputation(new HashMap<>(), new HashMap<>(), new HashMap<>());
		return vm;
	}

	/**
	 * Ten-daily shipped climate with only Togo selected.
	 */
	private VarManager setUpShipped(DateTime begin, DateTime end) {
		return setUp(dir, false, begin, end, SHIPPED, "Togo");
	}

	/** Band 0 of a raster file at a point, read the way the program reads any raster. */
	static double valueAt(String file, double[] at) {
		// Reads the file through CropRaster like any input raster, moves the first Crop to the
		// point and reads band 0 through getRain.
		CropRaster raster = new CropRaster();
		raster.setFileName(new File(file).getAbsolutePath());
		Crop crop = raster.readAllCrop().get(0);
		crop.setCellTo(at[0], at[1]);
		return crop.getRain();
	}

	private String out(String var, String key, String date) {
		// Example: out("rain", "Mais90F4", "2015_07_01") gives
		// output/rain/rain_s0_Mais90F4_2015_07_01.tif.
		return dir.resolve("output/" + var + "/" + var + "_s0_" + key + "_" + date + ".tif").toString();
	}

	private String[] files(String var) {
		String[] names = dir.resolve("output/" + var).toFile().list();
		// File.list returns names in no set order, so they are sorted before comparison.
		Arrays.sort(names);
		return names;
	}

	/**
	 * A daily climate set for 1-5 July 2015 in the temp dir: the shipped rain of those days, and
	 * on day d tmax 30+d, tmin 20, radiation 20000+1000d kJ, etp 5 mm over the shipped grid.
	 */
	private String[] dailyData() throws IOException {
		// Folder order is rain, tmin, tmax, rad, etp, the order setUp expects for c.
		String[] dirs = new String[5];
		String[] names = { "rain", "tmin", "tmax", "rad", "etp" };
		for (int i = 0; i < 5; i++) {
			dirs[i] = dir.resolve(names[i]).toString();
			new File(dirs[i]).mkdirs();
		}
		// The grid of the first Crop that a CropRaster with no file name set reads; its size and
		// envelope are given to every generated file.
		Grid grid = new CropRaster().readAllCrop().get(0).getCell().getGrid();
		for (int d = 1; d <= 5; d++) {
			// Day names are built as "0" + d, which holds for days 1 to 5.
			Files.copy(Path.of("data/tamsatFull/rfe2015_07_0" + d + ".tif"), Path.of(dirs[0], "rfe2015_07_0" + d + ".tif"));
			// values[i - 1] feeds folder i: tmin, tmax, rad, etp. For day 3: 20, 33, 23000, 5.
			double[] values = { 20, 30 + d, 20000 + 1000 * d, 5 };
			for (int i = 1; i < 5; i++) {
				WritableRaster r = RasterManager.createRasterFloat(1, grid.getWidth(), grid.getHeight());
				for (int y = 0; y < grid.getHeight(); y++)
					for (int x = 0; x < grid.getWidth(); x++)
						r.setSample(x, y, 0, values[i - 1]);
				// For example tmax_20150703.tif; yyyymmdd with no separator is the date form fdf
				// in setUp gives climate files.
				RasterManager.export(r, dirs[i] + "/" + names[i] + "_2015070" + d + ".tif", grid.getEnv(), "EPSG:4326");
			}
		}
		return dirs;
	}

	@Test
	void dailyRunReadsTheClimateOfEveryDay() throws IOException {
		String[] d = dailyData();
		VarManager vm = setUp(dir, true, DateTime.ymd(2015, 7, 1), DateTime.ymd(2015, 7, 5), d, "Togo");
		vm.addVariety(VarietyParam.MAIS);
		vm.addCycle(VarietyParam.C90);
		vm.addIntensification(VarietyParam.I4);
		vm.addDailyExport("rain");
		vm.addDailyExport("tempMax");
		vm.addDailyExport("rgcalc");
		new SarraO().spatializedSimulation();

		for (String var : new String[] { "rain", "tempMax", "rgcalc" })
			assertEquals(5, files(var).length, var);
		for (int day = 1; day <= 5; day++) {
			String date = "2015_07_0" + day;
			// The output holds floats, so the input rain is rounded to float before the
			// comparison.
			assertEquals((float) valueAt(d[0] + "/rfe" + date + ".tif", TOGO), valueAt(out("rain", "Mais90F4", date), TOGO));
			assertEquals(30 + day, valueAt(out("tempMax", "Mais90F4", date), TOGO));
			// daily radiation is in kJ, 1000 kJ = 1 MJ
			assertEquals(20 + day, valueAt(out("rgcalc", "Mais90F4", date), TOGO), 1e-5);
			// Benin is not selected, so its cells stay 0.
			assertEquals(0, valueAt(out("tempMax", "Mais90F4", date), BENIN));
		}
	}

	@Test
	void tenDailyRunWritesEachExportedVariableAndDateOverTheSelectedCountry() {
		VarManager vm = setUpShipped(DateTime.ymd(2015, 7, 1), DateTime.ymd(2015, 7, 21));
		vm.addVariety(VarietyParam.MAIS);
		vm.addCycle(VarietyParam.C90);
		vm.addIntensification(VarietyParam.I4);
		vm.addDailyExport("rain");
		vm.addtenDailyExport("tempMax");
		vm.addtenDailyExport("lai");
		vm.addtenDailyExport("assimPot");
		vm.addAnnualExport("rdt");
		new SarraO().spatializedSimulation();

		// A daily export over 1-21 July gives 21 files.
		assertEquals(21, files("rain").length);
		// Ten-daily exports are written only on period starts, the 1st, 11th and 21st.
		assertEquals(Arrays.asList("lai_s0_Mais90F4_2015_07_01.tif", "lai_s0_Mais90F4_2015_07_11.tif",
				"lai_s0_Mais90F4_2015_07_21.tif"), Arrays.asList(files("lai")));
		// The annual export is written once, on the run's last day.
		assertEquals(Arrays.asList("rdt_s0_Mais90F4_2015_07_21.tif"), Arrays.asList(files("rdt")));
		// The 1st, a day inside a period (9th) and the last day are checked.
		for (String day : new String[] { "01", "09", "21" }) {
			String rain = "data/tamsatFull/rfe2015_07_" + day + ".tif";
			assertEquals((float) valueAt(rain, TOGO), valueAt(out("rain", "Mais90F4", "2015_07_" + day), TOGO));
			assertEquals(0, valueAt(out("rain", "Mais90F4", "2015_07_" + day), BENIN));
		}
		assertEquals((float) valueAt("data/temperatureMaxFull/ope_africa_tmax_20150711.tif", TOGO),
				valueAt(out("tempMax", "Mais90F4", "2015_07_11"), TOGO));
		assertTrue(valueAt(out("lai", "Mais90F4", "2015_07_21"), TOGO) > 0);
		assertEquals(0, valueAt(out("lai", "Mais90F4", "2015_07_21"), BENIN));
		// the day's potential assimilation, kept for the export
		assertTrue(valueAt(out("assimPot", "Mais90F4", "2015_07_21"), TOGO) > 0);
	}

	@Test
	void tenDailyRunStartingInsideAPeriodTakesThatPeriodsClimateFromTheFirstDay() {
		// A two-day run that starts on 15 July, inside the period that begins on the 11th.
		VarManager vm = setUpShipped(DateTime.ymd(2015, 7, 15), DateTime.ymd(2015, 7, 16));
		vm.addVariety(VarietyParam.MAIS);
		vm.addCycle(VarietyParam.C90);
		vm.addIntensification(VarietyParam.I4);
		vm.addDailyExport("tempMax");
		new SarraO().spatializedSimulation();

		// Both days must carry the 11 July tmax, although the run began after that day.
		double tmax = (float) valueAt("data/temperatureMaxFull/ope_africa_tmax_20150711.tif", TOGO);
		assertEquals(tmax, valueAt(out("tempMax", "Mais90F4", "2015_07_15"), TOGO));
		assertEquals(tmax, valueAt(out("tempMax", "Mais90F4", "2015_07_16"), TOGO));
	}

	@Test
	void aClimateFileThatCannotBeReadStopsTheRun() throws IOException {
		String[] d = dailyData();
		// Three bytes replace the day 3 tmax file, so that file cannot be read as a raster.
		Files.write(Path.of(d[2], "tmax_20150703.tif"), new byte[] { 1, 2, 3 });
		VarManager vm = setUp(dir, true, DateTime.ymd(2015, 7, 1), DateTime.ymd(2015, 7, 5), d, "Togo");
		vm.addVariety(VarietyParam.MAIS);
		vm.addCycle(VarietyParam.C90);
		vm.addIntensification(VarietyParam.I4);
		vm.addDailyExport("tempMax");
		assertThrows(RuntimeException.class, () -> new SarraO().spatializedSimulation());
		// Days 1 and 2 were written before the unreadable file stopped the run.
		assertEquals(2, files("tempMax").length);
	}

	@Test
	void aModelMadeWithAListenerHandsItTheRunsMessages() throws Exception {
		DateTime day = DateTime.ymd(2015, 7, 1);
		VarManager vm = setUpShipped(day, day);
		vm.addVariety(VarietyParam.MAIS);
		vm.addCycle(VarietyParam.C90);
		vm.addIntensification(VarietyParam.I4);
		StringBuilder messages = new StringBuilder();
		// The listener records console messages; progress events are ignored.
		Model model = new Model(new SimulationListener() {
			public void consoleEvent(String msg) {
				messages.append(msg);
			}

			public void progressEvent(float progress) {
			}
		});
		// The model's SarraO sits in a private field, reached by reflection so the run is made
		// with the listener the Model was built with.
		Field sarrao = Model.class.getDeclaredField("sarrao");
		sarrao.setAccessible(true);
		((SarraO) sarrao.get(model)).spatializedSimulation();
		// The last console message is "Finish".
		assertTrue(messages.toString().endsWith("Finish"), messages.toString());
	}

	/**
	 * A variety row runs when its key holds a ticked variety, a ticked cycle and a ticked
	 * intensification; each run's files carry its key.
	 */
	@ParameterizedTest
	@CsvSource({ "Mais Sor, 120, F1 F4, Mais120F4 Sor120F1", "Sor Mil, PP 90, F1 F2, Mil90F2 SorPPF1",
			"Mais, 90, F4, Mais90F4" })
	void runsTheVarietyRowsOfTheTickedBoxes(String varieties, String cycles, String intensifications, String keys) {
		// A one-day run is enough to get one annual file per running key.
		DateTime day = DateTime.ymd(2015, 7, 1);
		VarManager vm = setUpShipped(day, day);
		for (String v : varieties.split(" "))
			vm.addVariety(v);
		for (String c : cycles.split(" "))
			vm.addCycle(c);
		for (String i : intensifications.split(" "))
			vm.addIntensification(i);
		// Only the annual yield is exported: one rdt file per key.
		vm.addAnnualExport("rdt");
		new SarraO().spatializedSimulation();

		// The keys in each CsvSource row are in sorted order, matching the sorted file names. Of
		// the eight combinations in the second row, only Mil90F2 and SorPPF1 are expected.
		StringBuilder expected = new StringBuilder();
		for (String key : keys.split(" "))
			expected.append("rdt_s0_" + key + "_2015_07_01.tif ");
		assertEquals(expected.toString().trim(), String.join(" ", files("rdt")));
	}
}
