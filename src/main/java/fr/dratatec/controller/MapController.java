/*
 * A JavaFX controller draws map features on a canvas through MapCanvas and lets the user split
 * them between a selected collection, drawn with a filled red-outline style, and an unselected
 * one, drawn as black outlines. initialize builds the map, copies every loaded feature into the
 * selected collection, and wires the four buttons. Each change to the two collections is followed
 * by removing the old pair of layers, building new ones from the collections and redrawing at full
 * extent. Select and Unselect only install a canvas click handler; each click is converted from
 * pixels to map coordinates by scale. getSelectedParcelle maps the current selection back to
 * Parcelle objects by geometry.
 */
package fr.dratatec.controller;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.CoordinateSequence;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.impl.CoordinateArraySequence;

import fr.dratatec.geometry.Parcelle;
import fr.dratatec.model.SarraO;
import fr.dratatec.view.MapCanvas;
import fr.ocelet.runtime.ocltypes.List;

import java.awt.Color;
import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.Button;
import javafx.scene.input.MouseEvent;

import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.feature.DefaultFeatureCollection;
import org.geotools.map.FeatureLayer;
import org.geotools.map.MapContent;
import org.geotools.styling.SLD;
import org.geotools.styling.Style;
import org.opengis.feature.simple.SimpleFeature;

	@SuppressWarnings("restriction")
	public class MapController implements Initializable {

		@FXML
	    private Canvas canvas;
		
		@FXML
	    private Button selectAllButton;
		
		@FXML
	    private Button selectButton;
		
	    @FXML
	    private Button unselectAllButton;
	    
	    @FXML
	    private Button unselectButton;

	    private MapContent mapContent;
	    private MapCanvas mapCanvas;
	    
	    /**
	     * Every feature shown on the map; the handlers keep each of them in exactly one of
	     * selected and unselected.
	     */
	    private DefaultFeatureCollection countries;
	    
	    private DefaultFeatureCollection selected;
	    private DefaultFeatureCollection unselected;
	    
	    /**
	     * Replaced after every change, so these fields must always hold the pair currently on the
	     * canvas for removeLayer to take them off.
	     */
	    private FeatureLayer selectionLayer;
	    private FeatureLayer unSelectionLayer;
	    
	    private List<String> countryName = new List<String>();
	    private ArrayList<Geometry> geometries = new ArrayList<Geometry>();
	    
	    /**
	     * Unselected features get a black outline with no fill; selected ones get a red outline
	     * with a light yellow fill at opacity 0.05.
	     */
	    private Style shpStyle = SLD.createPolygonStyle(Color.BLACK, null, 0.0f);
		private Style shpStyle2 = SLD.createPolygonStyle(Color.RED, Color.YELLOW.brighter(), new Float(0.05));
		
		/**
		 * Scene coordinates of the last map click, written by both click handlers.
		 */
		private double baseDrageX;
		private double baseDrageY;
		
	    @Override
	    public void initialize(URL location, ResourceBundle resources) {
	        // Forces GeoTools to read coordinates in x/y (longitude, latitude) order; the second
	        // property turns off the native JAI mediaLib code.
	        System.setProperty("org.geotools.referencing.forceXY", "true");
	        System.setProperty("com.sun.media.jai.disableMediaLib", "true");

	        initMapComponent();
	        addSelectAllListener();
	        addSelectListener();
	        addUnSelectAllListener();
	        addUnSelectListener();
	    }

	    /**
	     * For each selected feature, every Parcelle whose MultiPolygon equals the feature's first
	     * attribute is added, using JTS geometry equality; the result follows the selection's
	     * order, is empty when nothing is selected, and holds a Parcelle twice if two selected
	     * features match it. A first attribute that is not a MultiPolygon makes the cast throw.
	     */
	    public List<Parcelle> getSelectedParcelle(List<Parcelle> pList) {
	    	List<Parcelle> newList = new List<>();
	    	for (SimpleFeature feature : this.selected) {
	    		for (Parcelle p : pList) {
	    			if(p.getMp().equals((MultiPolygon)feature.getAttribute(0))) {
	    				newList.add(p);
	    			}
	    		}
	    	}
	    	return newList;
	    }
	    
		/**
		 * Needs the FXML-injected canvas, so it only works from initialize or later.
		 */
		private void initMapComponent() {
	        List<String> countryName = new List<String>();
	        SarraO s = new SarraO();
	        s.setCountry(countryName);
	        this.mapCanvas = new MapCanvas();
	        this.countries = new DefaultFeatureCollection();
	        this.mapCanvas.setCanvas(canvas, countries);
	        this.mapCanvas.initMap(countries, countryName);

	        this.selectionLayer = this.mapCanvas.getSelectionLayer();

	        this.selected = new DefaultFeatureCollection();
	        this.unselected = new DefaultFeatureCollection();

	        // Runs after initMap, so every feature countries holds by then starts out selected.
	        for (SimpleFeature f : this.countries) {
	        	this.selected.add(f);
	        }
	        // Overwrites the layer returned by getSelectionLayer with layers built from the
	        // controller's own collections and styles.
	        selectionLayer = new FeatureLayer(this.selected, this.shpStyle2);
	        unSelectionLayer = new FeatureLayer(this.unselected, this.shpStyle);
			
	        this.mapCanvas.addLayers(selectionLayer, this.unSelectionLayer);
	        this.mapCanvas.setViewport();
	        this.mapCanvas.drawMap();
	        this.mapCanvas.initPaintThread();
	        // Taken after the layers and viewport are set; scale and the handlers read its
	        // viewport and bounds.
	        this.mapContent = this.mapCanvas.getMapContent();
	        
	        /* Collect the geometry of every country */
	        
	        try (SimpleFeatureIterator iterator = countries.features()){
	            while (iterator.hasNext()) {
	                SimpleFeature feature = iterator.next();
	                Geometry geom = (Geometry) feature.getAttribute(0);
	                geometries.add(geom);
	            }
	        }
	        
	    
		}
		
		private void addSelectAllListener() {
			this.selectAllButton.setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent e) {
			        for (SimpleFeature feature : countries) {
			        	if(unselected.contains(feature)) {
			        		unselected.remove(feature);
			        	}
			        	if(!selected.contains(feature)) {
			        		selected.add(feature);
			        	}
			        }
			        
			        // Old layers go first so the canvas never holds a stale copy of a collection;
			        // doSetDisplayArea then redraws at the maximum bounds, which drops any pan or
			        // zoom.
			        mapCanvas.removeLayer(selectionLayer, unSelectionLayer);
			        selectionLayer = new FeatureLayer(selected, shpStyle2);
			        unSelectionLayer = new FeatureLayer(unselected, shpStyle);
			        mapCanvas.addLayers(selectionLayer, unSelectionLayer);
			        mapCanvas.doSetDisplayArea(mapContent.getMaxBounds());
			        e.consume();
				}
			});
		}

		
		/**
		 * Mirror of select-all: every feature ends up in unselected and selected becomes empty.
		 */
		private void addUnSelectAllListener() {
			this.unselectAllButton.setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent e) {
			        for (SimpleFeature feature : countries) {
			        	if(selected.contains(feature)) {
			        		selected.remove(feature);
			        	}
			        	if(!unselected.contains(feature)) {
			        		unselected.add(feature);
			        	}
			        }
			        
			        mapCanvas.removeLayer(selectionLayer, unSelectionLayer);
			        selectionLayer = new FeatureLayer(selected, shpStyle2);
			        unSelectionLayer = new FeatureLayer(unselected, shpStyle);
			        mapCanvas.addLayers(selectionLayer, unSelectionLayer);
			        mapCanvas.doSetDisplayArea(mapContent.getMaxBounds());
			        e.consume();
				}
			});
		}
		
		/**
		 * Pressing the button only replaces the canvas click handler, so whichever of Select or
		 * Unselect was pressed last decides what clicks do; before either, clicks change nothing
		 * here.
		 */
		private void addUnSelectListener() {
			unselectButton.setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent e) {
					canvas.setOnMouseClicked(new EventHandler<MouseEvent>() {
				        @Override
				        public void handle(MouseEvent e) {
				            baseDrageX = e.getSceneX();
				            baseDrageY = e.getSceneY();
				            int mouseX = (int)e.getX();
				            int mouseY = (int)e.getY();
				            
				            // Every feature whose geometry contains the point is moved, so
				            // overlapping shapes all change; a click outside all of them still
				            // rebuilds and redraws the layers.
				            Point point = scale(mouseX, mouseY);
				            for (SimpleFeature feature : countries) {
				            	Geometry geom = (Geometry) feature.getAttribute(0);
				            	
				            	if(geom.contains(point)) {
				            		if(selected.contains(feature)) {
						        		selected.remove(feature);
						        	}
						        	if(!unselected.contains(feature)) {
						        		unselected.add(feature);
						        	}				            		
				            	}
				            }
				            
					        mapCanvas.removeLayer(selectionLayer, unSelectionLayer);
					        selectionLayer = new FeatureLayer(selected, shpStyle2);
					        unSelectionLayer = new FeatureLayer(unselected, shpStyle);
					        mapCanvas.addLayers(selectionLayer, unSelectionLayer);
					        mapCanvas.doSetDisplayArea(mapContent.getMaxBounds());
					        e.consume();
				        }
				    });
				}
			});
		}
		
		/**
		 * Same flow as Unselect, moving the clicked features into selected instead.
		 */
		private void addSelectListener() {
			selectButton.setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent e) {
					canvas.setOnMouseClicked(new EventHandler<MouseEvent>() {
				        @Override
				        public void handle(MouseEvent e) {
				            baseDrageX = e.getSceneX();
				            baseDrageY = e.getSceneY();
				            int mouseX = (int)e.getX();
				            int mouseY = (int)e.getY();
				            
				            Point point = scale(mouseX, mouseY);
				            for (SimpleFeature feature : countries) {
				            	Geometry geom = (Geometry) feature.getAttribute(0);
				            	
				            	if(geom.contains(point)) {
				            		if(!selected.contains(feature)) {
						        		selected.add(feature);
						        	}
				            		if(unselected.contains(feature)) {
						        		unselected.remove(feature);
						        	}
				            	}
				            }
				            
					        mapCanvas.removeLayer(selectionLayer, unSelectionLayer);
					        selectionLayer = new FeatureLayer(selected, shpStyle2);
					        unSelectionLayer = new FeatureLayer(unselected, shpStyle);
					        mapCanvas.addLayers(selectionLayer, unSelectionLayer);
					        mapCanvas.doSetDisplayArea(mapContent.getMaxBounds());
					        e.consume();
				        }
				    });
				}
			});
		}
		
		/**
		 * Maps a canvas pixel linearly onto the current viewport bounds. Example: viewport x
		 * 0..100 and y 0..50 on a 200x100 canvas, click at (50, 20): dx = dy = 0.5, reverse = |20
		 * - 100| = 80, so the point is (25, 40). A canvas with zero width or height makes dx or dy
		 * infinite.
		 */
		public Point scale(int x, int y) {
			double[] bounds = this.boundaries();
			int[] displayBounds = this.displayBoundaries();
			
			double minX = bounds[0];
			double minY = bounds[1];
			double maxX = bounds[2];
			double maxY = bounds[3];
			
			int miX = displayBounds[0];
			int miY = displayBounds[1];
			int maX = displayBounds[2];
			int maY = displayBounds[3];
			
			double width = maxX-minX;
			double height = maxY-minY;
			
			double wdth = (double)maX-(double)miX;
			double hght = (double)maY-(double)miY;
			
			double dx = width/wdth;
			double dy = height/hght;
			
			// screen y grows downwards, map y grows upwards
			int reverse = Math.abs(y-maY);
			
			// The y term uses the flipped value, so the bottom pixel row maps to minY and the top
			// row to maxY.
			double newX = (x-miX)*Math.abs(dx)+minX;
			double newY = (reverse-miY)*Math.abs(dy)+minY;
			
			Coordinate[] coords = new Coordinate[] {new Coordinate(newX, newY)};
		    CoordinateSequence cs = new CoordinateArraySequence(coords);
			
			Point p = new Point(cs, new GeometryFactory());
			
			return p;
		}
		
		/**
		 * Returns the viewport bounds as minX, minY, maxX, maxY, the same order displayBoundaries
		 * uses.
		 */
		private double[] boundaries() {
			double[] bounds = {	
						mapContent.getViewport().getBounds().getMinX(),
						mapContent.getViewport().getBounds().getMinY(),
						mapContent.getViewport().getBounds().getMaxX(),
						mapContent.getViewport().getBounds().getMaxY()
			};
			
			return bounds;
		}
		
		private int[] displayBoundaries() {
			// The two minimum slots stay at the array default of 0, so pixel coordinates run from
			// 0 to the canvas width and height.
			int[] displayBounds = new int[4]; // from 0 to boundaries
			displayBounds[2] = (int)canvas.getWidth();
			displayBounds[3] = (int)canvas.getHeight();
			return displayBounds;
		}
		
	    
	}
