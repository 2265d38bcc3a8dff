/*
 * Checks that the map view's selection controls decide which parcels
 * MapController.getSelectedParcelle returns: the starting selection, unselect all, one click in
 * select mode, and select all. The view is loaded through Fx.load inside Fx.run. To click a
 * country, the test scans the canvas for a pixel whose map point lies inside that country's
 * polygon and no other, then fires a synthetic primary click there. Each check passes a list of
 * parcels read afresh from the shapefile.
 */
package fr.dratatec.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.vividsolutions.jts.geom.Point;

import fr.dratatec.geometry.Parcelle;
import fr.dratatec.geometry.ShpAfrica;
import fr.ocelet.runtime.ocltypes.List;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Point2D;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.Button;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

/** The countries selected on the map are the parcels the simulation gets. */
class MapControllerTest {

	/**
	 * Maps parcels to their names in list order, so a selection can be compared as plain strings,
	 * such as the single name "Mali".
	 */
	private static List<String> names(List<Parcelle> parcels) {
		List<String> names = new List<String>();
		for (Parcelle p : parcels)
			names.add(p.getName());
		return names;
	}

	/** A canvas pixel whose map point lies in the named country only. */
	private static int[] pixelIn(MapController map, Canvas canvas, String name) {
		// The scan steps 4 pixels in both directions to keep it short.
		List<Parcelle> all = new ShpAfrica().readAllParcelle();
		for (int y = 0; y < canvas.getHeight(); y += 4)
			for (int x = 0; x < canvas.getWidth(); x += 4) {
				// The point the controller gives for this pixel, the same conversion a real click
				// would go through.
				Point p = map.scale(x, y);
				int in = 0;
				boolean named = false;
				for (Parcelle c : all)
					if (c.getMp().contains(p)) {
						in++;
						named |= c.getName().equals(name);
					}
				// A pixel is kept only when the named country contains it and no other country
				// does (in == 1), so a click there cannot land on a shared border.
				if (named && in == 1)
					return new int[] { x, y };
			}
		throw new AssertionError("no pixel in " + name);
	}

	/**
	 * MouseEvent takes scene coordinates, so the canvas-local pixel is converted first, and the
	 * screen position is given the same values.
	 */
	private static void click(Canvas canvas, int x, int y) {
		Point2D s = canvas.localToScene(x, y);
		canvas.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, s.getX(), s.getY(), s.getX(), s.getY(),
				MouseButton.PRIMARY, 1, false, false, false, false, true, false, false, true, false, false, null));
	}

	@Test
	void selectedCountriesOnlyAreGiven() throws Exception {
		Fx.run(() -> {
			FXMLLoader loader = Fx.load("gui_map_select.fxml");
			MapController map = loader.getController();
			Canvas canvas = (Canvas) loader.getNamespace().get("canvas");

			// at start every country of data/init.csv is selected (Niger is false there)
			List<String> start = names(map.getSelectedParcelle(new ShpAfrica().readAllParcelle()));
			// Seven countries are selected at the start.
			assertEquals(7, start.size());
			assertTrue(start.contains("Mali"));
			assertFalse(start.contains("Niger"));

			((Button) loader.getNamespace().get("unselectAllButton")).fire();
			assertEquals(0, map.getSelectedParcelle(new ShpAfrica().readAllParcelle()).size());

			((Button) loader.getNamespace().get("selectButton")).fire();
			// Select mode is switched on before the click; the click is then expected to add
			// exactly one country.
			int[] mali = pixelIn(map, canvas, "Mali");
			click(canvas, mali[0], mali[1]);
			assertEquals(java.util.List.of("Mali"), names(map.getSelectedParcelle(new ShpAfrica().readAllParcelle())));

			((Button) loader.getNamespace().get("selectAllButton")).fire();
			// Select all gives back seven parcels, the same count as at the start.
			assertEquals(7, map.getSelectedParcelle(new ShpAfrica().readAllParcelle()).size());
		});
	}
}
