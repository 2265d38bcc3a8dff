/*
 * Checks that ParameterController.save writes the tab's check boxes, dates and spinners to the
 * parameter file and that load, on a second freshly loaded view, sets the same values back.
 * TD.PARAM_FILE_PATH is a static field, so it is pointed at a JUnit temp dir for this test and
 * restored in finally, even when an assertion fails.
 */
package fr.dratatec.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.time.LocalDate;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.dratatec.core.TD;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.CheckBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Spinner;
import javafx.scene.layout.Pane;

/** The Parameter tab's values, saved on closing, come back at the next start. */
class ParameterControllerTest {

	/**
	 * JUnit creates this directory for the test; the saved parameter file goes into it.
	 */
	@TempDir
	Path dir;

	/**
	 * BOXES and TICKS are parallel arrays: TICKS[i] is the state set on, and later expected from,
	 * BOXES[i].
	 */
	private static final String[] BOXES = { "forecastCheckBox", "checkMaize", "checkSor", "checkMil", "checkF1",
			"checkF2", "checkF3", "checkF4", "checkPP", "check90", "check120" };
	/**
	 * The ticks alternate, so a load that left boxes at one shared default or moved values one box
	 * along would fail. TICKS[0] ticks forecastCheckBox, which the final visibility check depends
	 * on.
	 */
	private static final boolean[] TICKS = { true, false, true, false, true, false, true, false, true, false, true };

	@SuppressWarnings("unchecked")
	@Test
	void savedValuesAreLoadedBack() throws Exception {
		// Keeps the shared path so finally can put it back.
		String path = TD.PARAM_FILE_PATH;
		// The temp dir is given with a trailing "/".
		TD.PARAM_FILE_PATH = dir + "/";
		try {
			Fx.run(() -> {
				FXMLLoader view = Fx.load("gui_parameter.fxml");
				for (int i = 0; i < BOXES.length; i++)
					((CheckBox) view.getNamespace().get(BOXES[i])).setSelected(TICKS[i]);
				((DatePicker) view.getNamespace().get("beginDate")).setValue(LocalDate.of(2014, 6, 2));
				((DatePicker) view.getNamespace().get("endDate")).setValue(LocalDate.of(2014, 11, 30));
				((DatePicker) view.getNamespace().get("datePrevF")).setValue(LocalDate.of(2014, 8, 1));
				((Spinner<Integer>) view.getNamespace().get("sowingModifier")).getValueFactory().setValue(-15);
				((Spinner<Integer>) view.getNamespace().get("forecastBeginYear")).getValueFactory().setValue(1990);
				((Spinner<Integer>) view.getNamespace().get("forecastEndYear")).getValueFactory().setValue(2013);
				((ParameterController) view.getController()).save();

				// A second view has its own controls, so the values checked below can only reach
				// it through load.
				FXMLLoader next = Fx.load("gui_parameter.fxml");
				((ParameterController) next.getController()).load();
				for (int i = 0; i < BOXES.length; i++)
					assertEquals(TICKS[i], ((CheckBox) next.getNamespace().get(BOXES[i])).isSelected(), BOXES[i]);
				assertEquals(LocalDate.of(2014, 6, 2), ((DatePicker) next.getNamespace().get("beginDate")).getValue());
				assertEquals(LocalDate.of(2014, 11, 30), ((DatePicker) next.getNamespace().get("endDate")).getValue());
				assertEquals(LocalDate.of(2014, 8, 1), ((DatePicker) next.getNamespace().get("datePrevF")).getValue());
				// A negative spinner value must come back with its sign.
				assertEquals(-15, ((Spinner<Integer>) next.getNamespace().get("sowingModifier")).getValue());
				assertEquals(1990, ((Spinner<Integer>) next.getNamespace().get("forecastBeginYear")).getValue());
				assertEquals(2013, ((Spinner<Integer>) next.getNamespace().get("forecastEndYear")).getValue());
				// the forecast box shows the forecast fields
				assertTrue(((Pane) next.getNamespace().get("forecastPane")).isVisible());
			});
		} finally {
			// Restores the shared path for the tests that run after this one.
			TD.PARAM_FILE_PATH = path;
		}
	}
}
