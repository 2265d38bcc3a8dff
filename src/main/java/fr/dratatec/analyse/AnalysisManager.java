/*
 * Builds per-pixel percentile rasters from a directory of .tif rasters. Each analysis method reads
 * band 0 of every .tif into a GridAnalysis holding, for each pixel, the values seen across files.
 * It sorts those lists, then fills one float raster per requested percentile and exports it with
 * the envelope of the last file read. The two methods differ only in the percentile written into
 * the output name.
 */
package fr.dratatec.analyse;

import fr.dratatec.core.RasterFileReader;
import fr.dratatec.core.RasterManager;
import fr.dratatec.core.TD;
import fr.dratatec.raster.Crop;
import fr.dratatec.raster.CropRaster;
import fr.ocelet.runtime.raster.Grid;

import java.awt.image.WritableRaster;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.geotools.geometry.Envelope2D;

public class AnalysisManager {
	/**
	 * Replaced by each analysis call, so an earlier call's values are discarded.
	 */
	private GridAnalysis grid;
	
	
	/**
	 * A value of 90.0 is computed as the 90th percentile but saved as fileName_q10.tif.
	 */
	public void analyse2(String directoryPath,String exportDir,String fileName,ArrayList<Double> values){
		
		
		
			File dir = new File(directoryPath);
			
			//first compute size of 1 raster
			RasterFileReader rdr = new RasterFileReader(directoryPath);
			int[] dim = rdr.getRasterDimension(dir);
			
			// Grid size comes from the directory before any file is read, and the loops below
			// index every .tif up to it.
			grid = new GridAnalysis(dim[0],dim[1]);
			Envelope2D env = null;
			String epsg = "EPSG:4326";
			if(dir.isDirectory()){
				CropRaster cropReader = new CropRaster();
				
				Grid ocGrid = null;
				for(File file : dir.listFiles()){
					if(file.getAbsolutePath().endsWith(".tif")){
						cropReader.setDirectory(directoryPath);
						cropReader.setFileName(file.getName());
						List<Crop> rList = cropReader.readAllCrop();
				    	// Only the first crop of each file is used; the envelope kept for export
				    	// ends up being that of the last .tif in listing order.
				    	ocGrid = rList.get(0).getCell().getGrid();
						
				    	env = ocGrid.getEnv();
				    	
				    	System.out.println("computing");
				    	for(int x=0;x<dim[0];x++){
				    		for(int j=0;j<dim[1];j++){
				    			grid.addValue(x, j, ocGrid.getValue(0,x,j).floatValue());
				    			
							}
							
				    	}
					}
				}
				// Required before compute, which picks values by index in each sorted list.
				grid.sort();
				//export quantile raster
				WritableRaster raster = RasterManager.createRasterFloat(1, dim[0], dim[1]);
				
				// One raster serves every percentile; each pass rewrites all pixels before
				// exporting.
				for(Double val : values){
					for(int i=0;i<dim[0];i++){
						for(int j=0;j<dim[1];j++){
							raster.setSample(i, j, 0, grid.compute(i, j, val));
				    	}
					}
					String newFileName = fileName+"_q"+(100-val.intValue())+".tif";
					RasterManager.export(raster, exportDir+TD.sysSep+newFileName, env, epsg);
					
				}
			}
			System.out.println("computing done");
	}
	public void analyse(String directoryPath,String exportDir,String fileName,ArrayList<Double> values){
		
			File dir = new File(directoryPath);
			
			//first compute size of 1 raster
			RasterFileReader rdr = new RasterFileReader(directoryPath);
			int[] dim = rdr.getRasterDimension(dir);
			
			grid = new GridAnalysis(dim[0],dim[1]);
			Envelope2D env = null;
			String epsg = "EPSG:4326";
			if(dir.isDirectory()){
				CropRaster cropReader = new CropRaster();
				
				Grid ocGrid = null;
				for(File file : dir.listFiles()){
					if(file.getAbsolutePath().endsWith(".tif")){
						cropReader.setDirectory(directoryPath);
						cropReader.setFileName(file.getName());
						List<Crop> rList = cropReader.readAllCrop();
				    	ocGrid = rList.get(0).getCell().getGrid();
						
				    	env = ocGrid.getEnv();
				    	
				    	System.out.println("computing");
				    	for(int x=0;x<dim[0];x++){
				    		for(int j=0;j<dim[1];j++){
				    			grid.addValue(x, j, ocGrid.getValue(0,x,j).floatValue());
				    			
							}
							
				    	}
					}
				}
				grid.sort();
				//export quantile raster
				WritableRaster raster = RasterManager.createRasterFloat(1, dim[0], dim[1]);
				
				for(Double val : values){
					for(int i=0;i<dim[0];i++){
						for(int j=0;j<dim[1];j++){
							raster.setSample(i, j, 0, grid.compute(i, j, val));
				    	}
					}
					// Here the suffix is the percentile itself: 90.0 gives fileName_q90.tif.
					String newFileName = fileName+"_q"+val.intValue()+".tif";
					RasterManager.export(raster, exportDir+TD.sysSep+newFileName, env, epsg);
					
				}
			}
			System.out.println("computing done");
	}
	
	public void export(String exportDir,String fileName, ArrayList<Double> values){
	}
}
