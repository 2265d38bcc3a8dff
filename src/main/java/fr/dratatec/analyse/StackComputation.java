/*
 * Turns daily output rasters into ten-day (decadal) median, mean and cumulative rasters. The keys
 * of the three maps given to the constructor select which variables get each statistic, and
 * addVariableName records the name part used in the daily file names. compute runs the median,
 * mean and stack passes in that order. Each pass walks every day of the simulation period and adds
 * each pixel's daily value to a GridAnalysis. On the last day of a decade it writes the per-pixel
 * statistic into one raster, exports it and clears the pixel lists.
 */
package fr.dratatec.analyse;

import fr.dratatec.core.RasterFileReader;
import fr.dratatec.core.RasterManager;
import fr.dratatec.core.TD;
import fr.dratatec.model.Pixel;
import fr.dratatec.model.VarManager;
import fr.ocelet.runtime.ocltypes.DateTime;

import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class StackComputation {
	private RasterManager rm = new RasterManager();
	/**
	 * Only the key sets of these maps are read; their values are not used here.
	 */
	private HashMap<String,String> stackVariables;	
	private HashMap<String,String> meanVariables;	
	private HashMap<String,String> medianVariables;
	
	/**
	 * Per-category name for each variable, filled by addVariableName and looked up when building
	 * file names.
	 */
	private HashMap<String,String> stackVarNames = new HashMap<String,String>();
	private HashMap<String,String> meanVarNames = new HashMap<String,String>();
	private HashMap<String,String> medianVarNames = new HashMap<String,String>();
	
	public StackComputation(HashMap<String,String> stackVariables,HashMap<String,String> meanVariables,HashMap<String,String> medianVariables){
		this.stackVariables = stackVariables;
		this.meanVariables = meanVariables;
		this.medianVariables = medianVariables;
	}
	/**
	 * A variable present in several categories gets the same name in each.
	 */
	public void addVariableName(String var, String name){
		if(this.stackVariables.keySet().contains(var)){
			this.stackVarNames.put(var, name);
		}
		if(this.meanVariables.keySet().contains(var)){
			this.meanVarNames.put(var, name);
		}
		if(this.medianVariables.keySet().contains(var)){
			this.medianVarNames.put(var, name);
		}
	}
	public void compute(){
		VarManager vm = VarManager.getInstance();
		computeDecadalMedian(vm);
		computeDecadalMean(vm);
		computeDecadalStack(vm);
	}
	public void computeDecadalMedian(VarManager vm){
		for(String var : this.medianVariables.keySet()){
			File newdir = new File (vm.outputDirectory+TD.sysSep+"median_"+var);
			 // mkdir creates only the last directory level, so vm.outputDirectory must already
			 // exist.
			 if (!newdir.exists()) newdir.mkdir();
			
			//charger toutes les stat pour tous les pixels pour la variable
			DateTime dtBegin = vm.simDateDebut.addDays(0);
			// Adding one day to the end date, together with isBefore, makes the loop include
			// simDateFin itself.
			DateTime dtEnd = vm.simDateFin.addDays(1);
			GridAnalysis ga = new GridAnalysis(vm.getRasterWidth(),vm.getRasterHeight());
			// One output raster is reused for every decade; an export pass rewrites every pixel
			// before it is saved.
			WritableRaster wr = RasterManager.createRasterFloat(1, vm.getRasterWidth(), vm.getRasterHeight());
			while(dtBegin.isBefore(dtEnd)){
				// If addVariableName was never called for var, the lookup yields null and Java
				// writes the text null into the name.
				String outputEnding = medianVarNames.get(var)+"_"+TD.dateTimeToStringYYMMDD(dtBegin, "_")+".tif";
				
				String path = vm.outputDirectory+TD.sysSep+var+TD.sysSep+vm.outputPrefix+var+"_s"+vm.varDateSemis+"_"+outputEnding;
				System.out.println(path);
				File file = new File(path);
				RasterFileReader rfr = new RasterFileReader();
				Raster read = rfr.readRaster(file);
				
				// a decade ends when the next day is the 1st, 11th or 21st of the month
				DateTime testDate = dtBegin.addDays(1);
				boolean export = false;
				// Days 1 to 10 close when the next day is the 11th, days 11 to 20 on the 21st, and
				// the rest of the month when the next day is the 1st, so the last decade has 8 to
				// 11 days. A period ending mid-decade leaves its last days unexported.
				if(testDate.getDayOfMonth()==11 || testDate.getDayOfMonth()==21||testDate.getDayOfMonth()==1){
					export = true;
				}
				for(int i=0;i<vm.getRasterWidth();i++){
					for(int j=0;j<vm.getRasterHeight();j++){
						float newValue = read.getSampleFloat(i, j, 0);
						// Every daily value is added before the export check, so the closing day
						// counts in its own decade.
						ga.addValue(i, j, newValue);
						if(export){
							ga.sort(i,j);
							// Position 50 picks index size/2: for a 10-day decade the sixth
							// smallest value, for an 11-day one the middle value.
							float value = ga.compute(i,j,50.0);
							wr.setSample(i, j, 0, value);
							// Clearing after each export lets the next decade start with an empty
							// list.
							ga.clearValue(i, j);
						}
					}
				}
				
				
				if(export){
					
					System.out.println("EXPORT FILE");
					//if at the end of the period
					String name = vm.outputDirectory+TD.sysSep+"median_"+var+TD.sysSep+"median_"+outputEnding;
					System.out.println(name);
					// The exported file carries the date of the decade's closing day, taken from
					// the same ending as the daily input name.
					RasterManager.export(wr, name, vm.env,vm.epsg);

				}
				dtBegin = dtBegin.addDays(1);
			}
			
			
		}

		
	}
		
	
	public void computeDecadalMean(VarManager vm){
		for(String var : this.meanVariables.keySet()){
			File newdir = new File (vm.outputDirectory+TD.sysSep+"mean_"+var);
			 if (!newdir.exists()) newdir.mkdir();
			
			//charger toutes les stat pour tous les pixels pour la variable
			DateTime dtBegin = vm.simDateDebut.addDays(0);
			DateTime dtEnd = vm.simDateFin.addDays(1);
			GridAnalysis ga = new GridAnalysis(vm.getRasterWidth(),vm.getRasterHeight());
			WritableRaster wr = RasterManager.createRasterFloat(1, vm.getRasterWidth(), vm.getRasterHeight());
			while(dtBegin.isBefore(dtEnd)){
				String outputEnding = meanVarNames.get(var)+"_"+TD.dateTimeToStringYYMMDD(dtBegin, "_")+".tif";
				
				String path = vm.outputDirectory+TD.sysSep+var+TD.sysSep+vm.outputPrefix+var+"_s"+vm.varDateSemis+"_"+outputEnding;
			 	System.out.println(path);
				File file = new File(path);
				RasterFileReader rfr = new RasterFileReader();
				Raster read = rfr.readRaster(file);
				
				// a decade ends when the next day is the 1st, 11th or 21st of the month
				DateTime testDate = dtBegin.addDays(1);
				boolean export = false;
				if(testDate.getDayOfMonth()==11 || testDate.getDayOfMonth()==21||testDate.getDayOfMonth()==1){
					export = true;
				}
				for(int i=0;i<vm.getRasterWidth();i++){
					for(int j=0;j<vm.getRasterHeight();j++){
						float newValue = read.getSampleFloat(i, j, 0);
						ga.addValue(i, j, newValue);
						if(export){
							ga.sort(i,j);
							// The mean divides the sum by the day count of the decade, e.g. ten
							// values summing to 50 give 5.
							float value = ga.computeMean(i,j);
							wr.setSample(i, j, 0, value);
							ga.clearValue(i, j);
						}
					}
				}
				
				
				if(export){
					
					System.out.println("EXPORT FILE");
					//if at the end of the period
					String name = vm.outputDirectory+TD.sysSep+"mean_"+var+TD.sysSep+"mean_"+outputEnding;
					System.out.println(name);
					RasterManager.export(wr, name, vm.env,vm.epsg);

				}
				dtBegin = dtBegin.addDays(1);
			}
			
			
		}

		
	}
	
	
	public void computeDecadalStack(VarManager vm){
		for(String var : this.stackVariables.keySet()){
			File newdir = new File (vm.outputDirectory+TD.sysSep+"cumul_"+var);
			 if (!newdir.exists()) newdir.mkdir();
			
			//charger toutes les stat pour tous les pixels pour la variable
			DateTime dtBegin = vm.simDateDebut.addDays(0);
			DateTime dtEnd = vm.simDateFin.addDays(1);
			GridAnalysis ga = new GridAnalysis(vm.getRasterWidth(),vm.getRasterHeight());
			WritableRaster wr = RasterManager.createRasterFloat(1, vm.getRasterWidth(), vm.getRasterHeight());
			while(dtBegin.isBefore(dtEnd)){
				String outputEnding = stackVarNames.get(var)+"_"+TD.dateTimeToStringYYMMDD(dtBegin, "_")+".tif";
				
				String path = vm.outputDirectory+TD.sysSep+var+TD.sysSep+vm.outputPrefix+var+"_s"+vm.varDateSemis+"_"+outputEnding;
				System.out.println(path);
				File file = new File(path);
				RasterFileReader rfr = new RasterFileReader();
				Raster read = rfr.readRaster(file);
				
				// a decade ends when the next day is the 1st, 11th or 21st of the month
				DateTime testDate = dtBegin.addDays(1);
				boolean export = false;
				if(testDate.getDayOfMonth()==11 || testDate.getDayOfMonth()==21||testDate.getDayOfMonth()==1){
					export = true;
				}
				for(int i=0;i<vm.getRasterWidth();i++){
					for(int j=0;j<vm.getRasterHeight();j++){
						float newValue = read.getSampleFloat(i, j, 0);
						ga.addValue(i, j, newValue);
						if(export){
							ga.sort(i,j);
							// Sum of the daily values in the decade, e.g. ten days of 2.5 give 25.
							float value = ga.computeStack(i,j);
							wr.setSample(i, j, 0, value);
							ga.clearValue(i, j);
						}
					}
				}
				
				
				if(export){
					
					System.out.println("EXPORT FILE");
					//if at the end of the period
					String name = vm.outputDirectory+TD.sysSep+"cumul_"+var+TD.sysSep+"cumul_"+outputEnding;
					System.out.println(name);
					RasterManager.export(wr, name, vm.env,vm.epsg);

				}
				dtBegin = dtBegin.addDays(1);
			}
			
			
		}

		
	}

	public void computeMedian(VarManager vm) {
		
	}
	public void computeMean(VarManager vm) {
		
	}
	public void computeStack(VarManager vm) {
		
	}
	
	
	public void addStep(ArrayList<Pixel> pixels) {
		
	}

}
