/*
 * Holds the shared state of a gridded crop simulation run and moves data between raster files and
 * per-cell Pixel objects. init builds a clipping polygon from the parcel list, turns the crop
 * raster cells inside it into pixels, records the grid size and envelope, loads the per-cell
 * constants, creates output folders and allocates export rasters. For each simulated date the
 * update methods read one raster per weather input over that polygon, copy the values into every
 * pixel and then run process, which hands the day to Pixel.bilanPheno; the Prev variants do the
 * same with file names from dfPrev. Pixel fields leave either one variable per single-band raster
 * through export, or all 83 at once in the state file written by exportAllForecast and read back
 * band by band by readAllForecast. One instance is shared through getInstance, and reset replaces
 * it with a blank one.
 */
package fr.dratatec.model;

import com.vividsolutions.jts.geom.Coordinate;

import fr.dratatec.analyse.StackComputation;
import fr.dratatec.controller.Property;
import fr.dratatec.core.DateFormat;
import fr.dratatec.core.RasterFileReader;
import fr.dratatec.core.RasterManager;
import fr.dratatec.core.TD;
import fr.dratatec.geometry.Parcelle;
import fr.dratatec.geometry.ShpAfrica;
import fr.dratatec.model.graph.CellPoly;
import fr.dratatec.model.parameter.ParamITK;
import fr.dratatec.model.parameter.ParamTypeSol;
import fr.dratatec.model.parameter.ParamVariete;
import fr.dratatec.raster.Crop;
import fr.dratatec.raster.CropRaster;
import fr.dratatec.raster.DateDebut;
import fr.dratatec.raster.DateDebutRaster;
import fr.dratatec.raster.DateFin;
import fr.dratatec.raster.DateFinRaster;
import fr.dratatec.raster.EtpCell;
import fr.dratatec.raster.EtpRaster;
import fr.dratatec.raster.RadCell;
import fr.dratatec.raster.RadRaster;
import fr.dratatec.raster.RainCell;
import fr.dratatec.raster.RainCellRaster;
import fr.dratatec.raster.SoilCell;
import fr.dratatec.raster.SoilRaster;
import fr.dratatec.raster.TMoyMatuCell;
import fr.dratatec.raster.TMoyMatuRaster;
import fr.dratatec.raster.TempMaxCell;
import fr.dratatec.raster.TempMaxRaster;
import fr.dratatec.raster.TempMinCell;
import fr.dratatec.raster.TempMinRaster;
import fr.ocelet.runtime.geom.ocltypes.Point;
import fr.ocelet.runtime.geom.ocltypes.Polygon;
import fr.ocelet.runtime.ocltypes.DateTime;
import fr.ocelet.runtime.ocltypes.KeyMap;
import fr.ocelet.runtime.ocltypes.List;
import fr.ocelet.runtime.raster.Grid;

import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.File;
import java.util.ArrayList;

import org.geotools.coverage.grid.GridGeometry2D;
import org.geotools.geometry.Envelope2D;

/**
 * Its fields are filled by public assignment and the add methods before init. Most methods use
 * pixels, zone, paths or the grid size, so they only work after init has run on a non-empty parcel
 * list with every needed path registered.
 */
public class VarManager {

	/**
	 * Bounding box of all parcels grown by 0.5, built by setZone. Every raster read below is
	 * limited to this polygon, so it must exist before any getXxxCell call; init guarantees this
	 * by calling setZone first.
	 */
	private Polygon zone;
	/**
	 * Per-cell state objects built by initPixels from the crop cells and parcels. Every update,
	 * fill and state loop walks this list and uses each pixel's x and y as raster column and row,
	 * so those must lie within cellWidth and cellHeight.
	 */
	private ArrayList<Pixel> pixels;

	// DIRECTORY PATH
	public KeyMap<String, String> paths = new KeyMap<String, String>();

	// DATAPATH AND FUNCTIONS FOR FORECAST
	public DateFormat df;
	/**
	 * File-name helper for the forecast readers only; df plays the same role for the regular
	 * readers, and both resolve names inside the same directories taken from paths.
	 */
	public DateFormat dfPrev;
	public Integer beginYearForecast;
	public Integer endYearForecast;
	public DateTime datePrevDebut;
	public DateTime datePrevFin;
	/**
	 * Passed with sensCO2 and varCO2 to Pixel.updateEtp in both climate loops; the effect on
	 * evapotranspiration is decided inside Pixel.
	 */
	public Boolean co2;
	public DateTime simDateDebut;
	public DateTime simDateFin;
	public boolean daily; // T if daily file, F if dekad
	
	/**
	 * Parcels used by init: their coordinates bound the zone, and CellPoly links them to crop
	 * cells. It must be assigned before init.
	 */
	public List<Parcelle> pList;
	public ShpAfrica shpAfrica;
	/**
	 * Sowing setting of the run. Every update loop passes this field, not a method argument, as
	 * the sowing value of process, where the short widens to double without loss, and export
	 * writes it after "_s" in each file name.
	 */
	public short varDateSemis;
	public Boolean prevision;
	
	// PATHS
	public String outputDirectory;
	KeyMap<String, ParamITK> paramITKS = new KeyMap<String, ParamITK>();
	KeyMap<String, ParamVariete> paramVarietes = new KeyMap<String, ParamVariete>();
	KeyMap<Short, ParamTypeSol> paramTypesSol = new KeyMap<Short, ParamTypeSol>();

	// UI
	private List<String> varietes = new List<String>();
	private List<String> cycles = new List<String>();
	private List<String> intensifications = new List<String>();

	// Export daily data as image file
	private List<String> dailyExport = new List<String>();

	// Export ten-daily data as image file
	private List<String> tenDailyExport = new List<String>();

	// Export monthly data as image file
	private List<String> monthlyExport = new List<String>();

	// Export annual data as image file
	private List<String> annualExport = new List<String>();
	
	// Export fractional spatial frequency
	public ArrayList<Property> freqProperties = new ArrayList<Property>();
	
	// Prefix to name exported file
	public String outputPrefix;
	
	// SINGLETON
	private static VarManager instance = new VarManager();
	
	// CO2
	public float sensCO2 = 11.5f;
	/**
	 * Zero by default; together with sensCO2 it reaches Pixel.updateEtp on every climate update,
	 * and the two climate loops are the only places in this class that use these values or co2.
	 */
	public float varCO2 = 0;
	
	// POSITION
	private GridGeometry2D gridGeometry;
	/**
	 * Envelope of the crop grid, captured in initPixels and passed with epsg to every
	 * RasterManager.export, so each output raster is placed on the same grid that the pixels were
	 * built from.
	 */
	public Envelope2D env;
	/**
	 * Coordinate reference code passed with env to every export; nothing in this class reprojects
	 * data to match it, so it must describe the grid the inputs already use.
	 */
	public String epsg = "EPSG:4326";
	/**
	 * Must be assigned before addFreqVarName, computeOnFiles or a daily export, since those call
	 * it directly.
	 */
	public StackComputation stackComputation;
	/**
	 * Column and row counts of the crop grid, set in initPixels. Every export raster is created at
	 * this size, and both stay zero until init has run, so rasters made earlier have no cells.
	 */
	private int cellWidth, cellHeight;

	/**
	 * Private, so the only instances are the eager static one and those made by reset.
	 */
	private VarManager() {
	}

	/**
	 * Returns whichever instance is current; a reference kept across a reset still points to the
	 * old object and its state.
	 */
	public static VarManager getInstance() {
		return instance;
	}
	
	private RasterManager rm = new RasterManager();
	
	/**
	 * Drops paths, pixels, export lists, rasters and every setting by building a new object;
	 * callers must fetch getInstance again and redo setup and init before using it.
	 */
	public static void reset() {
		instance = new VarManager();
	}
	
	/**
	 * Single-band work buffers for float, short and byte variables. export recreates the matching
	 * one before filling it, so values never carry over from one variable to the next.
	 */
	private WritableRaster rasterFloat;
	private WritableRaster rasterShort;
	private WritableRaster rasterByte;
	
	/**
	 * Assigns new empty lists instead of clearing the old ones, so lists handed out earlier by the
	 * getters keep their contents but no longer belong to this manager.
	 */
	public void resetExport(){
		dailyExport = new List<String>();
		tenDailyExport = new List<String>();
		monthlyExport = new List<String>();
		annualExport = new List<String>();
	}
	
	/**
	 * Registers a variable with a display name for the frequency computation; export calls it for
	 * every variable it writes when isDaily is true.
	 */
	public void addFreqVarName(String var, String name){
		stackComputation.addVariableName(var, name);
	}

	/**
	 * Both size getters return zero until initPixels has read the grid.
	 */
	public int getRasterHeight(){
		return cellHeight;
	}
	
	public int getRasterWidth(){
		return cellWidth;
	}
	
	/**
	 * Runs one day of the pixel's balance through bilanPheno with the soil table, variety and
	 * management parameters. The weather values must already be set on the pixel, which is why
	 * every update loop calls this last.
	 */
	public void process(Pixel pixel, short j, int cycle, double varDateSemis, KeyMap<Short, ParamTypeSol> paramTypesSol, ParamVariete paramVariete, ParamITK paramITK, DateTime currentDateTime) {
		ParamTypeSol paramTypeSol = paramTypesSol.get(pixel.soil);
		pixel.bilanPheno(j, cycle, varDateSemis, paramTypesSol, paramVariete, paramITK);
	}
	
	/**
	 * Delegates to stackComputation, which holds the variable names added through addFreqVarName.
	 */
	public void computeOnFiles(){
		stackComputation.compute();
	}
	
	// FREQ PROPERTY
	public void addFrequencyProperty(Property prop){
		// Skips a property already present according to its equals, so repeated additions leave
		// one entry.
		if(!freqProperties.contains(prop))
			freqProperties.add(prop);
	}
	
	/**
	 * Clears the list in place, so a list obtained earlier from getFreqProperties empties too.
	 */
	public void clearFrequencyProperties(){
		freqProperties.clear();
	}
	
	/**
	 * Returns the live list, so changes made by the caller affect this manager.
	 */
	public ArrayList<Property> getFreqProperties(){
		return freqProperties;
	}
	
	/**
	 * Order matters: setZone builds the polygon that initPixels reads with; initPixels fills
	 * pixels and the grid size that initConstant and initRasterExport need; the output folders are
	 * made from the export lists, which must already hold every variable to be exported.
	 */
	public void init(){
		setZone(pList);
		initPixels(pList);
		initConstant();
		createVaroutputDirectory();
		initRasterExport();
	}
	
	/**
	 * Creates outputDirectory and one subfolder per variable in each of the four export lists.
	 * File.mkdir creates a single level, so the parent of outputDirectory must already exist, and
	 * the boolean it returns is not checked. A variable present in several lists maps to one
	 * folder, which the exists check creates only once.
	 */
	public void createVaroutputDirectory(){
		File file = new File(outputDirectory);
		if (!file.exists())
			file.mkdir();

		for (String var : dailyExport) {
			// Example: outputDirectory "out" and var "lai" give out, the system separator, then
			// lai; export later writes that variable's files into this folder.
			String varDir = outputDirectory + TD.sysSep + var;
			File fvar = new File(varDir);
			if (!fvar.exists())
				fvar.mkdir();
		}

		for (String var : tenDailyExport) {
			String varDir = outputDirectory + TD.sysSep + var;
			File fvar = new File(varDir);
			if (!fvar.exists())
				fvar.mkdir();
		}

		for (String var : monthlyExport) {
			String varDir = outputDirectory + TD.sysSep + var;
			File fvar = new File(varDir);
			if (!fvar.exists())
				fvar.mkdir();
		}

		for (String var : annualExport) {
			String varDir = outputDirectory + TD.sysSep + var;
			File fvar = new File(varDir);
			if (!fvar.exists())
				fvar.mkdir();
		}
	}

	/**
	 * Reads the soil raster over the zone once and shares it among all pixels. Each pixel is
	 * reset, given its soil class from that read and then initialised from the soil table and crop
	 * parameters, in that order.
	 */
	public void initParamPixel(KeyMap<Short, ParamTypeSol> paramTypesSol, ParamVariete paramVariete, ParamITK paramITK, DateTime currentDateTime) {
		SoilCell soilCell = getSoilCell();
		for (Pixel pixel : pixels) {
			pixel.reset();
			pixel.updateSoil(soilCell);
			pixel.initialisationSol(paramTypesSol, paramVariete, paramITK);
		}
	}

	/**
	 * Reads the start-date, end-date and mean maturity temperature rasters once and copies them
	 * into every pixel. These inputs do not depend on the simulated date, so init loads them right
	 * after the pixels exist.
	 */
	public void initConstant() {
		DateDebut dateDebut = getDateDebutCell();
		DateFin dateFin = getDateFinCell();
		TMoyMatuCell tmoymatuCell = getTmoyMatuCell();
		for (Pixel pixel : pixels) {
			pixel.updateDateDebut(dateDebut);
			pixel.updateDateFin(dateFin);
			pixel.updateTmoymatu(tmoymatuCell);
		}
	}

	/**
	 * Rain-only daily step: reads the date's rainfall raster once, then for each pixel sets rain
	 * and runs the balance. Other weather fields keep whatever value the pixel last held.
	 */
	public void updateRainFall(short j, int cycle, KeyMap<Short, ParamTypeSol> paramTypesSol, ParamVariete paramVariete, ParamITK paramITK, DateTime dt) {
		RainCell rainCell = getRainCell(dt);
		for (Pixel pixel : pixels) {
			pixel.updateRain(rainCell);
			process(pixel, j, cycle, varDateSemis, paramTypesSol, paramVariete, paramITK, dt);
		}
	}

	/**
	 * All five weather inputs for the date are read and set on each pixel before process runs, so
	 * the daily balance sees the same date's values. An exception from any read or pixel step is
	 * printed and thrown on, so the run stops at that date.
	 */
	public void updateClimateandRainFall(short j, int cycle, KeyMap<Short, ParamTypeSol> paramTypesSol, ParamVariete paramVariete, ParamITK paramITK, DateTime currentDateTime) {
		try {
			// Each input file is read once per date before the loop, and the resulting cell is
			// then shared by all pixels.
			TempMaxCell tempMaxCell = getTempMaxCell(currentDateTime);
			TempMinCell tempMinCell = getTempMinCell(currentDateTime);
			RadCell radCell = getRadCell(currentDateTime);
			EtpCell etpCell = getEtpCell(currentDateTime);
			RainCell rainCell = getRainCell(currentDateTime);
			for (Pixel pixel : pixels) {
				pixel.updateTempMax(tempMaxCell);
				pixel.updateTempMin(tempMinCell);
				pixel.updateRad(radCell, daily);
				pixel.updateEtp(etpCell, daily, co2, sensCO2, varCO2);
				pixel.updateRain(rainCell);
				process(pixel, j, cycle, varDateSemis, paramTypesSol, paramVariete, paramITK, currentDateTime);
			}
		} catch (Exception e) {
			// Only the message is printed here; the wrapping RuntimeException keeps the full cause
			// for the caller.
			System.out.println(e.getMessage());
			throw new RuntimeException(e);
		}

	}

	/**
	 * Builds a fresh reader on every call: the directory comes from paths, the file name from df
	 * for the given date, and the cells are read inside zone. It assumes the read yields at least
	 * one cell and keeps only the first.
	 */
	public RainCell getRainCell(DateTime dt) {
		RainCellRaster rainCellRaster = new RainCellRaster();
		rainCellRaster.setDirectory(paths.get(TD.PATH_RAINFALL));
		String path = df.getRainfAllPath(dt);
		rainCellRaster.setFileName(path);
		List<RainCell> rainCells = rainCellRaster.readAllRainCell(this.zone);
		return (rainCells.get(0));
	}

	/**
	 * Maximum temperature reader with the same steps as getRainCell; like the rain reader it sets
	 * no file format, so the reader class decides it.
	 */
	public TempMaxCell getTempMaxCell(DateTime dt) {
		TempMaxRaster tempMaxRaster = new TempMaxRaster();
		tempMaxRaster.setDirectory(paths.get(TD.PATH_TEMPMAX));
		String path = df.getTempMaxPath(dt);
		tempMaxRaster.setFileName(path);
		List<TempMaxCell> tempMaxs = tempMaxRaster.readAllTempMaxCell(this.zone);
		return (tempMaxs.get(0));
	}
	
	public TempMinCell getTempMinCell(DateTime dt) {
		TempMinRaster tempMinRaster = new TempMinRaster();
		tempMinRaster.setDirectory(paths.get(TD.PATH_TEMPMIN));
		// The .tif extension is set before the file name here, as in the ETP and radiation
		// readers.
		tempMinRaster.setFileFormat(".tif");
		String path = df.getTempMinPath(dt);
		tempMinRaster.setFileName(path);
		List<TempMinCell> tempMins = tempMinRaster.readAllTempMinCell(this.zone);
		return (tempMins.get(0));
	}
	
	/**
	 * ETP reader with the same steps and a .tif format. The raw cell is returned; any daily or
	 * dekad handling happens in Pixel.updateEtp, which receives the daily flag.
	 */
	public EtpCell getEtpCell(DateTime dt) {
		EtpRaster etpRaster = new EtpRaster();
		etpRaster.setDirectory(paths.get(TD.PATH_ETP));
		etpRaster.setFileFormat(".tif");
		String path = df.getEtpPath(dt);
		etpRaster.setFileName(path);
		List<EtpCell> etps = etpRaster.readAllEtpCell(this.zone);
		return (etps.get(0));
	}
	
	/**
	 * Radiation reader with a .tif format; its value reaches each pixel through updateRad together
	 * with the daily flag.
	 */
	public RadCell getRadCell(DateTime dt) {
		RadRaster radRaster = new RadRaster();
		radRaster.setDirectory(paths.get(TD.PATH_RAD));
		radRaster.setFileFormat(".tif");
		String path = df.getRadPath(dt);
		radRaster.setFileName(path);
		List<RadCell> rads = radRaster.readAllRadCell(this.zone);
		return (rads.get(0));
	}

	/**
	 * Forecast counterpart of updateRainFall: the same loop, with the rain file named by dfPrev.
	 */
	public void updateRainFallPrev(short j, int cycle, KeyMap<Short, ParamTypeSol> paramTypesSol, ParamVariete paramVariete, ParamITK paramITK, DateTime dt) {
		RainCell rainCell = getRainCellPrev(dt);
		for (Pixel pixel : pixels) {
			pixel.updateRain(rainCell);
			process(pixel, j, cycle, varDateSemis, paramTypesSol, paramVariete, paramITK, dt);
		}
	}

	/**
	 * Forecast counterpart of updateClimateandRainFall with every file name from dfPrev. It has no
	 * try block, so a failed read propagates unchanged, and because all reads come first, no pixel
	 * is updated for that date.
	 */
	public void updateClimateandRainFallPrev(short j, int cycle, KeyMap<Short, ParamTypeSol> paramTypesSol, ParamVariete paramVariete, ParamITK paramITK, DateTime currentDateTime) {
		TempMaxCell tempMaxCell = getTempMaxCellPrev(currentDateTime);
		TempMinCell tempMinCell = getTempMinCellPrev(currentDateTime);
		RadCell radCell = getRadCellPrev(currentDateTime);
		EtpCell etpCell = getEtpCellPrev(currentDateTime);
		RainCell rainCell = getRainCellPrev(currentDateTime);
		for (Pixel pixel : pixels) {
			pixel.updateTempMax(tempMaxCell);
			pixel.updateTempMin(tempMinCell);
			pixel.updateRad(radCell, daily);
			pixel.updateEtp(etpCell, daily, co2, sensCO2, varCO2);
			pixel.updateRain(rainCell);
			process(pixel, j, cycle, varDateSemis, paramTypesSol, paramVariete, paramITK, currentDateTime);
		}
	}

	/**
	 * Reads from the same rainfall directory as getRainCell; only the file name comes from dfPrev,
	 * and it is printed before the read.
	 */
	public RainCell getRainCellPrev(DateTime dt) {
		RainCellRaster rainCellRaster = new RainCellRaster();
		rainCellRaster.setDirectory(paths.get(TD.PATH_RAINFALL));
		String path = dfPrev.getRainfAllPath(dt);
		System.out.println(path);
		rainCellRaster.setFileName(path);
		List<RainCell> rainCells = rainCellRaster.readAllRainCell(this.zone);
		return (rainCells.get(0));
	}

	/**
	 * Forecast maximum temperature, taken from the regular directory with a dfPrev file name; as
	 * in getTempMaxCell, no format is set.
	 */
	public TempMaxCell getTempMaxCellPrev(DateTime dt) {
		TempMaxRaster tempMaxRaster = new TempMaxRaster();
		tempMaxRaster.setDirectory(paths.get(TD.PATH_TEMPMAX));
		String path = dfPrev.getTempMaxPath(dt);
		tempMaxRaster.setFileName(path);
		List<TempMaxCell> tempMaxs = tempMaxRaster.readAllTempMaxCell(this.zone);
		return (tempMaxs.get(0));
	}
	
	/**
	 * Forecast minimum temperature with a .tif format and a dfPrev file name.
	 */
	public TempMinCell getTempMinCellPrev(DateTime dt) {
		TempMinRaster tempMinRaster = new TempMinRaster();
		tempMinRaster.setDirectory(paths.get(TD.PATH_TEMPMIN));
		tempMinRaster.setFileFormat(".tif");
		String path = dfPrev.getTempMinPath(dt);
		tempMinRaster.setFileName(path);
		List<TempMinCell> tempMins = tempMinRaster.readAllTempMinCell(this.zone);
		return (tempMins.get(0));
	}
	
	/**
	 * Forecast ETP reader; it prints the date and the resolved file name before reading.
	 */
	public EtpCell getEtpCellPrev(DateTime dt) {
		EtpRaster etpRaster = new EtpRaster();
		etpRaster.setDirectory(paths.get(TD.PATH_ETP));
		etpRaster.setFileFormat(".tif");
		String path = dfPrev.getEtpPath(dt);
		etpRaster.setFileName(path);
		System.out.println(dt + " " + etpRaster.getFileName());
		List<EtpCell> etps = etpRaster.readAllEtpCell(this.zone);
		return (etps.get(0));
	}
	
	/**
	 * Forecast radiation reader with a .tif format and a dfPrev file name.
	 */
	public RadCell getRadCellPrev(DateTime dt) {
		RadRaster radRaster = new RadRaster();
		radRaster.setDirectory(paths.get(TD.PATH_RAD));
		radRaster.setFileFormat(".tif");
		String path = dfPrev.getRadPath(dt);
		radRaster.setFileName(path);
		List<RadCell> rads = radRaster.readAllRadCell(this.zone);
		return (rads.get(0));
	}
	
	/**
	 * Soil, start date, end date and maturity temperature are each a single file: the full path
	 * comes straight from paths, no date is involved, and only the first cell read over zone is
	 * kept.
	 */
	public SoilCell getSoilCell() {
		SoilRaster soilRaster = new SoilRaster();
		soilRaster.setFileName(paths.get(TD.PATH_SOIL));
		List<SoilCell> soils = soilRaster.readAllSoilCell(this.zone);
		return (soils.get(0));
	}

	/**
	 * Start-date raster; the configured path and the name held by the reader are both printed
	 * before the read.
	 */
	public DateDebut getDateDebutCell() {
		DateDebutRaster dateDebutRaster = new DateDebutRaster();
		dateDebutRaster.setFileName(paths.get(TD.PATH_BEGINDATE));
		System.out.println(paths.get(TD.PATH_BEGINDATE));
		System.out.println(dateDebutRaster.getFileName());
		List<DateDebut> dateDebuts = dateDebutRaster.readAllDateDebut(this.zone);
		return (dateDebuts.get(0));
	}

	/**
	 * End-date raster, read from its single registered path.
	 */
	public DateFin getDateFinCell() {
		DateFinRaster dateFinRaster = new DateFinRaster();
		dateFinRaster.setFileName(paths.get(TD.PATH_ENDDATE));
		List<DateFin> dateFins = dateFinRaster.readAllDateFin(this.zone);
		return (dateFins.get(0));
	}

	/**
	 * Mean maturity temperature raster, read from its single registered path.
	 */
	public TMoyMatuCell getTmoyMatuCell() {
		TMoyMatuRaster tMoyMatuRaster = new TMoyMatuRaster();
		tMoyMatuRaster.setFileName(paths.get(TD.PATH_TMOYMATU));
		List<TMoyMatuCell> tmoyMatus = tMoyMatuRaster.readAllTMoyMatuCell(this.zone);
		return (tmoyMatus.get(0));
	}

	/**
	 * Registers the location of one input under a TD.PATH_* key. The readers look their entry up
	 * each time they run, so paths must be registered before init and the updates.
	 */
	public void addDirectoryPath(String id, String path) {
		this.paths.put(id, path);
	}

	/**
	 * Reads the crop cells inside zone from the directory registered for rainfall and takes the
	 * grid of the first cell to fix the output geometry: envelope, grid geometry, width and
	 * height.
	 */
	private void initPixels(List<Parcelle> pList) {
		CropRaster cropRaster = new CropRaster();
		cropRaster.setDirectory(paths.get(TD.PATH_RAINFALL));
		List<Crop> crops = cropRaster.readAllCrop(this.zone);
		// Only the first crop cell's grid is used, on the assumption that all cells share it.
		Grid grid = crops.get(0).getCell().getGrid();
		// Save grid information
		env = grid.getEnv();
		gridGeometry = grid.getGridGeometry();
		cellWidth = grid.getWidth();
		cellHeight = grid.getHeight();
		CellPoly cellPoly = new CellPoly();
		// A new list is created on every call, so pixels from a previous init are dropped. It is
		// passed empty to setMark, which fills it from the links that connect has just made
		// between crop cells and parcels.
		pixels = new ArrayList<Pixel>();
		cellPoly.connect(crops, pList);
		cellPoly.setMark(pixels);
	}

	/**
	 * Computes the axis-aligned bounding box of every coordinate of every parcel, closes it as a
	 * five-point ring and grows it by 0.5 in the coordinates' own units. Example: points (2,10)
	 * and (4,13) give x 2..4 and y 10..13, and the buffer widens this to about 1.5..4.5 by
	 * 9.5..13.5, with rounded corners. An empty list leaves the infinite start values in place.
	 */
	private void setZone(List<Parcelle> pList) {
		double minCoordX = Double.POSITIVE_INFINITY;
		double minCoordY = Double.POSITIVE_INFINITY;
		double maxCoordX = Double.NEGATIVE_INFINITY;
		double maxCoordY = Double.NEGATIVE_INFINITY;
		for (Parcelle p : pList) {
			for (Coordinate c : p.getMp().getCoordinates()) {
				if (c.x < minCoordX)
					minCoordX = c.x;
				if (c.y < minCoordY)
					minCoordY = c.y;
				if (c.x > maxCoordX)
					maxCoordX = c.x;
				if (c.y > maxCoordY)
					maxCoordY = c.y;
			}
		}
		Point p1 = Point.xy(minCoordX, minCoordY);
		Point p2 = Point.xy(minCoordX, maxCoordY);
		Point p3 = Point.xy(maxCoordX, maxCoordY);
		Point p4 = Point.xy(maxCoordX, minCoordY);
		// The fifth point repeats the first so the ring is closed.
		Point p5 = Point.xy(minCoordX, minCoordY);
		this.zone = Polygon.points(p1, p2, p3, p4, p5).polygonBuffer(0.5);
	}

	/**
	 * Allocates one-band float, byte and short rasters at the grid size; init calls it after
	 * initPixels because the size is zero before then.
	 */
	public void initRasterExport() {
		rasterFloat = RasterManager.createRasterFloat(1, cellWidth, cellHeight);		
		rasterByte = RasterManager.createRasterByte(1, cellWidth, cellHeight);		
		rasterShort = RasterManager.createRasterShort(1, cellWidth, cellHeight);		
	}
	
	/**
	 * Gives a fresh buffer before a variable is filled, so cells without a pixel keep a new
	 * raster's initial content rather than the previous variable's values. The byte and short
	 * versions below do the same for their types.
	 */
	public void initRasterFloat(){
		rasterFloat = RasterManager.createRasterFloat(1, cellWidth, cellHeight);
	}

	public void initRasterByte(){
		rasterByte = RasterManager.createRasterByte(1, cellWidth, cellHeight);		
	}
	
	public void initRasterShort(){
		rasterShort = RasterManager.createRasterShort(1, cellWidth, cellHeight);		
	}
	
	/**
	 * Replaces the three buffers with new ones of the grid size, exactly as initRasterExport does.
	 */
	public void closeRasterExport() {
		rasterFloat = RasterManager.createRasterFloat(1, cellWidth, cellHeight);		
		rasterByte = RasterManager.createRasterByte(1, cellWidth, cellHeight);		
		rasterShort = RasterManager.createRasterShort(1, cellWidth, cellHeight);		
	}

	/**
	 * Each fill method writes one Pixel field into band 0 at the pixel's column and row and leaves
	 * every other cell untouched. It relies on the matching init method having just run, as export
	 * ensures.
	 */
	public void exportFloatrgcalc() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.rgcalc);
		}
	}
	
	public void exportFloataltitude() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.altitude);
		}
	}
	
	public void exportFloatrain() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.rain);
		}
	}
	
	public void exportFloatetp() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.etp);
		}
	}
	
	public void exportFloattempMax() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.tempMax);
		}
	}
	
	public void exportFloattempMin() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.tempMin);
		}
	}
	
	/**
	 * Soil classes are short fields, so they go into the short raster through the int overload of
	 * setSample.
	 */
	public void exportShortsoil() {
		for (Pixel pixel : pixels) {
			rasterShort.setSample(pixel.x, pixel.y, 0, pixel.soil);
		}
	}
	
	public void exportFloatdeltaBiomasseAerienne() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.deltaBiomasseAerienne);
		}
	}
	
	public void exportFloatassim() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.assim);
		}
	}

	public void exportFloatassimPot() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.assimPot);
		}
	}
	
	public void exportFloatbiomasseaerienne() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.biomasseaerienne);
		}
	}
	
	public void exportFloatbiomassefeuilles() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.biomassefeuilles);
		}
	}
	
	public void exportFloatbiomasseracinaire() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.biomasseracinaire);
		}
	}
	
	public void exportFloatbiomassetiges() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.biomassetiges);
		}
	}
	
	public void exportFloatbiomassetotale() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.biomassetotale);
		}
	}
	
	public void exportFloatbiomasseTotaleStadeF() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.biomasseTotaleStadeF);
		}
	}
	
	public void exportFloatbiomTotStadeIP() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.biomTotStadeIP);
		}
	}
	
	public void exportFloatbiomassevegetative() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.biomassevegetative);
		}
	}
	
	public void exportFloatconv() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.conv);
		}
	}
	
	public void exportFloatdaybiomleaf() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.daybiomleaf);
		}
	}
	
	public void exportFloatdeltabiomassetotale() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.deltabiomassetotale);
		}
	}
	
	public void exportFloatdrdtpot() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.drdtpot);
		}
	}
	
	public void exportFloatdrespmaint() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.drespmaint);
		}
	}
	
	public void exportFloatlai() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.lai);
		}
	}
	
	public void exportFloatmanqueAssim() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.manqueAssim);
		}
	}
	
	public void exportFloatparIntercetpe() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.parIntercetpe);
		}
	}
	
	public void exportFloatrdt() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.rdt);
		}
	}
	
	public void exportFloatrdtPot() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.rdtPot);
		}
	}
	
	public void exportFloatreallocation() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.reallocation);
		}
	}
	
	public void exportFloatsla() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.sla);
		}
	}
	
	public void exportFloatvrac() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.vrac);
		}
	}
	
	public void exportFloatbiomMc() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.biomMc);
		}
	}
	
	public void exportFloatcstr() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.cstr);
		}
	}
	
	public void exportFloatdr() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.dr);
		}
	}
	
	public void exportFloateaudispo() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.eaudispo);
		}
	}
	
	public void exportFloatevap() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.evap);
		}
	}
	
	public void exportFloatevapPot() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.evapPot);
		}
	}
	
	public void exportFloatfeuillesUp() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.feuillesUp);
		}
	}
	
	public void exportFloatfesw() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.fesw);
		}
	}
	
	public void exportFloatftsw() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.ftsw);
		}
	}
	
	public void exportFloathum() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.hum);
		}
	}
	
	public void exportFloatirrigTotDay() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.irrigTotDay);
		}
	}
	
	public void exportFloatkce() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.kce);
		}
	}
	
	public void exportFloatkcp() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.kcp);
		}
	}
	
	public void exportFloatlitfeuilles() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.litfeuilles);
		}
	}
	
	public void exportFloatlittiges() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.littiges);
		}
	}
	
	public void exportFloatltr() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.ltr);
		}
	}
	
	public void exportFloatlr() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.lr);
		}
	}
	
	public void exportFloatpfTranspi() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.pfTranspi);
		}
	}
	
	public void exportFloatprofRu() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.profRu);
		}
	}
	
	public void exportFloatruProf() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.ruProf);
		}
	}
	
	public void exportFloatru() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.ru);
		}
	}
	
	public void exportFloatruRac() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.ruRac);
		}
	}
	
	public void exportFloatruSurf() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.ruSurf);
		}
	}
	
	public void exportFloatseuilruiss() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.seuilruiss);
		}
	}
	
	public void exportFloatstockMc() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.stockMc);
		}
	}
	
	public void exportFloatstockrac() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.stockrac);
		}
	}
	
	public void exportFloatstocksurface() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.stocksurface);
		}
	}
	
	public void exportFloatstockTotal() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.stockTotal);
		}
	}
	
	public void exportFloattr() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.tr);
		}
	}
	
	public void exportFloattrPot() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.trPot);
		}
	}
	
	public void exportFloattigeUp() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.tigeUp);
		}
	}
	
	/**
	 * Phase numbers are byte fields, so they go into the byte raster; the value widens to int for
	 * setSample.
	 */
	public void exportBytenumphase() {
		for (Pixel pixel : pixels) {
			rasterByte.setSample(pixel.x, pixel.y, 0, pixel.numphase);
		}
	}
	
	public void exportFloatsdj() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.sdj);
		}
	}
	
	public void exportBytechangePhase() {
		for (Pixel pixel : pixels) {
			rasterByte.setSample(pixel.x, pixel.y, 0, pixel.changePhase);
		}
	}
	
	public void exportFloatseuiltempphasesuivante() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.seuiltempphasesuivante);
		}
	}
	
	public void exportBytephasephotoper() {
		for (Pixel pixel : pixels) {
			rasterByte.setSample(pixel.x, pixel.y, 0, pixel.phasephotoper);
		}
	}
	
	public void exportFloatsommeDegresJourPhasePrec() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.sommeDegresJourPhasePrec);
		}
	}
	
	/**
	 * Day counts, sowing values and dates are short fields and use the short raster.
	 */
	public void exportShortnbjourCompte() {
		for (Pixel pixel : pixels) {
			rasterShort.setSample(pixel.x, pixel.y, 0, pixel.nbjourCompte);
		}
	}
	
	public void exportShortnbjStress() {
		for (Pixel pixel : pixels) {
			rasterShort.setSample(pixel.x, pixel.y, 0, pixel.nbjStress);
		}
	}
	
	public void exportShortsemis() {
		for (Pixel pixel : pixels) {
			rasterShort.setSample(pixel.x, pixel.y, 0, pixel.semis);
		}
	}
	
	public void exportFloatins() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.ins);
		}
	}
	
	public void exportBytenbSemis() {
		for (Pixel pixel : pixels) {
			rasterByte.setSample(pixel.x, pixel.y, 0, pixel.nbSemis);
		}
	}
	
	public void exportShortdateDebut() {
		for (Pixel pixel : pixels) {
			rasterShort.setSample(pixel.x, pixel.y, 0, pixel.dateDebut);
		}
	}
	
	public void exportShortdateFin() {
		for (Pixel pixel : pixels) {
			rasterShort.setSample(pixel.x, pixel.y, 0, pixel.dateFin);
		}
	}
	
	public void exportShortdateSemis1() {
		for (Pixel pixel : pixels) {
			rasterShort.setSample(pixel.x, pixel.y, 0, pixel.dateSemis1);
		}
	}
	
	public void exportShortdateSemis2() {
		for (Pixel pixel : pixels) {
			rasterShort.setSample(pixel.x, pixel.y, 0, pixel.dateSemis2);
		}
	}
	
	public void exportShortdateSemis3() {
		for (Pixel pixel : pixels) {
			rasterShort.setSample(pixel.x, pixel.y, 0, pixel.dateSemis3);
		}
	}
	
	public void exportFloattMoyMatu() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.tMoyMatu);
		}
	}
	
	public void exportShortdateRecolte() {
		for (Pixel pixel : pixels) {
			rasterShort.setSample(pixel.x, pixel.y, 0, pixel.dateRecolte);
		}
	}
	
	public void exportFloatruResSurf() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.ruResSurf);
		}
	}
	
	public void exportFloatsommeIrrig() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.sommeIrrig);
		}
	}
	
	public void exportFloatddj() {
		for (Pixel pixel : pixels) {
			rasterFloat.setSample(pixel.x, pixel.y, 0, pixel.ddj);
		}
	}
	
	/**
	 * Saves the whole state of every pixel as an 83-band float raster in TD.VAR_STATE_FILE. The
	 * band number is the only link to readAllForecast: a field added, removed or moved here must
	 * change there at the same index. Byte and short fields are stored as float, which represents
	 * every short value exactly, so they survive the round trip.
	 */
	public void exportAllForecast() {
		WritableRaster wr = RasterManager.createRasterFloat(83, cellWidth, cellHeight);
		for (Pixel pixel : pixels) {
			// The bands follow the same order as the cases in export, which makes the two lists
			// easy to compare.
			wr.setSample(pixel.x, pixel.y, 0, pixel.rgcalc);
			wr.setSample(pixel.x, pixel.y, 1, pixel.altitude);
			wr.setSample(pixel.x, pixel.y, 2, pixel.rain);
			wr.setSample(pixel.x, pixel.y, 3, pixel.etp);
			wr.setSample(pixel.x, pixel.y, 4, pixel.tempMax);
			wr.setSample(pixel.x, pixel.y, 5, pixel.tempMin);
			// Band 6 holds the short soil class; readAllForecast casts it back to short.
			wr.setSample(pixel.x, pixel.y, 6, pixel.soil);
			wr.setSample(pixel.x, pixel.y, 7, pixel.deltaBiomasseAerienne);
			wr.setSample(pixel.x, pixel.y, 8, pixel.assim);
			wr.setSample(pixel.x, pixel.y, 9, pixel.assimPot);
			wr.setSample(pixel.x, pixel.y, 10, pixel.biomasseaerienne);
			wr.setSample(pixel.x, pixel.y, 11, pixel.biomassefeuilles);
			wr.setSample(pixel.x, pixel.y, 12, pixel.biomasseracinaire);
			wr.setSample(pixel.x, pixel.y, 13, pixel.biomassetiges);
			wr.setSample(pixel.x, pixel.y, 14, pixel.biomassetotale);
			wr.setSample(pixel.x, pixel.y, 15, pixel.biomasseTotaleStadeF);
			wr.setSample(pixel.x, pixel.y, 16, pixel.biomTotStadeIP);
			wr.setSample(pixel.x, pixel.y, 17, pixel.biomassevegetative);
			wr.setSample(pixel.x, pixel.y, 18, pixel.conv);
			wr.setSample(pixel.x, pixel.y, 19, pixel.daybiomleaf);
			wr.setSample(pixel.x, pixel.y, 20, pixel.deltabiomassetotale);
			wr.setSample(pixel.x, pixel.y, 21, pixel.drdtpot);
			wr.setSample(pixel.x, pixel.y, 22, pixel.drespmaint);
			wr.setSample(pixel.x, pixel.y, 23, pixel.lai);
			wr.setSample(pixel.x, pixel.y, 24, pixel.manqueAssim);
			wr.setSample(pixel.x, pixel.y, 25, pixel.parIntercetpe);
			wr.setSample(pixel.x, pixel.y, 26, pixel.rdt);
			wr.setSample(pixel.x, pixel.y, 27, pixel.rdtPot);
			wr.setSample(pixel.x, pixel.y, 28, pixel.reallocation);
			wr.setSample(pixel.x, pixel.y, 29, pixel.sla);
			wr.setSample(pixel.x, pixel.y, 30, pixel.vrac);
			wr.setSample(pixel.x, pixel.y, 31, pixel.biomMc);
			wr.setSample(pixel.x, pixel.y, 32, pixel.cstr);
			wr.setSample(pixel.x, pixel.y, 33, pixel.dr);
			wr.setSample(pixel.x, pixel.y, 34, pixel.eaudispo);
			wr.setSample(pixel.x, pixel.y, 35, pixel.evap);
			wr.setSample(pixel.x, pixel.y, 36, pixel.evapPot);
			wr.setSample(pixel.x, pixel.y, 37, pixel.feuillesUp);
			wr.setSample(pixel.x, pixel.y, 38, pixel.fesw);
			wr.setSample(pixel.x, pixel.y, 39, pixel.ftsw);
			wr.setSample(pixel.x, pixel.y, 40, pixel.hum);
			wr.setSample(pixel.x, pixel.y, 41, pixel.irrigTotDay);
			wr.setSample(pixel.x, pixel.y, 42, pixel.kce);
			wr.setSample(pixel.x, pixel.y, 43, pixel.kcp);
			wr.setSample(pixel.x, pixel.y, 44, pixel.litfeuilles);
			wr.setSample(pixel.x, pixel.y, 45, pixel.littiges);
			wr.setSample(pixel.x, pixel.y, 46, pixel.ltr);
			wr.setSample(pixel.x, pixel.y, 47, pixel.lr);
			wr.setSample(pixel.x, pixel.y, 48, pixel.pfTranspi);
			wr.setSample(pixel.x, pixel.y, 49, pixel.profRu);
			wr.setSample(pixel.x, pixel.y, 50, pixel.ruProf);
			wr.setSample(pixel.x, pixel.y, 51, pixel.ru);
			wr.setSample(pixel.x, pixel.y, 52, pixel.ruRac);
			wr.setSample(pixel.x, pixel.y, 53, pixel.ruSurf);
			wr.setSample(pixel.x, pixel.y, 54, pixel.seuilruiss);
			wr.setSample(pixel.x, pixel.y, 55, pixel.stockMc);
			wr.setSample(pixel.x, pixel.y, 56, pixel.stockrac);
			wr.setSample(pixel.x, pixel.y, 57, pixel.stocksurface);
			wr.setSample(pixel.x, pixel.y, 58, pixel.stockTotal);
			wr.setSample(pixel.x, pixel.y, 59, pixel.tr);
			wr.setSample(pixel.x, pixel.y, 60, pixel.trPot);
			wr.setSample(pixel.x, pixel.y, 61, pixel.tigeUp);
			// Bands 62, 64, 66 and 72 hold byte fields; bands 68 to 70, 73 to 77 and 79 hold short
			// fields, as does band 6; every other band holds a float field.
			wr.setSample(pixel.x, pixel.y, 62, pixel.numphase);
			wr.setSample(pixel.x, pixel.y, 63, pixel.sdj);
			wr.setSample(pixel.x, pixel.y, 64, pixel.changePhase);
			wr.setSample(pixel.x, pixel.y, 65, pixel.seuiltempphasesuivante);
			wr.setSample(pixel.x, pixel.y, 66, pixel.phasephotoper);
			wr.setSample(pixel.x, pixel.y, 67, pixel.sommeDegresJourPhasePrec);
			wr.setSample(pixel.x, pixel.y, 68, pixel.nbjourCompte);
			wr.setSample(pixel.x, pixel.y, 69, pixel.nbjStress);
			wr.setSample(pixel.x, pixel.y, 70, pixel.semis);
			wr.setSample(pixel.x, pixel.y, 71, pixel.ins);
			wr.setSample(pixel.x, pixel.y, 72, pixel.nbSemis);
			wr.setSample(pixel.x, pixel.y, 73, pixel.dateDebut);
			wr.setSample(pixel.x, pixel.y, 74, pixel.dateFin);
			wr.setSample(pixel.x, pixel.y, 75, pixel.dateSemis1);
			wr.setSample(pixel.x, pixel.y, 76, pixel.dateSemis2);
			wr.setSample(pixel.x, pixel.y, 77, pixel.dateSemis3);
			wr.setSample(pixel.x, pixel.y, 78, pixel.tMoyMatu);
			wr.setSample(pixel.x, pixel.y, 79, pixel.dateRecolte);
			wr.setSample(pixel.x, pixel.y, 80, pixel.ruResSurf);
			wr.setSample(pixel.x, pixel.y, 81, pixel.sommeIrrig);
			wr.setSample(pixel.x, pixel.y, 82, pixel.ddj);
		}
		// Every call targets the same fixed path from TD, using the grid envelope and reference
		// code set during init.
		RasterManager.export(wr, TD.VAR_STATE_FILE, env, epsg);
	}
	
	/**
	 * Restores every pixel from the state file written by exportAllForecast, reading the same band
	 * numbers. The pixels list must match the grid that was saved, which means init on the same
	 * parcels, because each pixel reads at its own x and y; the file's size and band count are not
	 * checked.
	 */
	public void readAllForecast() {
		RasterFileReader rfr = new RasterFileReader();
		Raster wr = rfr.readRaster(new File(TD.VAR_STATE_FILE));
		for (Pixel pixel : pixels) {
			// Float fields are assigned directly from the stored sample.
			pixel.rgcalc = wr.getSampleFloat(pixel.x, pixel.y, 0);
			pixel.altitude = wr.getSampleFloat(pixel.x, pixel.y, 1);
			pixel.rain = wr.getSampleFloat(pixel.x, pixel.y, 2);
			pixel.etp = wr.getSampleFloat(pixel.x, pixel.y, 3);
			pixel.tempMax = wr.getSampleFloat(pixel.x, pixel.y, 4);
			pixel.tempMin = wr.getSampleFloat(pixel.x, pixel.y, 5);
			// Narrowing casts truncate toward zero; values saved from short fields are whole
			// numbers, so the cast returns them unchanged.
			pixel.soil = (short)wr.getSampleFloat(pixel.x, pixel.y, 6);
			pixel.deltaBiomasseAerienne = wr.getSampleFloat(pixel.x, pixel.y, 7);
			pixel.assim = wr.getSampleFloat(pixel.x, pixel.y, 8);
			pixel.assimPot = wr.getSampleFloat(pixel.x, pixel.y, 9);
			pixel.biomasseaerienne = wr.getSampleFloat(pixel.x, pixel.y, 10);
			pixel.biomassefeuilles = wr.getSampleFloat(pixel.x, pixel.y, 11);
			pixel.biomasseracinaire = wr.getSampleFloat(pixel.x, pixel.y, 12);
			pixel.biomassetiges = wr.getSampleFloat(pixel.x, pixel.y, 13);
			pixel.biomassetotale = wr.getSampleFloat(pixel.x, pixel.y, 14);
			pixel.biomasseTotaleStadeF = wr.getSampleFloat(pixel.x, pixel.y, 15);
			pixel.biomTotStadeIP = wr.getSampleFloat(pixel.x, pixel.y, 16);
			pixel.biomassevegetative = wr.getSampleFloat(pixel.x, pixel.y, 17);
			pixel.conv = wr.getSampleFloat(pixel.x, pixel.y, 18);
			pixel.daybiomleaf = wr.getSampleFloat(pixel.x, pixel.y, 19);
			pixel.deltabiomassetotale = wr.getSampleFloat(pixel.x, pixel.y, 20);
			pixel.drdtpot = wr.getSampleFloat(pixel.x, pixel.y, 21);
			pixel.drespmaint = wr.getSampleFloat(pixel.x, pixel.y, 22);
			pixel.lai = wr.getSampleFloat(pixel.x, pixel.y, 23);
			pixel.manqueAssim = wr.getSampleFloat(pixel.x, pixel.y, 24);
			pixel.parIntercetpe = wr.getSampleFloat(pixel.x, pixel.y, 25);
			pixel.rdt = wr.getSampleFloat(pixel.x, pixel.y, 26);
			pixel.rdtPot = wr.getSampleFloat(pixel.x, pixel.y, 27);
			pixel.reallocation = wr.getSampleFloat(pixel.x, pixel.y, 28);
			pixel.sla = wr.getSampleFloat(pixel.x, pixel.y, 29);
			pixel.vrac = wr.getSampleFloat(pixel.x, pixel.y, 30);
			pixel.biomMc = wr.getSampleFloat(pixel.x, pixel.y, 31);
			pixel.cstr = wr.getSampleFloat(pixel.x, pixel.y, 32);
			pixel.dr = wr.getSampleFloat(pixel.x, pixel.y, 33);
			pixel.eaudispo = wr.getSampleFloat(pixel.x, pixel.y, 34);
			pixel.evap = wr.getSampleFloat(pixel.x, pixel.y, 35);
			pixel.evapPot = wr.getSampleFloat(pixel.x, pixel.y, 36);
			pixel.feuillesUp = wr.getSampleFloat(pixel.x, pixel.y, 37);
			pixel.fesw = wr.getSampleFloat(pixel.x, pixel.y, 38);
			pixel.ftsw = wr.getSampleFloat(pixel.x, pixel.y, 39);
			pixel.hum = wr.getSampleFloat(pixel.x, pixel.y, 40);
			pixel.irrigTotDay = wr.getSampleFloat(pixel.x, pixel.y, 41);
			pixel.kce = wr.getSampleFloat(pixel.x, pixel.y, 42);
			pixel.kcp = wr.getSampleFloat(pixel.x, pixel.y, 43);
			pixel.litfeuilles = wr.getSampleFloat(pixel.x, pixel.y, 44);
			pixel.littiges = wr.getSampleFloat(pixel.x, pixel.y, 45);
			pixel.ltr = wr.getSampleFloat(pixel.x, pixel.y, 46);
			pixel.lr = wr.getSampleFloat(pixel.x, pixel.y, 47);
			pixel.pfTranspi = wr.getSampleFloat(pixel.x, pixel.y, 48);
			pixel.profRu = wr.getSampleFloat(pixel.x, pixel.y, 49);
			pixel.ruProf = wr.getSampleFloat(pixel.x, pixel.y, 50);
			pixel.ru = wr.getSampleFloat(pixel.x, pixel.y, 51);
			pixel.ruRac = wr.getSampleFloat(pixel.x, pixel.y, 52);
			pixel.ruSurf = wr.getSampleFloat(pixel.x, pixel.y, 53);
			pixel.seuilruiss = wr.getSampleFloat(pixel.x, pixel.y, 54);
			pixel.stockMc = wr.getSampleFloat(pixel.x, pixel.y, 55);
			pixel.stockrac = wr.getSampleFloat(pixel.x, pixel.y, 56);
			pixel.stocksurface = wr.getSampleFloat(pixel.x, pixel.y, 57);
			pixel.stockTotal = wr.getSampleFloat(pixel.x, pixel.y, 58);
			pixel.tr = wr.getSampleFloat(pixel.x, pixel.y, 59);
			pixel.trPot = wr.getSampleFloat(pixel.x, pixel.y, 60);
			pixel.tigeUp = wr.getSampleFloat(pixel.x, pixel.y, 61);
			// Byte fields return through a narrowing cast; values saved from byte fields lie
			// within -128..127, so they come back exact.
			pixel.numphase = (byte)wr.getSampleFloat(pixel.x, pixel.y, 62);
			pixel.sdj = wr.getSampleFloat(pixel.x, pixel.y, 63);
			pixel.changePhase = (byte)wr.getSampleFloat(pixel.x, pixel.y, 64);
			pixel.seuiltempphasesuivante = wr.getSampleFloat(pixel.x, pixel.y, 65);
			pixel.phasephotoper = (byte)wr.getSampleFloat(pixel.x, pixel.y, 66);
			pixel.sommeDegresJourPhasePrec = wr.getSampleFloat(pixel.x, pixel.y, 67);
			pixel.nbjourCompte = (short)wr.getSampleFloat(pixel.x, pixel.y, 68);
			pixel.nbjStress = (short)wr.getSampleFloat(pixel.x, pixel.y, 69);
			pixel.semis = (short)wr.getSampleFloat(pixel.x, pixel.y, 70);
			pixel.ins = wr.getSampleFloat(pixel.x, pixel.y, 71);
			pixel.nbSemis = (byte)wr.getSampleFloat(pixel.x, pixel.y, 72);
			pixel.dateDebut = (short)wr.getSampleFloat(pixel.x, pixel.y, 73);
			pixel.dateFin = (short)wr.getSampleFloat(pixel.x, pixel.y, 74);
			pixel.dateSemis1 = (short)wr.getSampleFloat(pixel.x, pixel.y, 75);
			pixel.dateSemis2 = (short)wr.getSampleFloat(pixel.x, pixel.y, 76);
			pixel.dateSemis3 = (short)wr.getSampleFloat(pixel.x, pixel.y, 77);
			pixel.tMoyMatu = wr.getSampleFloat(pixel.x, pixel.y, 78);
			pixel.dateRecolte = (short)wr.getSampleFloat(pixel.x, pixel.y, 79);
			pixel.ruResSurf = wr.getSampleFloat(pixel.x, pixel.y, 80);
			pixel.sommeIrrig = wr.getSampleFloat(pixel.x, pixel.y, 81);
			pixel.ddj = wr.getSampleFloat(pixel.x, pixel.y, 82);
		}
	}
	
	/**
	 * Writes one single-band raster per requested variable. Path layout: outputDirectory/var/
	 * followed by outputPrefix, var, "_s", varDateSemis, "_" and outputEnding; for example prefix
	 * "p_", var "lai", varDateSemis 2 and ending "d150.tif" give out/lai/p_lai_s2_d150.tif. The
	 * var subfolder is not created here, so createVaroutputDirectory must already have made it.
	 */
	public void export(ArrayList<String> varExport, String outputEnding, String name, Boolean isDaily){
		File file = new File(outputDirectory);
		// Recreates only the top folder, one level deep, when it is missing or is not a directory.
		if (!file.exists() || !file.isDirectory()) {
			file.mkdir();
		}

		for (String var : varExport) {
			String path = outputDirectory + TD.sysSep + var + TD.sysSep + outputPrefix + var + "_s" + varDateSemis + "_"
					+ outputEnding;
			// For daily exports each variable is also registered with stackComputation under the
			// given name. This happens before the switch, so a name without a matching case is
			// still registered even though no file is written for it.
			if(isDaily){
				addFreqVarName(var, name);
			}
				// Each case refreshes the buffer of the variable's type, fills it from the pixels
				// and writes it. A name without a case writes nothing and raises no error, and
				// names must match exactly, including case.
				switch (var) {
				case "rgcalc":
					initRasterFloat();
					exportFloatrgcalc();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "altitude":
					initRasterFloat();
					exportFloataltitude();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "rain":
					initRasterFloat();
					exportFloatrain();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "etp":
					initRasterFloat();
					exportFloatetp();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "tempMax":
					initRasterFloat();
					exportFloattempMax();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "tempMin":
					initRasterFloat();
					exportFloattempMin();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				// Soil uses the short buffer, which matches the field's type.
				case "soil":
					initRasterShort();
					exportShortsoil();
					RasterManager.export(rasterShort, path, env, epsg);
					break;
				case "deltaBiomasseAerienne":
					initRasterFloat();
					exportFloatdeltaBiomasseAerienne();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "assim":
					initRasterFloat();
					exportFloatassim();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "assimPot":
					initRasterFloat();
					exportFloatassimPot();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "biomasseaerienne":
					initRasterFloat();
					exportFloatbiomasseaerienne();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "biomassefeuilles":
					initRasterFloat();
					exportFloatbiomassefeuilles();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "biomasseracinaire":
					initRasterFloat();
					exportFloatbiomasseracinaire();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "biomassetiges":
					initRasterFloat();
					exportFloatbiomassetiges();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "biomassetotale":
					initRasterFloat();
					exportFloatbiomassetotale();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "biomasseTotaleStadeF":
					initRasterFloat();
					exportFloatbiomasseTotaleStadeF();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "biomTotStadeIP":
					initRasterFloat();
					exportFloatbiomTotStadeIP();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "biomassevegetative":
					initRasterFloat();
					exportFloatbiomassevegetative();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "conv":
					initRasterFloat();
					exportFloatconv();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "daybiomleaf":
					initRasterFloat();
					exportFloatdaybiomleaf();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "deltabiomassetotale":
					initRasterFloat();
					exportFloatdeltabiomassetotale();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "drdtpot":
					initRasterFloat();
					exportFloatdrdtpot();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "drespmaint":
					initRasterFloat();
					exportFloatdrespmaint();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "lai":
					initRasterFloat();
					exportFloatlai();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "manqueAssim":
					initRasterFloat();
					exportFloatmanqueAssim();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "parIntercetpe":
					initRasterFloat();
					exportFloatparIntercetpe();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "rdt":
					initRasterFloat();
					exportFloatrdt();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "rdtPot":
					initRasterFloat();
					exportFloatrdtPot();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "reallocation":
					initRasterFloat();
					exportFloatreallocation();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "sla":
					initRasterFloat();
					exportFloatsla();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "vrac":
					initRasterFloat();
					exportFloatvrac();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "biomMc":
					initRasterFloat();
					exportFloatbiomMc();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "cstr":
					initRasterFloat();
					System.out.println("export");
					exportFloatcstr();
					System.out.println("exported");
					System.out.println(path);
					RasterManager.export(rasterFloat, path, env, epsg);
					System.out.println("ex^prt done");
					break;
				case "dr":
					initRasterFloat();
					exportFloatdr();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "eaudispo":
					initRasterFloat();
					exportFloateaudispo();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "evap":
					initRasterFloat();
					exportFloatevap();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "evapPot":
					initRasterFloat();
					exportFloatevapPot();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "feuillesUp":
					initRasterFloat();
					exportFloatfeuillesUp();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "fesw":
					initRasterFloat();
					exportFloatfesw();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "ftsw":
					initRasterFloat();
					exportFloatftsw();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "hum":
					initRasterFloat();
					exportFloathum();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "irrigTotDay":
					initRasterFloat();
					exportFloatirrigTotDay();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "kce":
					initRasterFloat();
					exportFloatkce();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "kcp":
					initRasterFloat();
					exportFloatkcp();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "litfeuilles":
					initRasterFloat();
					exportFloatlitfeuilles();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "littiges":
					initRasterFloat();
					exportFloatlittiges();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "ltr":
					initRasterFloat();
					exportFloatltr();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "lr":
					initRasterFloat();
					exportFloatlr();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "pfTranspi":
					initRasterFloat();
					exportFloatpfTranspi();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "profRu":
					initRasterFloat();
					exportFloatprofRu();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "ruProf":
					initRasterFloat();
					exportFloatruProf();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "ru":
					initRasterFloat();
					exportFloatru();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "ruRac":
					initRasterFloat();
					exportFloatruRac();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "ruSurf":
					initRasterFloat();
					exportFloatruSurf();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "seuilruiss":
					initRasterFloat();
					exportFloatseuilruiss();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "stockMc":
					initRasterFloat();
					exportFloatstockMc();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "stockrac":
					initRasterFloat();
					exportFloatstockrac();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "stocksurface":
					initRasterFloat();
					exportFloatstocksurface();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "stockTotal":
					initRasterFloat();
					exportFloatstockTotal();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "tr":
					initRasterFloat();
					exportFloattr();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "trPot":
					initRasterFloat();
					exportFloattrPot();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "tigeUp":
					initRasterFloat();
					exportFloattigeUp();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				// Phase markers and the sowing count use the byte buffer, while day counts and
				// dates use the short buffer. If a variable moves to another type, both the init
				// call and the fill call in its case must change.
				case "numphase":
					initRasterByte();
					exportBytenumphase();
					RasterManager.export(rasterByte, path, env, epsg);
					break;
				case "sdj":
					initRasterFloat();
					exportFloatsdj();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "changePhase":
					initRasterByte();
					exportBytechangePhase();
					RasterManager.export(rasterByte, path, env, epsg);
					break;
				case "seuiltempphasesuivante":
					initRasterFloat();
					exportFloatseuiltempphasesuivante();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "phasephotoper":
					initRasterByte();
					exportBytephasephotoper();
					RasterManager.export(rasterByte, path, env, epsg);
					break;
				case "sommeDegresJourPhasePrec":
					initRasterFloat();
					exportFloatsommeDegresJourPhasePrec();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "nbjourCompte":
					initRasterShort();
					exportShortnbjourCompte();
					RasterManager.export(rasterShort, path, env, epsg);
					break;
				case "nbjStress":
					initRasterShort();
					exportShortnbjStress();
					RasterManager.export(rasterShort, path, env, epsg);
					break;
				case "semis":
					initRasterShort();
					exportShortsemis();
					RasterManager.export(rasterShort, path, env, epsg);
					break;
				case "ins":
					initRasterFloat();
					exportFloatins();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "nbSemis":
					initRasterByte();
					exportBytenbSemis();
					RasterManager.export(rasterByte, path, env, epsg);
					break;
				case "dateDebut":
					initRasterShort();
					exportShortdateDebut();
					RasterManager.export(rasterShort, path, env, epsg);
					break;
				case "dateFin":
					initRasterShort();
					exportShortdateFin();
					RasterManager.export(rasterShort, path, env, epsg);
					break;
				case "dateSemis1":
					initRasterShort();
					exportShortdateSemis1();
					RasterManager.export(rasterShort, path, env, epsg);
					break;
				case "dateSemis2":
					initRasterShort();
					exportShortdateSemis2();
					RasterManager.export(rasterShort, path, env, epsg);
					break;
				case "dateSemis3":
					initRasterShort();
					exportShortdateSemis3();
					RasterManager.export(rasterShort, path, env, epsg);
					break;
				case "tMoyMatu":
					initRasterFloat();
					exportFloattMoyMatu();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "dateRecolte":
					initRasterShort();
					exportShortdateRecolte();
					RasterManager.export(rasterShort, path, env, epsg);
					break;
				case "ruResSurf":
					initRasterFloat();
					exportFloatruResSurf();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "sommeIrrig":
					initRasterFloat();
					exportFloatsommeIrrig();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				case "ddj":
					initRasterFloat();
					exportFloatddj();
					RasterManager.export(rasterFloat, path, env, epsg);
					break;
				}

		}
	}

	/**
	 * Adds the variable only if it is absent, so it gets one folder and one file per export; the
	 * other three add methods follow the same rule for their lists.
	 */
	public void addDailyExport(String var) {
		if (!dailyExport.contains(var))
			dailyExport.add(var);
	}

	public void addtenDailyExport(String var) {
		if (!tenDailyExport.contains(var))
			tenDailyExport.add(var);
	}

	public void addMonthlyExport(String var) {
		if (!monthlyExport.contains(var))
			monthlyExport.add(var);
	}

	public void addAnnualExport(String var) {
		if (!annualExport.contains(var))
			annualExport.add(var);
	}

	/**
	 * Unlike the export lists, the cycle, intensification and variety lists accept duplicates.
	 */
	public void addCycle(String value) {
		cycles.add(value);
	}

	public void addIntensification(String value) {
		intensifications.add(value);
	}

	public void addVariety(String value) {
		varietes.add(value);
	}

	/**
	 * Returns the live list; after resetExport it is no longer the list the manager uses.
	 */
	public List<String> getMonthlyExport() {
		return monthlyExport;
	}

	public List<String> getDailyExport() {
		return dailyExport;
	}

	public List<String> getTenDailyExport() {
		return tenDailyExport;
	}

	public List<String> getAnnualExport() {
		return annualExport;

	}

	public List<String> getVarieties() {
		return varietes;
	}

	public List<String> getCycles() {
		return cycles;
	}

	public List<String> getIntensification() {
		return intensifications;
	}
}
