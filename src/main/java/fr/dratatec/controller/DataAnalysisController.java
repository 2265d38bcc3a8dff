/*
 * Samples raster values at shapefile points and charts them. readShapefile turns each Point or
 * MultiPoint feature into a PointStat with a matching "Point n" label, and the root-directory
 * listener lists the directory's entries as checkboxes. Whichever of these two loads happens
 * second calls makeStat, which fills every PointStat with one value per .tif file of each
 * sub-directory. The graph button then builds, for the chosen point, one dataset and one range
 * axis per checked sub-directory and shows the chart in a new window. pStats and pointsItem must
 * stay index-aligned, because the graph listener finds a point by its label's position.
 */
package fr.dratatec.controller;

import com.vividsolutions.jts.geom.MultiPoint;
import com.vividsolutions.jts.geom.Point;

import fr.dratatec.raster.Crop;
import fr.dratatec.raster.CropRaster;
import fr.ocelet.runtime.ocltypes.List;
import fr.ocelet.runtime.raster.Grid;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.embed.swing.SwingNode;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.stage.DirectoryChooser;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

import org.geotools.data.FileDataStore;
import org.geotools.data.FileDataStoreFinder;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.feature.FeatureCollection;
import org.geotools.feature.FeatureIterator;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.StandardChartTheme;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.DefaultXYItemRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.filter.Filter;

public class DataAnalysisController implements Initializable, ComponentLoader {

	
	@FXML
	private VBox directoryVbox;
	
	@FXML
	private Button rootDirectoryButton;
	
	@FXML
	private Button loadShpButton;
	
	@FXML
	private Button graphButton;
	
	@FXML
	private ComboBox<String> pointsBox;
	
	@FXML
	private TextField ordinateMin;
	
	@FXML
	private TextField ordinateMax;
	
	@FXML
	private Pane graphPane;
	
	/**
	 * Labels shown in pointsBox, "Point n" with n the feature's number in the file, kept in the
	 * same order as pStats.
	 */
	private ObservableList<String> pointsItem = FXCollections.observableArrayList();
	
	/**
	 * One checkbox per root-directory entry, labelled with its name; the graph listener matches
	 * their text against series keys, which are sub-directory names.
	 */
	private ArrayList<CheckBox> subDirectories = new ArrayList<CheckBox>();
	
	/**
	 * One entry per point feature of the last shapefile read; cleared on every new read.
	 */
	private ArrayList<PointStat> pStats = new ArrayList<PointStat>();
	
	/**
	 * Together with shpLoaded, lets the second of the two loads trigger makeStat, whatever order
	 * the user follows.
	 */
	private boolean dirLoaded = false;
	
	private boolean shpLoaded = false;
	
	// last root directory chosen by the user
	private File rootDirectory;
	
	/**
	 * Ten fixed line colours, filled in initialize; the graph listener gives dataset i the colour
	 * at position i.
	 */
	private ArrayList<Color> colors = new ArrayList<Color>();
	
	@Override
	public void initialize(URL location, ResourceBundle resources) {
		colors.add(Color.RED);
		colors.add(Color.BLUE);
		colors.add(Color.YELLOW);
		colors.add(Color.GREEN);
		colors.add(Color.ORANGE);
		colors.add(Color.CYAN);
		colors.add(Color.MAGENTA);
		colors.add(Color.BLACK);
		colors.add(Color.PINK);
		colors.add(Color.LIGHT_GRAY);
		// The @FXML buttons are injected before initialize is called, so their listeners can be
		// attached here.
		addOpenRootDirectoryListener();
		addLoadShpListener();
		addGraphListener();
		
	}
	
	/**
	 * One series per sub-directory, with x the value's position in its list and y the value, so
	 * values v0, v1 give points (0,v0) and (1,v1).
	 */
	private static XYDataset createDataset(PointStat ps) {
        final XYSeriesCollection data = new XYSeriesCollection();
        for(String name : ps.values.keySet()) {
        	final XYSeries series = new XYSeries(name);
        	int index = 0;
        	for(Double value : ps.values.get(name)) {
        		series.add(index, value);
        		index++;
        	}
        	data.addSeries(series);
        }
        return data;
    }
	
	private void scaleRange(NumberAxis values,double vmin, double vmax) {
		// Bounds come from the two text fields; Double.valueOf throws NumberFormatException on
		// text that is not a number.
		double max = Double.valueOf(ordinateMax.getText());
		double min = Double.valueOf(ordinateMin.getText());
		double coeff = (vmax - vmin) / (max - min);
		values.setRange(min,max);
		
	}
	
	/*
	 * Add listener for the loadShpButton
	 */
	public void addLoadShpListener() {
		loadShpButton.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent e) {
				FileChooser fc = new FileChooser();
				FileChooser.ExtensionFilter extFilter = new FileChooser.ExtensionFilter("SHP files (*.shp)", "*.shp");
				fc.getExtensionFilters().add(extFilter);
				// showOpenDialog returns null when the dialog is cancelled, and nothing is read
				// then.
				File file = fc.showOpenDialog(null);
				if (file != null) {
					readShapefile(file.getAbsolutePath());
				}
				e.consume();
			}

		});
	}
	
	/*
	 * Add listener for the rootDirectoryButton
	 */
	public void addOpenRootDirectoryListener() {
		rootDirectoryButton.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent e) {
				DirectoryChooser dc = new DirectoryChooser();

				File file = dc.showDialog(null);
				
				// Old checkboxes are removed before the new listing, even when the chooser was
				// cancelled.
				for(CheckBox cb : subDirectories) {
					directoryVbox.getChildren().remove(cb);
				}
				subDirectories.clear();
				
				if (file != null) {
					rootDirectory = file;
					// Every entry, file or directory, gets a checkbox; makeStat skips entries
					// without .tif files, so their boxes match no series.
					for(File subDir : file.listFiles()) {
						CheckBox cb = new CheckBox(subDir.getName());
						directoryVbox.getChildren().add(cb);
						subDirectories.add(cb);
					}
				}
				// Set even on cancel; makeStat only runs when a directory was chosen and a
				// shapefile is already loaded.
				dirLoaded = true;
				if(shpLoaded && file != null) {
					makeStat(file.getAbsolutePath());
				}
				e.consume();
			}

		});
	}
	
	/*
	 * Add listener for the graphButton
	 */
	public void addGraphListener() {
		graphButton.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent e) {
				// Nothing is plotted until a point is chosen.
				if (pointsBox.getValue() == null)
					return;
				// Labels and pStats are filled together, so the label's position is the pStats
				// index.
				int pointIndex = pointsItem.indexOf(pointsBox.getValue());
				PointStat ps = pStats.get(pointIndex);
				
				XYPlot plot = new XYPlot();
				HashMap<String, XYSeriesCollection> series = ps.getSeries();
				// Maps each dataset index to its sub-directory name, used as that dataset's axis
				// label.
				HashMap<Integer, String> names = new HashMap<Integer, String>();
				int index = 0;
				// only keep the series of the selected sub directories
				for(String key : series.keySet()) {
					
					// Keys come in HashMap iteration order, so dataset indices do not follow the
					// checkbox order.
					boolean selected = false;
					for(CheckBox cbx : subDirectories) {
						if(cbx.isSelected() && cbx.getText().equals(key)) {
							selected = true;
						}
					}
					// index counts only kept series, so datasets fill slots 0 to index-1 with no
					// gaps.
					if(selected) {
						plot.setDataset(index, series.get(key));
						names.put(index, key);
						index++;
					}
				}
				
				// Past ten datasets the colour list runs out: the first ten take colours 0 to 9,
				// the rest a darkened colour chosen modulo the list size after a shuffle. With 12
				// datasets, datasets 10 and 11 take shuffled entries 0 and 1. The shuffle reorders
				// the shared colors field itself, so later charts start from that order.
				if(index > 10) {
					for(int i = 0; i < 10; i++) {
						DefaultXYItemRenderer renderer = new DefaultXYItemRenderer();
						renderer.setSeriesFillPaint(0, colors.get(i),true);
						renderer.setSeriesShapesVisible(0, false);
						plot.setRenderer(i,renderer);
						plot.setRangeAxis(i, new NumberAxis(names.get(i)));
					}
					for(int i = 10; i < index; i++) {
						Collections.shuffle(colors);
						DefaultXYItemRenderer renderer = new DefaultXYItemRenderer();
						renderer.setSeriesFillPaint(0, colors.get(i % colors.size()).darker());
						renderer.setSeriesShapesVisible(0, false);
						plot.setRenderer(i,renderer);
						plot.setRangeAxis(i, new NumberAxis(names.get(i)));
					}
				}
				else {
					// With ten or fewer datasets, dataset i gets colour i, its own renderer and a
					// range axis labelled with its sub-directory name.
					for(int i = 0; i < index; i++) {
						DefaultXYItemRenderer renderer = new DefaultXYItemRenderer();
						renderer.setSeriesFillPaint(0, colors.get(i));
						renderer.setSeriesShapesVisible(0, false);
						plot.setRenderer(i,renderer);
						plot.setRangeAxis(i, new NumberAxis(names.get(i)));
					}
				}
				// x is the file's position in its sorted sub-directory listing.
				plot.setDomainAxis(new NumberAxis("Files"));
				// With several datasets, each is bound to its own range axis so series of
				// different scale keep their own; a single dataset already uses axis 0.
				if(index > 1) {
					for(int i = 0; i < index; i++) {
						plot.mapDatasetToRangeAxis(i, i);
					}
				}
				StandardChartTheme chartTheme = (StandardChartTheme)StandardChartTheme.createJFreeTheme();
				
				Font oldExtraLargeFont = chartTheme.getExtraLargeFont();
				
				Font oldLargeFont = chartTheme.getLargeFont();
				
				Font oldRegularFont = chartTheme.getRegularFont();

				Font oldSmallFont = chartTheme.getSmallFont();	
				
				Font extraLargeFont = new Font("Sans-serif", oldExtraLargeFont.getStyle(), oldExtraLargeFont.getSize());
				Font largeFont = new Font("Sans-serif", oldLargeFont.getStyle(), oldLargeFont.getSize());
				Font regularFont = new Font("Sans-serif", oldRegularFont.getStyle(), oldRegularFont.getSize());
				Font smallFont = new Font("Sans-serif", oldSmallFont.getStyle(), oldSmallFont.getSize());
				
				// The title font keeps the theme's regular style and size but uses the Sans-serif
				// family.
				JFreeChart chart = new JFreeChart("Chart", regularFont,
						plot, true);
				
				chart.setBackgroundPaint(Color.WHITE);
				
				// JFreeChart draws with Swing, so the ChartPanel is wrapped in a SwingNode to sit
				// in a JavaFX scene; each click opens a separate 800×600 window.
				SwingNode chartSwingNode = new SwingNode();
				chartSwingNode.setContent(new ChartPanel(chart));
				StackPane secondaryLayout = new StackPane();
				secondaryLayout.getChildren().add(chartSwingNode);
				Scene secondScene = new Scene(secondaryLayout, 800, 600);

				Stage newWindow = new Stage();
				newWindow.setTitle("Histogram");
				newWindow.setScene(secondScene);
				newWindow.show();
				
				e.consume();
			}

		});
	}
	/**
	 * Rebuilds pStats and the labels from the shapefile's first feature type, then runs makeStat
	 * if a root directory is already known. On IOException the trace is printed, the lists stay as
	 * filled so far and shpLoaded is still set.
	 */
	public void readShapefile(String shpPath) {
		
		// Both lists are cleared together to keep them index-aligned.
		pStats.clear();
		pointsItem.clear();
		System.out.println("reading");
		File file = new File(shpPath);
		FileDataStore store;
		try {
			store = FileDataStoreFinder.getDataStore(file);
			String t = store.getTypeNames()[0];
			SimpleFeatureSource featureSource = store.getFeatureSource(t);
			SimpleFeatureType schema = featureSource.getSchema();
			Filter filter = Filter.INCLUDE;
			
			FeatureCollection<SimpleFeatureType, SimpleFeature> collection;
			collection = featureSource.getFeatures(filter);
			// Counts every feature, including ones that are neither Point nor MultiPoint, so the
			// label number is the feature's number in the file.
			int index = 0;
			// try-with-resources closes the feature iterator even if reading throws.
			try (FeatureIterator<SimpleFeature> features = collection.features()) {
				while (features.hasNext()) {
					SimpleFeature feature = features.next();
					if(feature.getDefaultGeometry() instanceof Point) {
						
						Point p = (Point) feature.getDefaultGeometry();
						PointStat ps = new PointStat(p.getX(), p.getY(), String.valueOf(index));
						pStats.add(ps);
						pointsItem.add("Point "+index);
					}
						
					if(feature.getDefaultGeometry() instanceof MultiPoint) {
						
						// A MultiPoint contributes only the coordinates of its first point.
						MultiPoint p = (MultiPoint) feature.getDefaultGeometry();
						Point p2 = (Point) p.getGeometryN(0);
						
						PointStat ps = new PointStat(p2.getX(), p2.getY(), String.valueOf(index));
						pStats.add(ps);
						pointsItem.add("Point "+index);
					}
					index++;
				}
			} 
			store.dispose();
		} catch (IOException e) {
			e.printStackTrace();
		}
		pointsBox.setItems(pointsItem);	
		shpLoaded = true;
		// rootDirectory is checked because a cancelled directory chooser sets dirLoaded without
		// choosing a directory.
		if(dirLoaded && rootDirectory != null) {
			makeStat(rootDirectory.getAbsolutePath());
		}
	}
	
	/**
	 * Values of one sampled point: values maps a sub-directory name to the raster values read
	 * there, one per .tif file in file-name order; intCoordX and intCoordY hold the cell found
	 * from the grid of the first raster.
	 */
	public class PointStat{
		HashMap<String, ArrayList<Double>> values = new HashMap<String, ArrayList<Double>>();
		double x;
		double y;
		int intCoordX;
		int intCoordY;
		String index;
		String name;
		
		/**
		 * Called at the start of makeStat, so values from an earlier directory do not pile up.
		 */
		public void reset() {
			values = new HashMap<String, ArrayList<Double>>();
		}
		
		/**
		 * Appends to the list for name, creating the list on its first value.
		 */
		public void addValue(String name, double value) {
			if(values.containsKey(name)) {
				values.get(name).add(value);
			}
			else {
				ArrayList<Double> valueList = new ArrayList<Double>();
				valueList.add(value);
				values.put(name, valueList);
			}
		}
		
		public PointStat(double x, double y, String index) {
			this.x = x;
			this.y = y;
			this.index = index;
		}
		
		@Override
		public String toString() {
			return this.index;
		}
		
		/**
		 * Same layout as createDataset, but one single-series collection per sub-directory, so
		 * each can become its own plot dataset and axis.
		 */
		public HashMap<String, XYSeriesCollection> getSeries(){
			HashMap<String, XYSeriesCollection> seriesMap = new HashMap<String, XYSeriesCollection>();
			for(String key : values.keySet()) {
				final XYSeries serie = new XYSeries(key);
				int index = 0;
				for(Double val : values.get(key)) {
                    serie.add(index, val);
                    index++;
				}
				XYSeriesCollection series = new XYSeriesCollection( );
				series.addSeries(serie);
				seriesMap.put(key, series);
			}
			return seriesMap;
		}
		
	}
	
	/**
	 * For each sub-directory holding .tif files, reads the first raster to turn every point's x
	 * and y into cell indices and records the rain value there, then reads each later .tif file
	 * and records its value at the same cell. Values are appended in file order under the
	 * sub-directory's name, so each point's series follows the sorted file list.
	 */
	public void makeStat(String directory) {
		File dir = new File(directory);
		for(PointStat ps : pStats) {
			ps.reset();
		}
		for(File f : dir.listFiles()) {
			// Plain files and sub-directories with no raster give no series.
			if(!f.isDirectory() || f.listFiles((d, n) -> n.endsWith(".tif")).length == 0)
				continue;
			// Directory read: setDirectory with setFileFormat; the first crop of the result gives
			// both the grid and the value.
			CropRaster cr = new CropRaster();
			cr.setDirectory(f.getAbsolutePath());
			cr.setFileFormat(".tif");
			List<Crop> cList = cr.readAllCrop();

			// Cell indices are computed once per sub-directory from this grid; later files of the
			// same sub-directory reuse them without using their own grid.
			Grid grid = cList.get(0).getCell().getGrid();
			Crop px = cList.get(0);
			for(PointStat ps : pStats) {
				int[] coord = grid.gridCoordinate(ps.x,ps.y);
				ps.intCoordX = coord[0];
				ps.intCoordY = coord[1];
				// The cell is placed on the point before getRain is read, so the recorded value
				// belongs to that cell.
				px.getCell().set(ps.intCoordX,ps.intCoordY);

				// floatValue narrows the value to float before it is stored as a Double.
				ps.addValue(f.getName(), px.getRain().floatValue());
			}
			// Only names ending in ".tif" are listed, in the reader's sorted order, so files[0] is the
			// raster read above and the loop starts at the second one.
			File[] files = f.listFiles((d, n) -> n.endsWith(".tif"));
			Arrays.sort(files);
			for(int j = 0; j < files.length - 1; j++) {

				
				if(files[j+1].getAbsolutePath().endsWith(".tif")) {
					// Single-file read: setFileName picks files[j+1] inside the same
					// sub-directory.
					cr = new CropRaster();
					cr.setDirectory(f.getAbsolutePath());
					cr.setFileName(files[j+1].getName());
					cList = cr.readAllCrop();

					grid = cList.get(0).getCell().getGrid();
					 px = cList.get(0);
			
					for(PointStat ps : pStats) {

						px.getCell().set(ps.intCoordX,ps.intCoordY);
						
						ps.addValue(f.getName(), px.getRain().floatValue());
					}
				}
				
			}
		}
	}
	
	@Override
	public void save() {

	}
	
	@Override
	public void load() {
	}

}
