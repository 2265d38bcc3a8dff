package fr.dratatec.view;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.Polygon;

import fr.dratatec.geometry.Parcelle;
import fr.dratatec.geometry.ShpAfrica;
import fr.ocelet.runtime.ocltypes.List;

import java.awt.Color;

import javafx.application.Platform;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.shape.FillRule;

import org.geotools.feature.DefaultFeatureCollection;
import org.geotools.feature.FeatureIterator;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.map.FeatureLayer;
import org.geotools.map.MapContent;
import org.geotools.styling.SLD;
import org.geotools.styling.Style;
import org.opengis.feature.simple.SimpleFeature;

/**
 * Draws the country map on a JavaFX canvas. The viewport bounds are stretched over the whole
 * canvas, x to the right and y upwards, with no aspect correction: the controllers' scale()
 * turns a click back into map coordinates the same way.
 */
public class MapCanvas {

	private Canvas canvas;
	private final MapContent mapContent = new MapContent();
	private FeatureLayer selectionLayer;

	public MapCanvas() {
	}

	/**
	 * Sets the canvas to draw on. The countries collection is filled later, by initMap.
	 */
	public void setCanvas(Canvas canvas, DefaultFeatureCollection countries) {
		this.canvas = canvas;
	}

	/**
	 * Adds to countries one feature per parcel of the West Africa shapefile whose name is in
	 * countryNames. Attribute 0 is the parcel's own MultiPolygon and attribute 1 its name, so the
	 * features can be matched back to the parcels with equals.
	 */
	public void initMap(DefaultFeatureCollection countries, List<String> countryNames) {
		List<Parcelle> parcels = new ShpAfrica().readAllParcelle();
		for (int i = 0; i < parcels.size(); i++) {
			Parcelle p = parcels.get(i);
			if (countryNames.contains(p.getName())) {
				countries.add(new SimpleFeature("country." + i, p.getMp(), p.getName()));
			}
		}
		// Every country starts selected.
		selectionLayer = new FeatureLayer(countries, SLD.createPolygonStyle(Color.RED, Color.YELLOW, 0.05f));
	}

	public FeatureLayer getSelectionLayer() {
		return selectionLayer;
	}

	/** Adds the layers on top of the current ones; the first given is drawn first. */
	public void addLayers(FeatureLayer... layers) {
		for (FeatureLayer layer : layers) {
			mapContent.addLayer(layer);
		}
	}

	public void removeLayer(FeatureLayer... layers) {
		for (FeatureLayer layer : layers) {
			mapContent.removeLayer(layer);
		}
	}

	/** Shows the extent of all layers. */
	public void setViewport() {
		mapContent.getViewport().setBounds(mapContent.getMaxBounds());
	}

	public MapContent getMapContent() {
		return mapContent;
	}

	/** Shows the given area and redraws. */
	public void doSetDisplayArea(ReferencedEnvelope area) {
		mapContent.getViewport().setBounds(area);
		drawMap();
	}

	/** Redraws the map whenever the canvas changes size. */
	public void initPaintThread() {
		canvas.widthProperty().addListener(o -> drawMap());
		canvas.heightProperty().addListener(o -> drawMap());
	}

	/**
	 * Clears the canvas and draws the polygons of every layer, in layer order, filled (holes left
	 * empty) and outlined in the layer's style. Runs on the JavaFX thread.
	 */
	public void drawMap() {
		if (!Platform.isFxApplicationThread()) {
			Platform.runLater(this::drawMap);
			return;
		}
		GraphicsContext gc = canvas.getGraphicsContext2D();
		double w = canvas.getWidth();
		double h = canvas.getHeight();
		gc.clearRect(0, 0, w, h);
		ReferencedEnvelope b = mapContent.getViewport().getBounds();
		if (b.getWidth() <= 0 || b.getHeight() <= 0) {
			return;
		}
		gc.setFillRule(FillRule.EVEN_ODD);
		for (FeatureLayer layer : mapContent.layers()) {
			Style style = layer.getStyle();
			try (FeatureIterator<?> it = layer.getFeatures().features()) {
				while (it.hasNext()) {
					Geometry g = (Geometry) ((SimpleFeature) it.next()).getAttribute(0);
					gc.beginPath();
					for (int n = 0; n < g.getNumGeometries(); n++) {
						if (g.getGeometryN(n) instanceof Polygon) {
							Polygon p = (Polygon) g.getGeometryN(n);
							ring(gc, p.getExteriorRing(), b, w, h);
							for (int r = 0; r < p.getNumInteriorRing(); r++) {
								ring(gc, p.getInteriorRingN(r), b, w, h);
							}
						}
					}
					if (style.getFill() != null) {
						gc.setFill(fx(style.getFill(), style.getFillOpacity()));
						gc.fill();
					}
					gc.setStroke(fx(style.getOutline(), 1));
					gc.stroke();
				}
			}
		}
	}

	/** Adds a ring to the current path, from map coordinates b to a w by h canvas. */
	private static void ring(GraphicsContext gc, LineString ring, ReferencedEnvelope b, double w, double h) {
		Coordinate[] c = ring.getCoordinates();
		for (int i = 0; i < c.length; i++) {
			double x = (c[i].x - b.getMinX()) * w / b.getWidth();
			double y = h - (c[i].y - b.getMinY()) * h / b.getHeight();
			if (i == 0) {
				gc.moveTo(x, y);
			} else {
				gc.lineTo(x, y);
			}
		}
		gc.closePath();
	}

	private static javafx.scene.paint.Color fx(Color c, double opacity) {
		return javafx.scene.paint.Color.rgb(c.getRed(), c.getGreen(), c.getBlue(), opacity);
	}
}
