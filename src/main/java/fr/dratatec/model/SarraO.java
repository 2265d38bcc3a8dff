/*
 * Sets up and drives a gridded crop-growth simulation. run stores paths, dates, variety choices
 * and parcels on the shared VarManager. spatialSimulation then loads the variety, soil and ITK
 * tables into parameter objects and steps each selected variety day by day through each year,
 * while VarManager updates the weather inputs and exports rasters at daily, ten-day, monthly and
 * annual marks. With prevision set, the daily loop stops at the forecast start day and prevision
 * replays the rest of the season for each forecast year. Other methods build dated raster file
 * names, write crop attributes to GeoTIFFs, report progress to listeners and write tab-separated
 * text files.
 */
package fr.dratatec.model;

import fr.dratatec.core.DateFormat;
import fr.dratatec.core.FileDateFormater;
import fr.dratatec.core.TD;
import fr.dratatec.core.VarietyParam;
import fr.dratatec.geometry.LatLong;
import fr.dratatec.geometry.Parcelle;
import fr.dratatec.geometry.ShpAfrica;
import fr.dratatec.model.csv.CSVParamItk;
import fr.dratatec.model.csv.CSVParamSol;
import fr.dratatec.model.csv.CSVParamVariete;
import fr.dratatec.model.csv.Co2Csv;
import fr.dratatec.model.csv.CsvBaseItk;
import fr.dratatec.model.csv.CsvCountry;
import fr.dratatec.model.parameter.ParamITK;
import fr.dratatec.model.parameter.ParamTypeSol;
import fr.dratatec.model.parameter.ParamVariete;
import fr.dratatec.raster.Crop;
import fr.dratatec.raster.EtpRaster;
import fr.dratatec.raster.RadRaster;
import fr.dratatec.raster.RainCellRaster;
import fr.dratatec.raster.TempMaxRaster;
import fr.dratatec.raster.TempMinRaster;
import fr.ocelet.datafacer.InputDataRecord;
import fr.ocelet.datafacer.ocltypes.RasterExport;
import fr.ocelet.runtime.Miscutils;
import fr.ocelet.runtime.TextFileWriter;
import fr.ocelet.runtime.model.AbstractModel;
import fr.ocelet.runtime.model.SimulationListener;
import fr.ocelet.runtime.ocltypes.Date;
import fr.ocelet.runtime.ocltypes.DateTime;
import fr.ocelet.runtime.ocltypes.KeyMap;
import fr.ocelet.runtime.ocltypes.List;

import java.util.HashMap;
import java.util.Set;

import org.eclipse.xtext.xbase.lib.InputOutput;
import org.eclipse.xtext.xbase.lib.IntegerRange;

/**
 * run is the entry point. The settings it chooses reach spatialSimulation through the VarManager
 * instance, not through method arguments.
 */
@SuppressWarnings("all")
public class SarraO extends AbstractModel {
  private VarManager vm;
  
  public SarraO() {
    super("SarraO");
  }
  
  /**
   * Fixes the inputs of one run in local variables and copies them onto VarManager before it
   * starts the simulation. spatialSimulation and prevision read simDateDebut, simDateFin, co2,
   * daily, prevision, the forecast dates and pList back from VarManager.getInstance(), so these
   * values must be stored first.
   */
  public void run() {
    VarManager vm = VarManager.getInstance();
    
    /*
     * Input
     */
    String rootDirectory = ("F:" + TD.sysSep + "data" + TD.sysSep);
    // rootDirectory already ends with TD.sysSep, so the names below are appended with no extra
    // separator; with a backslash separator the rainfall path becomes F:\data\rain.
    // outputDirectory has no trailing separator.
    String outputDirectory = ("F:" + TD.sysSep + "outputSarraO");
    String etpDirectory = "etp";
    String radDirectory = "rad";
    String rainDirectory = "rain";
    String tempMinDirectory = "tempMin";
    String tempMaxDirectory = "tempMax";
    // Unlike the five folder names above, these four are single .tif files, joined to
    // rootDirectory the same way.
    String soilFile = "soil_africa_sarrah_tamsat.tif";
    String beginDateFile = "dateDebut2.tif";
    String endDateFile = "datesFin2.tif";
    String tmoymatuFile = "interTMoyMatu.tif";
    
    /*
     * Output file
     */
    String outputPrefix = "test";
    
    /*
     * Const Input
     */
    String rainFallPath = rootDirectory + rainDirectory;
    String tempMinPath = rootDirectory + tempMinDirectory;
    String tempMaxPath = rootDirectory + tempMaxDirectory;
    String radPath = rootDirectory + radDirectory;
    String etpPath = rootDirectory + etpDirectory;
    String soilPath = rootDirectory + soilFile;
    String pathBegin = rootDirectory + beginDateFile;
    String pathEnd = rootDirectory + endDateFile;
    String pathTMoy = rootDirectory + tmoymatuFile;
    
    /*
    * param model initialisation
    */
    short varDateSemis = 20;
    // With false, the first branch below builds DateFormat from simDateDebut. The daily loop then
    // never sets prevTest, so prevision is not called.
    boolean prevision = false;
    boolean co2 = false;
    // The year loop in spatialSimulation covers every year from simDateDebut's year to
    // simDateFin's year inclusive. Each year runs from simDateDebut's day and month to
    // simDateFin's, so these values give one pass from 1 January to 31 December 2015.
    DateTime simDateDebut = DateTime.ymd(2015,1,1);
    DateTime simDateFin = DateTime.ymd(2015,12,31);
    // A variety-table key is simulated only if it contains one registered variety string, one
    // cycle string and one intensification string, each matched as a substring.
    vm.addVariety(VarietyParam.MAIS);
    vm.addIntensification("F4");
    vm.addCycle(VarietyParam.C90);
    
    /*
     * get the parcel
     */
    ShpAfrica shpAfrica = new ShpAfrica();
    shpAfrica.setFileName(rootDirectory + "shapefile" +TD.sysSep + "WestAfricaFull.shp");
    List<Parcelle> iList  = new List<Parcelle>();
    // The parcel list read from the shapefile replaces the empty list created above and is handed
    // to VarManager as pList.
    iList = shpAfrica.readAllParcelle();
        
    /*
    * TEST DATA
    */
    String freq = "decadal";
    DateTime datePrevDebut = DateTime.ymd(2014,8,10);
    DateTime datePrevFin = DateTime.ymd(2014,12,31);
    int beginYearForecast = 2012;
    int endYearForecast = 2014;
    // Annual exports are written by the daily loop on the day whose month and day equal
    // simDateFin's, and by prevision at the end of each forecast year.
    vm.addAnnualExport("rdt");
    // Both sequences put year, month and day in that order for FileDateFormater. Rainfall uses an
    // underscore as separator and climate uses an empty one.
    String firstRainFall = TD.YEARSTRING;
    String secondRainFall = TD.MONTHSTRING;
    String thirdRainFall = TD.DAYSTRING;
    String sepRainFall = "_";
    String firstClimate = TD.YEARSTRING;
    String secondClimate = TD.MONTHSTRING;
    String thirdClimate = TD.DAYSTRING;
    String sepClimate = "";
    
    vm.beginYearForecast = beginYearForecast;
    vm.endYearForecast = endYearForecast;
    vm.datePrevDebut = datePrevDebut;
    vm.datePrevFin = datePrevFin;
    vm.co2 = co2;
    vm.simDateDebut = simDateDebut;
    vm.simDateFin = simDateFin;
    
    // false selects the ten-day mode in both loops: climate rasters are reloaded only on the 1st,
    // 11th and 21st, while rainfall is read every day.
    vm.daily = false;
    vm.pList = iList;
    vm.shpAfrica = shpAfrica;
    vm.varDateSemis = varDateSemis;
    vm.prevision = prevision;
    vm.outputPrefix = outputPrefix;
    vm.outputDirectory = outputDirectory;
        
    FileDateFormater fdf = null;
    DateFormat df = null;
    // Both branches build the same FileDateFormater; only the first date passed to DateFormat
    // differs.
    if(!prevision) {
    	fdf = new FileDateFormater(firstRainFall, secondRainFall, thirdRainFall, sepRainFall, firstClimate, secondClimate,  thirdClimate, sepClimate);
    	df = new DateFormat(vm.daily, fdf, simDateDebut, simDateFin,  rainFallPath, tempMinPath, tempMaxPath, radPath, etpPath);
    }else {
   	    // In forecast mode DateFormat starts at datePrevDebut's day and month in
   	    // beginYearForecast, so the test values 10 August 2014 and 2012 give a start of 10 August
   	    // 2012.
   	    DateTime dtPrev = DateTime.ymd(beginYearForecast, datePrevDebut.getMonth(), datePrevDebut.getDayOfMonth());
   	    fdf = new FileDateFormater(firstRainFall, secondRainFall, thirdRainFall, sepRainFall, firstClimate, secondClimate,  thirdClimate, sepClimate);
    	df = new DateFormat(vm.daily, fdf, dtPrev, simDateFin, rainFallPath, tempMinPath, tempMaxPath, radPath, etpPath);
    }
    
    /*
     *  directory path const
     */
    vm.addDirectoryPath(TD.PATH_RAINFALL, rainFallPath);
    vm.addDirectoryPath(TD.PATH_TEMPMAX, tempMaxPath);
    vm.addDirectoryPath(TD.PATH_TEMPMIN, tempMinPath);
    vm.addDirectoryPath(TD.PATH_ETP, etpPath);
    vm.addDirectoryPath(TD.PATH_RAD, radPath);
    vm.addDirectoryPath(TD.PATH_SOIL, soilPath);
    vm.addDirectoryPath(TD.PATH_BEGINDATE, pathBegin);
    vm.addDirectoryPath(TD.PATH_ENDDATE, pathEnd);
    vm.addDirectoryPath(TD.PATH_TMOYMATU, pathTMoy);
   
    // df is assigned after the branch because each branch sets it. Both branches must keep doing
    // so, or the null from its declaration is stored here.
    vm.df = df;

    this.spatializedSimulation();
  }
  
  /**
   * Only delegates to spatialSimulation; run calls this method, so both names lead to the same
   * loop.
   */
  public void spatializedSimulation() {
    this.spatialSimulation();
  }
  
  /**
   * Runs the whole simulation from the settings stored by run. It initialises VarManager and loads
   * the parameter tables. For each year and each selected variety it then sets up the pixels,
   * steps day by day, and branches once into prevision if a forecast is due. Finally it calls
   * computeOnFiles and notifies the listeners.
   */
  public void spatialSimulation() {
    VarManager vm = VarManager.getInstance();
    
    this.printOut2("running...");
    // init runs before the parameters are loaded and the loops start, so every VarManager field
    // set in run must already be in place.
    vm.init();

    KeyMap<String, ParamITK> paramITKS = new KeyMap<String,ParamITK>();
    KeyMap<String, ParamVariete> paramVarietes = new KeyMap<String,ParamVariete>();
    KeyMap<Short, ParamTypeSol> paramTypesSol = new KeyMap<Short,ParamTypeSol>();
    // The three maps are filled in place. Varieties and ITKs are keyed by the first column of
    // their tables, and soils by that column parsed as a Short.
    this.initParameters(paramITKS, paramVarietes, paramTypesSol);
    
    System.out.println("connect country");
    System.out.println(vm.pList.size());
    
    
    /*
     * DEBUT SIMULATION
     */    
    System.out.println("DEBUT SIMULATION");
    int beginYear = vm.simDateDebut.getYear();
    int endYear = vm.simDateFin.getYear();
    // yearRange is the difference of the two years, so the loop runs yearRange + 1 times; with
    // 2015 to 2015 it is 0 and one year is simulated.
    int yearRange = endYear - beginYear;
    KeyMap<Integer, Double> co2map = new KeyMap<Integer, Double>();
    float varCO2 = 0;
    String f = "";
    // The CO2 table is read once, before the loop. It must hold every simulated year, because each
    // year's value is unboxed directly with floatValue.
    if(vm.co2) {
      this.readCo2(co2map);
    }
    for(int iteration=0;iteration<(yearRange+1);iteration++) { //iteration by year
      System.out.println("iteration");
      
      int currentYear = beginYear + iteration;
      
      if(vm.co2) {
        vm.varCO2 = co2map.get(currentYear).floatValue();
      }

      // A key passes when some variety, some cycle and some intensification string all occur in
      // it, in any order. test stays true once any combination matches, and f keeps the last
      // intensification string that matched.
      for(String name : paramVarietes.keySet()) { //selection variety
        boolean test = false;
        for(String var : vm.getVarieties()) {
          if(name.contains(var)) {
            for(String cyc : vm.getCycles()) {
              if(name.contains(cyc)) {
                for(String fert : vm.getIntensification()) {
                  if(name.contains(fert)) {
                    test = true; 
                    f = fert;
                  }
                }
              }
            }
          }
        }
        String varName = "";
        if(test) {
          varName = name;
          // The cycle length defaults to 120 and becomes 90 when the key contains the characters
          // 90 anywhere. The value is passed to every update call for this variety.
          int cycle = 120;
          if(name.contains("90")) {
            cycle = 90;
          }

          
          // The parameters come from the matched key. The ITK is whichever key the ITK map's key
          // set yields first, so with several ITK rows the choice follows that map's iteration
          // order.
          ParamVariete paramVariete =  paramVarietes.get(varName);
          ParamITK paramITK = paramITKS.get(paramITKS.keySet().toArray()[0]);
          
          DateTime date;
          // prevTest turns true on the forecast start day. prevdone then makes sure the forecast
          // branch runs only once and that no further ordinary days are simulated for this variety
          // and year.
          boolean prevdone = false;
          boolean prevTest = false;
          // Day and month are zero-padded to fit the dd/MM/yyyy pattern used below. For example,
          // 1 January becomes "01" and "01".
          String dayOfMonth = Integer.valueOf(vm.simDateDebut.getDayOfMonth()).toString();
          if(vm.simDateDebut.getDayOfMonth()<10){
              dayOfMonth = new StringBuilder().append("0").append(Integer.valueOf(vm.simDateDebut.getDayOfMonth())).toString();
            }
            String monthOfYear = Integer.valueOf(vm.simDateDebut.getMonth()).toString();
          if(vm.simDateDebut.getMonth()<10){
              monthOfYear = new StringBuilder().append("0").append(Integer.valueOf(vm.simDateDebut.getMonth())).toString();
            }
          this.printOut2(name + " " + currentYear);

          String outputEnding = "";
          // The first day of each year pass keeps simDateDebut's day and month but uses
          // currentYear; for example, 01/01 with 2016 gives 1 January 2016.
          date = DateTime.fromString("dd/MM/yyyy",dayOfMonth + "/" + monthOfYear + "/" + currentYear);
          
          // Pixel parameters are set once per variety and year, before the first daily update,
          // from the soil map, the variety, the ITK and the start date.
          vm.initParamPixel(paramTypesSol, paramVariete, paramITK, date);
            
            
          // j is the day of year passed to the updates. It starts from simDateDebut's day of year
          // and is incremented together with date, so the two stay in step within a year pass.
          short j = ((Integer)vm.simDateDebut.getDayOfYear()).shortValue();
            
          // tDate is simDateFin moved into the current year plus one day, so the isBefore test
          // includes the end date. With simDateFin 31 December 2015 and currentYear 2015 the shift
          // is 0, and the loop stops after 31 December. With simDateFin in 2017 and currentYear
          // 2016, it moves back one year.
          DateTime tDate = vm.simDateFin.addYears(-(vm.simDateFin.getYear() - date.getYear()));
          tDate = tDate.addDays(1);
          
          while(date.isBefore(tDate)) { //day by day
            int dom = date.getDayOfMonth();
            
            // Each day's export name holds the variety key and the date formatted by TD with
            // underscores, and ends in .tif.
            outputEnding = name + "_" + TD.dateTimeToStringYYMMDD(date,"_") + ".tif";
            if(vm.prevision) {
              // j is compared as a short with the forecast start day of year. The check comes
              // before the day is simulated, so that day still gets its ordinary update and
              // exports before the forecast begins.
              if (j==((Integer)vm.datePrevDebut.getDayOfYear()).shortValue()){
                prevTest=true;
              }
            }
            // Once the forecast has run this block is skipped, and date has also been moved to
            // tDate, so the loop ends.
            if(!prevdone) {
              if(vm.daily) {
                vm.updateClimateandRainFall(j, cycle, paramTypesSol, paramVariete, paramITK, date);
              }else {
                // In non-daily mode the climate rasters are reloaded only on the first day of each
                // ten-day period (1, 11, 21) and on the first simulated day. On the other days only
                // rainfall is read, and the climate values from the period start are reused.
                if((dom != 1) && (dom != 11) && (dom != 21) && j != vm.simDateDebut.getDayOfYear()) {
                  vm.updateRainFall(j, cycle, paramTypesSol, paramVariete, paramITK, date);
                }else {
                  vm.updateClimateandRainFall(j, cycle, paramTypesSol, paramVariete, paramITK, date);
                }
              }
              // Exports follow the update for the same day, and daily exports are written every
              // day. The last argument is true here and false in prevision.
              vm.export(vm.getDailyExport(),outputEnding,name,true);
              // On the 1st both the monthly block and the ten-day block fire; on the 11th and 21st
              // only the ten-day block does.
              if(date.getDayOfMonth()==1) {
                vm.export(vm.getMonthlyExport(),outputEnding,name,true);
              }
              if(dom == 1 || dom == 11 || dom == 21 ) {
                vm.export(vm.getTenDailyExport(),outputEnding,name,true);
              }
              // Annual exports fire on the day matching simDateFin's month and day, which is the
              // last day of the while loop, for example 31 December.
              if(date.getMonth()==vm.simDateFin.getMonth() && date.getDayOfMonth() ==vm.simDateFin.getDayOfMonth() ) {
                vm.export(vm.getAnnualExport(),outputEnding,name,true);
              }
              this.printOut(date.toString());
              // j and date advance together, and only when a day was actually simulated.
              j++;
              
              date = date.addDays(1);
              
                  
            }
            // The forecast runs right after the start day's own step. Forecast outputs are
            // exported and prevision replays each forecast year. date is then set to tDate so
            // isBefore fails and this variety's year pass ends.
            if(prevTest && !prevdone) {
              vm.exportAllForecast();
              this.prevision(vm, paramTypesSol, paramVariete, paramITK, name, cycle);
              prevdone = true;
              date = tDate.addDays(0);
            }
          }
        }
      }
    }
    
    // Runs once after every year and variety is done, then sends the Finish event to the
    // listeners.
    vm.computeOnFiles();
    this.printOutFinish();

    System.out.println("done");

    
  }
  
  
  /**
   * Replays the season from datePrevDebut to simDateFin for each year from beginYearForecast to
   * endYearForecast inclusive; years 2012 to 2014 give three passes. Each day runs the forecast
   * variants of the VarManager updates and writes exports with false as the last argument and with
   * names starting with forecast_.
   */
  public void prevision(VarManager vm, KeyMap<Short, ParamTypeSol> paramTypesSol, ParamVariete paramVariete, ParamITK paramITK, String name, int cycle) {
    System.out.println("PREVISION");
    int beginYear = vm.beginYearForecast;
    int endYear = vm.endYearForecast;
    int yearRange = endYear - beginYear;
    for(int year=beginYear;year<(endYear+1);year++) {
      int currentYear = year;
      this.printOut2("forecast " + currentYear);
      
      // readAllForecast is called once per forecast year, before that year's first day is updated.
      vm.readAllForecast();
      // Both bounds are days of year and the loop includes end. With 10 August 2014 (day 222) and
      // 31 December 2015 (day 365) it runs 144 days.
      short start = ((Integer)vm.datePrevDebut.getDayOfYear()).shortValue();
      short end = ((Integer)vm.simDateFin.getDayOfYear()).shortValue();
      String dayOfMonth = Integer.valueOf(vm.datePrevDebut.getDayOfMonth()).toString();
      if(vm.datePrevDebut.getDayOfMonth()<10){
          dayOfMonth = new StringBuilder().append("0").append(Integer.valueOf(vm.datePrevDebut.getDayOfMonth())).toString();
        }
        String monthOfYear = Integer.valueOf(vm.datePrevDebut.getMonth()).toString();
      if(vm.datePrevDebut.getMonth()<10){
          monthOfYear = new StringBuilder().append("0").append(Integer.valueOf(vm.datePrevDebut.getMonth())).toString();
        }
      // The day counter j and this date advance together from datePrevDebut's day and month in the
      // forecast year, for example 10/08/2012.
      DateTime date = DateTime.fromString("dd/MM/yyyy",dayOfMonth + "/" + monthOfYear + "/" + currentYear);
      for(short j=start;j<(end+1);j++) {
        System.out.println(date);
        
        int dom = date.getDayOfMonth();
        String outputEnding = "forecast_" + name + "_" + TD.dateTimeToStringYYMMDD(date,"_") + ".tif";
        if(vm.daily) {
          vm.updateClimateandRainFallPrev(j, cycle, paramTypesSol, paramVariete, paramITK, date);
        }else {
          // Unlike the ordinary loop, there is no first-day exception here. If datePrevDebut is
          // not the 1st, 11th or 21st, the first forecast days read rainfall only until the next
          // period start. With 10 August that is one day, since 11 August reloads climate.
          if((dom != 1) && (dom != 11) && (dom != 21)) {
            vm.updateRainFallPrev(j, cycle, paramTypesSol, paramVariete, paramITK, date);
          }else {
            vm.updateClimateandRainFallPrev(j, cycle, paramTypesSol, paramVariete, paramITK, date);
          }
        }

        // Same export rules as in spatialSimulation, except for the annual export, which is
        // written once after the day loop.
        vm.export(vm.getDailyExport(),outputEnding,name,false);
        if(date.getDayOfMonth()==1) {
          vm.export(vm.getMonthlyExport(),outputEnding,name,false);
        }
        if(dom == 1 || dom == 11 || dom == 21 ) {
          vm.export(vm.getTenDailyExport(),outputEnding,name,false);
        }
        if(date.getMonth()==vm.simDateFin.getMonth() ) {
          boolean testTmp = date.getDayOfMonth() ==vm.simDateFin.getDayOfMonth();
        }
        this.printOut(date.toString());
      
        date = date.addDays(1);
        
      }
      // The annual name uses the date after the last simulated day, because date was advanced at
      // the end of the final iteration; ending on 31 December 2012 puts 1 January 2013 in the
      // name.
      String outputEnding = "forecast_" + name + "_" + TD.dateTimeToStringYYMMDD(date,"_") + ".tif";
      vm.export(vm.getAnnualExport(),outputEnding,name,false);
 
      System.out.println("END PREVI 2");
    }
    
    System.out.println("END PREVI 3");

  }

  /**
   * Writes the listed attributes of the given crops in one call to a file under data/state,
   * relative to the working directory, in EPSG:4326. No extension is added, so fileName must carry
   * its own.
   */
  public void exportState(List<Crop> crops, String fileName) {
    RasterExport rasterExport = new RasterExport();
    rasterExport.export(crops, "data" + TD.sysSep+ "state" + TD.sysSep+ fileName, "EPSG:4326", (new String[] {
                    "rgcalc", 
                    "altitude", 
                    "rain", 
                    "etp", 
                    "tempMax", 
                    "tempMin", 
                    "soil", 
                    "deltaBiomasseAerienne", 
                    "assim", 
                    "assimPot", 
                    "biomasseaerienne", 
                    "biomassefeuilles", 
                    "biomasseracinaire", 
                    "biomassetiges", 
                    "biomassetotale", 
                    "biomasseTotaleStadeF", 
                    "biomTotStadeIP", 
                    "biomassevegetative", 
                    "conv", 
                    "daybiomleaf", 
                    "deltabiomassetotale", 
                    "drdtpot", 
                    "drespmaint", 
                    "lai", 
                    "manqueAssim", 
                    "parIntercetpe", 
                    "rdt", 
                    "rdtPot", 
                    "reallocation", 
                    "sla", 
                    "vrac", 
                    "biomMc", 
                    "cstr", 
                    "dr", 
                    "eaudispo", 
                    "evap", 
                    "evapPot", 
                    "feuillesUp", 
                    "fesw", 
                    "ftsw", 
                    "hum", 
                    "irrigTotDay", 
                    "kce", 
                    "kcp", 
                    "litfeuilles", 
                    "littiges", 
                    "ltr", 
                    "lr", 
                    "pfTranspi", 
                    "profRu", 
                    "ruProf", 
                    "ru", 
                    "ruRac", 
                    "ruSurf", 
                    "seuilruiss", 
                    "stockMc", 
                    "stockrac", 
                    "stocksurface", 
                    "stockTotal", 
                    "tr", 
                    "trPot", 
                    "tigeUp", 
                    "numphase", 
                    "sdj", 
                    "changePhase", 
                    "seuiltempphasesuivante", 
                    "phasephotoper", 
                    "sommeDegresJourPhasePrec", 
                    "nbjourCompte", 
                    "nbjStress", 
                    "semis", 
                    "ins", 
                    "nbSemis", 
                    "dateDebut", 
                    "dateFin", 
                    "dateSemis1", 
                    "dateSemis2", 
                    "dateSemis3", 
                    "tMoyMatu", 
                    "dateRecolte", 
                    "ruResSurf", 
                    "sommeIrrig", 
                    "mark"
                    }));
  }
  
  /**
   * Reads four CSV sources that share one layout. The first record holds column names, and each
   * later record holds a key in column 0 and numeric values in the following columns. Each row
   * becomes a map from column name to value, keyed by its first cell. The variety, ITK and soil
   * maps are then turned into ParamVariete, ParamITK and ParamTypeSol objects and put into the
   * caller's maps.
   */
  public void initParameters(final KeyMap<String, ParamITK> paramITKs, final KeyMap<String, ParamVariete> paramVarietes, final KeyMap<Short, ParamTypeSol> paramTypesSol) {
    CSVParamVariete plotParametreVariete = new CSVParamVariete();
    List<String> paramList = new List<String>();
    int index = 0;
    // IntegerRange includes both bounds, so 93 reads the 94 header cells in columns 0 to 93. The
    // soil, ITK and base tables use 18, 34 and 6 the same way.
    int nbrParam = 93;
    KeyMap<String, KeyMap<String, Double>> varietes = new KeyMap<String,KeyMap<String,Double>>();
    for (InputDataRecord varRecord : plotParametreVariete) {
      // Record 0 is only the header; every later record is a data row keyed by its first cell.
      if ((index == 0)) {
        IntegerRange upTo = new IntegerRange(0, nbrParam);
        for (Integer i : upTo) {
          paramList.add(varRecord.readString((i).intValue()));
        }
      }
      if ((index> 0)) {
        KeyMap<String, Double> keyParamVar = new KeyMap<String,Double>();
        int size = paramList.size();
        int lastIndex = (size - 1);
        // Variety values start at column 2, so column 1 is kept only as a header name. With 94
        // header names the loop covers columns 2 to 93, and the bound comes from the header size,
        // not from the row length.
        IntegerRange upTo2 = new IntegerRange(2, lastIndex);  
        for (Integer s : upTo2) {
          keyParamVar.put(paramList.get((s).intValue()), varRecord.readDouble((s).intValue()));
        }
        varietes.put(varRecord.readString(0), keyParamVar);
      }
      index++;
    }
    
    CSVParamSol plotParametreSol = new CSVParamSol();
    List<String> paramSolList = new List<String>();
    int indexSol = 0;
    int nbrParamSol = 18;
    KeyMap<String, KeyMap<String, Double>> sols = new KeyMap<String,KeyMap<String,Double>>();
    for (InputDataRecord solRecord : plotParametreSol) {
      if ((indexSol == 0)) {
        IntegerRange upTo = new IntegerRange(0, nbrParamSol);
        for (Integer i : upTo) {
          paramSolList.add(solRecord.readString((i).intValue()));
        }
      }
      if ((indexSol> 0)) {
        KeyMap<String, Double> keyParamSol = new KeyMap<String,Double>();
        int size = paramSolList.size();
        int lastIndex = (size - 1);
        // The soil, ITK and base tables read values from column 1 up to the last header column.
        IntegerRange upTo2 = new IntegerRange(1, lastIndex);
        for (Integer s : upTo2) {
          keyParamSol.put(paramSolList.get((s).intValue()), solRecord.readDouble((s).intValue()));
        }
        sols.put(solRecord.readString(0), keyParamSol);
      }
      indexSol++;
    }
    

    CSVParamItk plotParametreItk = new CSVParamItk();
    List<String> paramItkList = new List<String>();
    int indexItk = 0;
    int nbrParamItk = 34;
    KeyMap<String, KeyMap<String, Double>> itks = new KeyMap<String,KeyMap<String,Double>>();
    for (InputDataRecord itkRecord : plotParametreItk) {
      if ((indexItk == 0)) {
        IntegerRange upTo = new IntegerRange(0, nbrParamItk);
        for (Integer i : upTo) {
          paramItkList.add(itkRecord.readString((i).intValue()));
        }
      }
      if ((indexItk> 0)) {
        KeyMap<String, Double> keyParamItk = new KeyMap<String,Double>();
        int size = paramItkList.size();
        int lastIndex = (size - 1);
        IntegerRange upTo2 = new IntegerRange(1, lastIndex);
        for (Integer s : upTo2) {
          keyParamItk.put(paramItkList.get((s).intValue()), itkRecord.readDouble((s).intValue()));
        }
        itks.put(itkRecord.readString(0), keyParamItk);
      }
      indexItk++;
    }
    
    KeyMap<String, KeyMap<String, Double>> baseItks = new KeyMap<String,KeyMap<String,Double>>();
    List<String> paramBaseList = new List<String>();
    
    CsvBaseItk baseCsv = new CsvBaseItk();
    int indexBase = 0;
    int nbrParamBase = 6;
    
    for (InputDataRecord baseRecord : baseCsv) {
      if ((indexBase == 0)) {
        IntegerRange upTo = new IntegerRange(0, nbrParamBase);        
        for (Integer i : upTo) {
          paramBaseList.add(baseRecord.readString((i).intValue()));
        }
      }
      if ((indexBase> 0)) {
        KeyMap<String, Double> keyParamBase = new KeyMap<String,Double>();
        int size = paramBaseList.size();
        int lastIndex = (size - 1);
        IntegerRange upTo2 = new IntegerRange(1, lastIndex);
        for (Integer s : upTo2) {
          keyParamBase.put(paramBaseList.get((s).intValue()), baseRecord.readDouble((s).intValue()));
        }
        baseItks.put(baseRecord.readString(0), keyParamBase);
      }
      indexBase++;
    }
        
    // Each column named below must exist in the variety header, because its Double is unboxed with
    // floatValue right after the lookup. Columns not named here are loaded into the row map but
    // never copied.
    Set<String> varNames = varietes.keySet();
        
    for(String varName:varNames) {
      ParamVariete paramVariete = new ParamVariete();
      paramVariete.seuilCstrMortality = varietes.get(varName).get("SeuilCstrMortality").floatValue();
      paramVariete.tOpt2 = varietes.get(varName).get("TOpt2").floatValue();
      paramVariete.tOpt1 = varietes.get(varName).get("TOpt1").floatValue();
      paramVariete.tBase = varietes.get(varName).get("TBase").floatValue();
      paramVariete.tLim = varietes.get(varName).get("TLim").floatValue();
      paramVariete.sDJLevee = varietes.get(varName).get("SDJLevee").floatValue();
      paramVariete.sDJBVP = varietes.get(varName).get("SDJBVP").floatValue();
      paramVariete.sDJRPR = varietes.get(varName).get("SDJRPR").floatValue();
      paramVariete.sDJMatu1 = varietes.get(varName).get("SDJMatu1").floatValue();
      paramVariete.sDJMatu2 = varietes.get(varName).get("SDJMatu2").floatValue();
      paramVariete.pPSens = varietes.get(varName).get("PPSens").floatValue();
      paramVariete.vRacLevee = varietes.get(varName).get("VRacLevee").floatValue();
      paramVariete.vRacBVP = varietes.get(varName).get("VRacBVP").floatValue();
      paramVariete.vRacPSP = varietes.get(varName).get("VRacPSP").floatValue();
      paramVariete.vRacRPR = varietes.get(varName).get("VRacRPR").floatValue();
      paramVariete.vRacMatu1 = varietes.get(varName).get("VRacMatu1").floatValue();
      paramVariete.vRacMatu2 = varietes.get(varName).get("VRacMatu2").floatValue();
      paramVariete.txAssimBVP = varietes.get(varName).get("TxAssimBVP").floatValue();
      paramVariete.txAssimMatu1 = varietes.get(varName).get("TxAssimMatu1").floatValue();
      paramVariete.txAssimMatu2 = varietes.get(varName).get("TxAssimMatu2").floatValue();
      paramVariete.txConversion = varietes.get(varName).get("TxConversion").floatValue();
      paramVariete.kdf = varietes.get(varName).get("Kdf").floatValue();
      paramVariete.tempMaint = varietes.get(varName).get("TempMaint").floatValue();
      paramVariete.txRespMaint = varietes.get(varName).get("TxRespMaint").floatValue();
      paramVariete.txResGrain = varietes.get(varName).get("TxResGrain").floatValue();
      paramVariete.poidsSecGrain = varietes.get(varName).get("PoidsSecGrain").floatValue();
      paramVariete.aeroTotPente = varietes.get(varName).get("AeroTotPente").floatValue();
      paramVariete.aeroTotBase = varietes.get(varName).get("AeroTotBase").floatValue();
      paramVariete.pcReallocFeuille = varietes.get(varName).get("PcReallocFeuille").floatValue();
      paramVariete.feuilAeroBase = varietes.get(varName).get("FeuilAeroBase").floatValue();
      paramVariete.feuilAeroPente = varietes.get(varName).get("FeuilAeroPente").floatValue();
      paramVariete.kRdtPotA = varietes.get(varName).get("KRdtPotA").floatValue();
      paramVariete.kRdtPotB = varietes.get(varName).get("KRdtPotB").floatValue();
      paramVariete.kRdtBiom = varietes.get(varName).get("KRdtBiom").floatValue();
      paramVariete.txRealloc = varietes.get(varName).get("TxRealloc").floatValue();
      paramVariete.slaMax = varietes.get(varName).get("SlaMax").floatValue();
      paramVariete.slaPente = varietes.get(varName).get("SlaPente").floatValue();
      paramVariete.slaMin = varietes.get(varName).get("SlaMin").floatValue();
      paramVariete.pFactor = varietes.get(varName).get("PFactor").floatValue();
      paramVariete.kcMax = varietes.get(varName).get("KcMax").floatValue();

      paramVarietes.put(varName,paramVariete);
    }
    
        
    Set<String> itkNames = itks.keySet();
        
    // Same rule for the ITK table: every name looked up here has to be a column of that table.
    for(String itkName:itkNames) {
      ParamITK paramITK = new ParamITK();
      paramITK.seuilEauSemis = itks.get(itkName).get("SeuilEauSemis").floatValue();
      paramITK.nbJTestSemis = itks.get(itkName).get("NbJTestSemis").floatValue();
      paramITK.densite = itks.get(itkName).get("Densite").floatValue();
      paramITK.irrigAuto = itks.get(itkName).get("IrrigAuto").floatValue();
      paramITK.irrigAutoTarget = itks.get(itkName).get("IrrigAutoTarget").floatValue();
      paramITK.maxIrrig = itks.get(itkName).get("MaxIrrig").floatValue();
      paramITK.precision = itks.get(itkName).get("Precision").floatValue();
      paramITK.humSatMc = itks.get(itkName).get("HumSatMc").floatValue();
      paramITK.surfMc = itks.get(itkName).get("SurfMc").floatValue();
      paramITK.profRacIni = itks.get(itkName).get("ProfRacIni").floatValue();
      paramITK.mulch = itks.get(itkName).get("Mulch").floatValue();
      paramITK.coefMc = itks.get(itkName).get("CoefMc").floatValue();
      paramITK.biomIniMc = itks.get(itkName).get("BiomIniMc").floatValue();
      paramITKs.put(itkName,paramITK);
    }
    
    Set<String> solNames = sols.keySet();
    
    for(String solName:solNames) {
      ParamTypeSol paramTypeSol = new ParamTypeSol();
      paramTypeSol.stockIniSurf = sols.get(solName).get("StockIniSurf").floatValue();
      paramTypeSol.epaisseurSurf = sols.get(solName).get("EpaisseurSurf").floatValue();
      paramTypeSol.ru = sols.get(solName).get("Ru").floatValue();
      paramTypeSol.stockIniProf = sols.get(solName).get("StockIniProf").floatValue();
      paramTypeSol.epaisseurProf = sols.get(solName).get("EpaisseurProf").floatValue();
      paramTypeSol.seuilRuiss = sols.get(solName).get("SeuilRuiss").floatValue();
      paramTypeSol.pourcRuiss = sols.get(solName).get("PourcRuiss").floatValue();
      // Soil keys are parsed with Short.valueOf, so the first cell of every soil row must be a
      // whole number in short range, such as 12; anything else throws NumberFormatException.
      paramTypesSol.put(Short.valueOf(solName),paramTypeSol);
    }
  }
  
  public void makeTMoyMatu(final List<Crop> crops, final RainCellRaster rainRaster, final ShpAfrica shpAfrica) {
  }
  
  /**
   * Each path entry is a list of attribute name, folder and file prefix. The file is folder,
   * slash, prefix, modif and .tif, so entries rdt, out and yield with modif _2015 give
   * out/yield_2015.tif, holding only that attribute.
   */
  public void dailyExport(final List<List<String>> paths, final RasterExport rExport, final List<Crop> crops, final String modif) {
    for(List<String> exp:paths) {
      String withModif = (((exp.get(1) + "/") + exp.get(2)) + modif);
      rExport.export(crops, (withModif + ".tif"), "EPSG:4326", (new String[] { (exp.get(0)) }));
    }
  }

  /**
   * Builds names exactly as dailyExport does, applied to whichever ten-day path list the caller
   * passes.
   */
  public void tenDailyExport(final List<List<String>> paths, final RasterExport rExport, final List<Crop> crops, final String modif) {
    for(List<String> exp:paths) {
      String withModif = (((exp.get(1) + "/") + exp.get(2)) + modif);
      rExport.export(crops, (withModif + ".tif"), "EPSG:4326", (new String[] { (exp.get(0)) }));
    }
  }
  
  /**
   * Same naming as dailyExport, for the monthly path list the caller passes.
   */
  public void monthlyExport(final List<List<String>> paths, final RasterExport rExport, final List<Crop> crops, final String modif) {
    for(List<String> exp:paths) {
      String withModif = (((exp.get(1) + "/") + exp.get(2)) + modif);
      rExport.export(crops, (withModif + ".tif"), "EPSG:4326", (new String[] { (exp.get(0)) }));
    }
  }

  /**
   * Same naming as dailyExport, for the annual path list the caller passes.
   */
  public void annualExport(final List<List<String>> paths, final RasterExport rExport, final List<Crop> crops, final String modif) {
    for(List<String> exp:paths) {
      String withModif = (((exp.get(1) + "/") + exp.get(2)) + modif);
      rExport.export(crops, (withModif + ".tif"), "EPSG:4326", (new String[] { (exp.get(0)) }));
    }
  }

  /**
   * Snaps the day to the start of its ten-day period: 1 to 10 give 01, 11 to 20 give 11, and 21
   * and later give 21, so day 15 becomes 11. The month string is used as given, so the caller must
   * zero-pad it.
   */
  public void setDate(final Integer day, final String month, final Integer year, final RainCellRaster rainRaster, final EtpRaster etpRaster, final RadRaster radRaster, final TempMinRaster tempMinRaster, final TempMaxRaster tempMaxRaster) {
    String sDay = "";
    if (((!day.equals(Integer.valueOf(1))) && (!day.equals(Integer.valueOf(11)))) && (!day.equals(Integer.valueOf(21)))) {
      if ((day).intValue()<11) {
        sDay = "01";
      } else {
        if ((day).intValue()<21) {
          sDay = "11";
        } else {
          sDay = "21";
        }
      }
    } else {
      if (day.equals(Integer.valueOf(1))) {
        sDay = "01";
      } else {
        sDay = day.toString();
      }
    }
    InputOutput.println(((((((sDay + " ") + month) + " ") + year).toString())));
    String sMonth = month;
    String tamSatName = (((((("rfe" + year) + "_") + sMonth) + "_") + sDay) + ".tif");
    String radName = "";
    String tempMinName = "";
    String tempMaxName = "";
    String etpName = "";
    // Years after 2012 use the ope prefix and earlier years use int. With year 2014, month 07 and
    // day 15, the rainfall name is rfe2014_07_11.tif and the radiation name is
    // ope_africa_rad_20140711.tif.
    if ((year).intValue()>2012) {
      radName = (((((("ope_africa_rad_" + year) + sMonth) + sDay) + ".tif")));
      tempMinName = (((((("ope_africa_tmin_" + year) + sMonth) + sDay) + ".tif")));
      tempMaxName = (((((("ope_africa_tmax_" + year) + sMonth) + sDay) + ".tif")));
      etpName = (((((("ope_africa_evpt_" + year) + sMonth) + sDay) + ".tif")));
    } else {
      radName = (((((("int_africa_rad_" + year) + sMonth) + sDay) + ".tif")));
      tempMinName = (((((("int_africa_tmin_" + year) + sMonth) + sDay) + ".tif")));
      tempMaxName = (((((("int_africa_tmax_" + year) + sMonth) + sDay) + ".tif")));
      etpName = (((((("int_africa_evpt_" + year) + sMonth) + sDay) + ".tif")));
    }
    rainRaster.setFileName(tamSatName);
    etpRaster.setFileName(etpName);
    radRaster.setFileName(radName);
    tempMinRaster.setFileName(tempMinName);
    tempMaxRaster.setFileName(tempMaxName);
  }
  
  /**
   * Same ten-day snapping and file names as setDate. It prints the radiation file name after
   * building it instead of printing the date before.
   */
  public void setCellDate(final Integer day, final String month, final Integer year, final RainCellRaster rainRaster, final EtpRaster etpRaster, final RadRaster radRaster, final TempMinRaster tempMinRaster, final TempMaxRaster tempMaxRaster) {
    String sDay = "";
    if (((!day.equals(Integer.valueOf(1))) && (!day.equals(Integer.valueOf(11)))) && (!day.equals(Integer.valueOf(21)))) {
      if ((day).intValue()<11) {
        sDay = "01";
      } else {
        if ((day).intValue()<21) {
          sDay = "11";
        } else {
          sDay = "21";
        }
      }
    } else {
      if (day.equals(Integer.valueOf(1))) {
        sDay = "01";
      } else {
        sDay = day.toString();
      }
    }
    String sMonth = month;
    String tamSatName = (((((("rfe" + year) + "_") + sMonth) + "_") + sDay) + ".tif");
    String radName = "";
    String tempMinName = "";
    String tempMaxName = "";
    String etpName = "";
    if ((year).intValue()>2012) {
      radName = (((((("ope_africa_rad_" + year) + sMonth) + sDay) + ".tif")));
      tempMinName = (((((("ope_africa_tmin_" + year) + sMonth) + sDay) + ".tif")));
      tempMaxName = (((((("ope_africa_tmax_" + year) + sMonth) + sDay) + ".tif")));
      etpName = (((((("ope_africa_evpt_" + year) + sMonth) + sDay) + ".tif")));
    } else {
      radName = (((((("int_africa_rad_" + year) + sMonth) + sDay) + ".tif")));
      tempMinName = (((((("int_africa_tmin_" + year) + sMonth) + sDay) + ".tif")));
      tempMaxName = (((((("int_africa_tmax_" + year) + sMonth) + sDay) + ".tif")));
      etpName = (((((("int_africa_evpt_" + year) + sMonth) + sDay) + ".tif")));
    }
    InputOutput.println((("set date " + radName)));
    rainRaster.setFileName(tamSatName);
    etpRaster.setFileName(etpName);
    radRaster.setFileName(radName);
    tempMinRaster.setFileName(tempMinName);
    tempMaxRaster.setFileName(tempMaxName);
  }
  
  /**
   * Takes day and month verbatim with no ten-day snapping, then applies the same naming and 2012
   * year split as setDate.
   */
  public void setModelDate(final String model, final String scenar, final String day, final String month, final Integer year, final RainCellRaster rainRaster, final EtpRaster etpRaster, final RadRaster radRaster, final TempMinRaster tempMinRaster, final TempMaxRaster tempMaxRaster) {
    String sDay = day;
    String sMonth = month;
    String tamSatName = (((((("rfe" + year) + "_") + sMonth) + "_") + sDay) + ".tif");
    String radName = "";
    String tempMinName = "";
    String tempMaxName = "";
    String etpName = "";
    if ((year).intValue()>2012) {
      radName = (((((("ope_africa_rad_" + year) + sMonth) + sDay) + ".tif")));
      tempMinName = (((((("ope_africa_tmin_" + year) + sMonth) + sDay) + ".tif")));
      tempMaxName = (((((("ope_africa_tmax_" + year) + sMonth) + sDay) + ".tif")));
      etpName = (((((("ope_africa_evpt_" + year) + sMonth) + sDay) + ".tif")));
    } else {
      radName = (((((("int_africa_rad_" + year) + sMonth) + sDay) + ".tif")));
      tempMinName = (((((("int_africa_tmin_" + year) + sMonth) + sDay) + ".tif")));
      tempMaxName = (((((("int_africa_tmax_" + year) + sMonth) + sDay) + ".tif")));
      etpName = (((((("int_africa_evpt_" + year) + sMonth) + sDay) + ".tif")));
    }
    rainRaster.setFileName(tamSatName);
    etpRaster.setFileName(etpName);
    radRaster.setFileName(radName);
    tempMinRaster.setFileName(tempMinName);
    tempMaxRaster.setFileName(tempMaxName);
  }
  
  /**
   * Messages go to every registered SimulationListener in turn. Finish is sent without a newline;
   * printOut2 and printOutDone add a prefix and a newline, and printOut adds only a newline.
   */
  public void printOutFinish() {
    for(final SimulationListener sl:this.simlisteners) {
        sl.consoleEvent("Finish");
      }
  }
  
  public void printOut2(final String msg) {
    final String val = ("cccc" + msg);
    for(final SimulationListener sl:this.simlisteners) {
        sl.consoleEvent((val + "\n"));
      }
  }
  
  public void printOutDone() {
    final String val = "dddd";
    for(final SimulationListener sl:this.simlisteners) {
        sl.consoleEvent((val + "\n"));
      }
  }
  
  public void printOut(final String msg) {
    for(final SimulationListener sl:this.simlisteners) {
      sl.consoleEvent((msg + "\n"));
      }
    
  }

  /**
   * Each CSV record adds one entry, with the integer in column 0 as key and the double in column 1
   * as value. spatialSimulation looks up each simulated year in this map, so column 0 must hold
   * years.
   */
  public void readCo2(final KeyMap<Integer, Double> co2Map) {
    Co2Csv csv = new Co2Csv();
    for(InputDataRecord line:csv) {
      co2Map.put(csv.readInteger(0),csv.readDouble(1));
    }
    
  }
  
  /**
   * Writes the stored per-coordinate series of each parcel to tab-separated text files under
   * outputSarrah. There are six summary files shared by all parcels and four daily files per
   * coordinate, each starting with a format line and a header. Every summary file name ends with
   * extName, a code built from the rainfall and climate type strings.
   */
  public void exportToSarraH(final List<Parcelle> pList, final String ssDay, final String ssMonth, final Integer year, final String variete, final String typePluie, final String typeClimat, final Double varDateSemis) {
    String extName = "";
    // Every header and row is a separate printToFile call on the same name, so the folder is
    // removed first to start from empty files.
    Miscutils.removeDir("outputSarrah");
    
    // The rainfall type sets the first letter and the climate type appends one, using exact string
    // comparison. A rainfall type giving T and a climate type giving C make extName TC, and
    // unknown types add nothing.
    boolean isTamsat = typePluie.equals("Tamsat");
    if(isTamsat) {
      extName = "T";
    }
    boolean isImerg = typePluie.equals("IMERG");
    if(isImerg) {
      extName = "I"; 
    }
    boolean isEwembiRain = typePluie.equals("EWEMBI");
    if(isEwembiRain) {
      extName = "B"; 
    }   
    boolean isEwembiClimat = typeClimat.equals("EWEMBI");
    if(isEwembiClimat) {
      extName = extName + "B"; 
    }
    boolean isEcmwf = typeClimat.equals("ECMWF");
    if(isEcmwf) {
      extName = extName + "C"; 
    }
    
    String indexCoord = "";
    int indexPays = 0;
    
    TextFileWriter.printToFile(("outputSarrah/Station_" + extName + ".txt"),"#separateur|\t;date_format|dd/MM/yyyy;heure_format|hh:mm:ss;float_separateur|.;");
    TextFileWriter.printToFile(("outputSarrah/Station_" + extName + ".txt"),"CodePays"+"\t"+"Code"+"\t"+"Nom"+"\t"+"Latitude"+"\t"+"Longitude"+"\t"+"Altitude"+"\t"+"CodeTypeStation");
    
    TextFileWriter.printToFile(("outputSarrah/Site_" + extName + ".txt"),"#separateur|\t;date_format|dd/MM/yyyy;heure_format|hh:mm:ss;float_separateur|.;");
    TextFileWriter.printToFile(("outputSarrah/Site_" + extName + ".txt"),"Id"+"\t"+"CodeStationPluie"+"\t"+"CodeStationMeteo"+"\t"+"KPar"+"\t"+"TMoyJuillet"+"\t"+"JourFinSaison");
    
    TextFileWriter.printToFile(("outputSarrah/Parcelle_" + extName + ".txt"),"#separateur|\t;date_format|dd/MM/yyyy;heure_format|hh:mm:ss;float_separateur|.;");
    TextFileWriter.printToFile(("outputSarrah/Parcelle_" + extName + ".txt"),"Id"+"\t"+"Nom"+"\t"+"StockIniSurf"+"\t"+"StockIniProf"+"\t"+"EpaisseurSurf"+"\t"+"EpaisseurProf"+"\t"+"IdTypeSol"+"\t"+"TankMinIrrig"+"\t"+"TankMaxIrrig"+"\t"+"TankCapacity"+"\t"+"VolRelMacropores"+"\t"+"Edit");
    
    TextFileWriter.printToFile(("outputSarrah/TypeRUetSol_" + extName + ".txt"),"#separateur|\t;date_format|dd/MM/yyyy;heure_format|hh:mm:ss;float_separateur|.;");
    TextFileWriter.printToFile(("outputSarrah/TypeRUetSol_" + extName + ".txt"),"Id"+"\t"+"RUSurf"+"\t"+"RuProf"+"\t"+"TypeRU");
    
    TextFileWriter.printToFile(("outputSarrah/ItineraireTechnique_" + extName + ".txt"),"#separateur|\t;date_format|dd/MM/yyyy;heure_format|hh:mm:ss;float_separateur|.;");
    TextFileWriter.printToFile(("outputSarrah/ItineraireTechnique_" + extName + ".txt"),"Id"+"\t"+"DateSemis"+"\t"+"ProfRacIni"+"\t"+"Densite"+"\t"+"Mulch"+"\t"+"IdIrrigation"+"\t"+"SeuilEauSemis"+"\t"+"NbJTestSemis"+"\t"+"IdGestionEau"+"\t"+"Edit"+"\t"+"IrrigAuto"+"\t"+"IrrigAutoTarget"+"\t"+"MaxIrrig"+"\t"+"Precision"+"\t"+"BiomIniMc"+"\t"+"HumSatMc"+"\t"+"SurfMc"+"\t"+"CoefMc"+"\t"+"DisMc"+"\t"+"TxRecolte"+"\t"+"TxaTerre"+"\t"+"NbUBT"+"\t"+"KNUp"+"\t"+"KNLit"+"\t"+"KT"+"\t"+"KI");
    
    TextFileWriter.printToFile(("outputSarrah/Simule_" + extName + ".txt"),"#separateur|\t;date_format|dd/MM/yyyy;heure_format|hh:mm:ss;float_separateur|.;");
    TextFileWriter.printToFile(("outputSarrah/Simule_" + extName + ".txt"),"Id"+"\t"+"IdDossier"+"\t"+"IdModele"+"\t"+"IdSite"+"\t"+"IdParcelle"+"\t"+"IdVariete"+"\t"+"IdItineraireTechnique"+"\t"+"IdDObsParcelle"+"\t"+"Debutsimul"+"\t"+"FinSimul"+"\t"+"AnDebutSimul"+"\t"+"AnFinSimul"+"\t"+"NbAnSim"+"\t"+"DescriptionForcage"+"\t"+"IdNextSimule"+"\t"+"IdEtp"+"\t"+"Edit");
    
    List<String> dateList = new List<String>(); 

    
    
    // indexPays counts parcels, not coordinates: all coordinates of one parcel share mot and are
    // told apart by indexCoord.
    for(Parcelle pays:pList) {
      Set<LatLong> latLongs = pays.getMeteoValues().keySet();
      for(LatLong ll:latLongs) {
        // indexCoord is getX2 followed directly by getY2, with no separator between them.
        indexCoord = "" + ll.getX2() + ll.getY2();
        String mot = "";
        // Indexes below 10 get the letter O after extName: with TC, parcel 3 gives TCO3 and parcel
        // 12 gives TC12.
        if(indexPays < 10) {
          mot = extName + "O" + indexPays;
        }else {
          mot = extName + indexPays;
        }
        
        TextFileWriter.printToFile(("outputSarrah/Station_" + extName + ".txt"),(
            "MozSat"+"\t"+mot+indexCoord+"\t"+mot+indexCoord+"\t"+ll.getY()+"\t"+ll.getX()+"\t"+0+"\t"+1));
        
        // Only the first value of the tMoyMatu and dateFin series is used for the site row.
        Double tMoyMatu = pays.getMeteoValues().get(ll).get("tMoyMatu").get(0);
        TextFileWriter.printToFile(("outputSarrah/Site_" + extName + ".txt"),(
            "MozSat"+mot+indexCoord+"\t"+mot+indexCoord+"\t"+mot+indexCoord+"\t"+0.5+"\t"+tMoyMatu+"\t"+pays.getMeteoValues().get(ll).get("dateFin").get(0).intValue()));
        
        TextFileWriter.printToFile(("outputSarrah/Parcelle_" + extName + ".txt"),(
          "MozSat"+pays.getMeteoValues().get(ll).get("soil").get(0).intValue()+"\t"+"MozSat_"+pays.getMeteoValues().get(ll).get("soil").get(0).intValue()+"\t"+"0"+"\t"+"0"+"\t"+"200"+"\t"+"1600"+"\t"+
          "HSWD_"+pays.getMeteoValues().get(ll).get("soil").get(0).intValue()+"\t"+"\t"+""+"\t"+""+"\t"+"\t"+"-1"));
        
        TextFileWriter.printToFile(("outputSarrah/TypeRUetSol_" + extName + ".txt"),(
          "MozSat"+mot+indexCoord+"\t"+pays.getMeteoValues().get(ll).get("ruResSurf").get(0).intValue()+"\t"+pays.getMeteoValues().get(ll).get("ruProf").get(0).intValue()+"\t"+"MozSat_"+pays.getMeteoValues().get(ll).get("soil").get(0).intValue()));
        
        
        // date1 starts from ssDay/ssMonth/year, and addDays is given the first dateDebut value
        // plus varDateSemis, for example 150 + 20 = 170. The formatted date takes its day and
        // month from date1 and its year from the argument.
        Date date1 = Date.fromString("dd/MM/yyyy", ssDay+"/"+ssMonth+"/"+year);
        
        int dateDebutInt = pays.getMeteoValues().get(ll).get("dateDebut").get(0).intValue();
        int varDateSemisInt = varDateSemis.intValue();
        int days = dateDebutInt + varDateSemisInt;
        date1.addDays(days);
        
        
        
        
        int day = date1.getDayOfMonth();
        String sday = "" + day;
        if(day<10) {
          sday = "0" + day;
        }
        int month = date1.getMonth();
        String sMonth = month + "";
        if(month<10) {
          sMonth = "0" + month;
        }
        // Day and month are zero-padded. sDate uses slashes, and sDateIndex uses underscores for
        // the ITK id in the Simule row.
        String sDate = sday+"/"+sMonth+"/"+year;  
        String sDateIndex = sday+"_"+sMonth+"_"+year;  
        
        
        
        // The simulation row always spans 01/01 to 15/12 of the given year and declares one
        // simulated year.
        TextFileWriter.printToFile(("outputSarrah/Simule_" + extName + ".txt"),(
            "MozSat"+mot+indexCoord+"\t"+"MozSat_"+extName+"\t"+"SarrahV34"+"\t"+"MozSat"+mot+indexCoord+"\t"+
            "MozSat_"+pays.getMeteoValues().get(ll).get("soil").get(0).intValue()+"\t"+variete+"\t"+"MozSat_"+sDateIndex+"\t"+"\t"+"01/01/"+year+"\t"+
            "15/12/"+year+"\t"+year+"\t"+year+"\t"+"1"+"\t"+"\t"+"\t"+"ETpImp"+"\t"+
            "-1"));
        
        boolean known = dateList.contains(sDate);
        boolean notKnown = !known;
        dateList.add(sDate);
        
        // The four daily files are named by year, mot and indexCoord, so each coordinate of each
        // parcel gets its own set.
        TextFileWriter.printToFile(("outputSarrah/Pluviometrie_MozSat"+year+mot+indexCoord+".txt"),"#separateur|\t;date_format|dd/MM/yyyy;heure_format|hh:mm:ss;float_separateur|.;");
        TextFileWriter.printToFile(("outputSarrah/Pluviometrie_MozSat"+year+mot+indexCoord+".txt"),"CodeStation"+"\t"+"Jour"+"\t"+"Pluie");

        TextFileWriter.printToFile(("outputSarrah/Meteorologie_MozSat"+year+mot+indexCoord+".txt"),"#separateur|\t;date_format|dd/MM/yyyy;heure_format|hh:mm:ss;float_separateur|.;");
        TextFileWriter.printToFile(("outputSarrah/Meteorologie_MozSat"+year+mot+indexCoord+".txt"),"CodeStation" + "\t" + "Jour" + "\t" + "TMax" + "\t" + "TMin" + "\t" + "Rg");

        TextFileWriter.printToFile(("outputSarrah/PersonalData_MozSat"+year+mot+indexCoord+".txt"),"#separateur|\t;date_format|dd/MM/yyyy;heure_format|hh:mm:ss;float_separateur|.;");
        TextFileWriter.printToFile(("outputSarrah/PersonalData_MozSat"+year+mot+indexCoord+".txt"),"CodeStation" + "\t" + "Jour" + "\t" + "ETPimp");
        
        TextFileWriter.printToFile(("outputSarrah/TestSortieJAOT"+year+mot+indexCoord+".txt"),"#separateur|\t;date_format|dd/MM/yyyy;heure_format|hh:mm:ss;float_separateur|.;");
        TextFileWriter.printToFile(("outputSarrah/TestSortieJAOT"+year+mot+indexCoord+".txt"),"CodeStation" + "\t" + "Jour" + "\t" + "pluie" + "\t" + "etp" + "\t" + "dateSemis1" + "\t" + "dateSemis2" +
          "\t" + "ruResSurf" + "\t" + "ruProf" + "\t" + "cstr" + "\t" + "hum" + "\t" + "stockrac" + "\t" + "stocksurface" +
          "\t" + "tr" + "\t" + "trPot" + "\t" + "evap" + "\t" + "evapPot" + "\t" + "fesw" + "\t" + "biomAero" + "\t" + "rdt" + "\t" + "stockTotal");

        date1 = Date.fromString("dd/MM/yyyy", ssDay+"/"+ssMonth+"/"+year);
        String ligne = "";
        // The number of days comes from the TMin series, and every other series read below must be
        // at least that long. The range includes both ends, covering indexes 0 to size minus 1.
        IntegerRange upTo = new IntegerRange(0, (pays.getMeteoValues().get(ll).get("TMin").size() - 1));
        
        for (Integer i : upTo) {
          date1 = Date.fromString("dd/MM/yyyy", "01/01/"+year);
          date1.addDays((i).intValue());
          
          ligne = mot + indexCoord + "\t" + date1.toString("dd/MM/yyyy") + "\t" + pays.getMeteoValues().get(ll).get("pluie").get(i);
          TextFileWriter.printToFile(("outputSarrah/Pluviometrie_MozSat"+year+mot+indexCoord+".txt"),ligne);
          
          ligne = mot + indexCoord + "\t" + date1.toString("dd/MM/yyyy") + "\t" + pays.getMeteoValues().get(ll).get("TMin").get(i) + "\t" + pays.getMeteoValues().get(ll).get("TMax").get(i) + "\t" + pays.getMeteoValues().get(ll).get("rad").get(i) + "\t";
          TextFileWriter.printToFile(("outputSarrah/Meteorologie_MozSat"+year+mot+indexCoord+".txt"),ligne);
          
          ligne = mot + indexCoord + "\t" + date1.toString("dd/MM/yyyy") + "\t" + pays.getMeteoValues().get(ll).get("etp").get(i);
          TextFileWriter.printToFile(("outputSarrah/PersonalData_MozSat"+year+mot+indexCoord+".txt"),ligne);
          InputOutput.<String>println(ligne);
          ligne = mot + indexCoord + "\t" + date1.toString("dd/MM/yyyy") + "\t" + pays.getMeteoValues().get(ll).get("pluie").get(i) + "\t" + pays.getMeteoValues().get(ll).get("etp").get(i) + "\t" +
            pays.getMeteoValues().get(ll).get("dateSemis1").get(i) + "\t" + pays.getMeteoValues().get(ll).get("dateSemis2").get(i) + "\t" +
            pays.getMeteoValues().get(ll).get("ruResSurf").get(i) + "\t" + pays.getMeteoValues().get(ll).get("ruProf").get(i) + "\t" +
            pays.getMeteoValues().get(ll).get("cstr").get(i) + "\t" + pays.getMeteoValues().get(ll).get("hum").get(i) + "\t" +
            pays.getMeteoValues().get(ll).get("stockrac").get(i) + "\t" + pays.getMeteoValues().get(ll).get("stocksurface").get(i) + "\t" +
            pays.getMeteoValues().get(ll).get("tr").get(i) + "\t" + pays.getMeteoValues().get(ll).get("trPot").get(i) + "\t" +
            pays.getMeteoValues().get(ll).get("evap").get(i) + "\t" + pays.getMeteoValues().get(ll).get("evapPot").get(i) + "\t" +
            pays.getMeteoValues().get(ll).get("fesw").get(i) + "\t" + pays.getMeteoValues().get(ll).get("biomasseaerienne").get(i) + "\t" +
            pays.getMeteoValues().get(ll).get("rdt").get(i) + "\t" + pays.getMeteoValues().get(ll).get("stockTotal").get(i) + "\t";
          
          TextFileWriter.printToFile(("outputSarrah/TestSortieJAOT"+year+mot+indexCoord+".txt"),ligne);

        }
      }
      
      indexPays++;
      
      // Once all its coordinates are written, the parcel's meteo map is cleared.
      pays.getMeteoValues().clear();
    }
      
  }
  
  /**
   * Adds the column-0 name of every record whose column 1 reads true. readBoolean's result is
   * unboxed in the test, so column 1 must be readable as a boolean on every row.
   */
  public void setCountry(final List<String> countriesName) {
    CsvCountry csv = new CsvCountry();
    for(InputDataRecord line:csv) {
      String name = line.readString(0);
      Boolean test = line.readBoolean(1);
      if(test){
        countriesName.add(name);
      }
    }
  
  }
  
  
  public void simulate(HashMap<String, Object> args) {}

}
