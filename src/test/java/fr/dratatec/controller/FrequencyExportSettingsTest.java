package fr.dratatec.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.dratatec.core.TD;
import fr.dratatec.model.VarManager;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.Pane;

/** A row ticked in the Data computing tab is kept, as freqExport, across a settings save and load. */
class FrequencyExportSettingsTest {

	@TempDir
	Path dir;

	private FXMLLoader export;
	private FXMLLoader computing;

	private final String propertyPath = TD.PROPERTY_FILE_PATH;
	private final String exportPath = TD.EXPORT_FILE_PATH;

	/** The settings files are read and written in the test's folder. */
	@BeforeEach
	void useTheTestFolder() {
		TD.PROPERTY_FILE_PATH = TD.EXPORT_FILE_PATH = dir + "/";
	}

	@AfterEach
	void restoreTheSettingsFolder() {
		TD.PROPERTY_FILE_PATH = propertyPath;
		TD.EXPORT_FILE_PATH = exportPath;
	}

	/** As at start: the Export tab loads the settings; then the Data computing tab is opened. */
	private void openTabs() throws Exception {
		export = Fx.load("gui_export.fxml");
		((ExportController) export.getController()).load();
		computing = Fx.load("gui_datacomputing.fxml");
		VarManager.reset();
		((ExportController) export.getController()).updatePropFreqVarManger();
		((DataComputingController) computing.getController()).addFrequencyProperties();
	}

	/** The box fx:id of the first row that the tab's pane fx:id holds. */
	private static CheckBox box(FXMLLoader tab, String pane, String id) {
		return (CheckBox) ((Pane) tab.getNamespace().get(pane)).getChildren().get(0).lookup("#" + id);
	}

	@Test
	void tickedRowSurvivesSaveAndLoadAndLeavesTheExportBox() throws Exception {
		Files.write(dir.resolve(TD.PROPERTY_FILE_NAME),
				Arrays.asList(TD.PROPERTY_FILE_HEADER, "lai;true;true;Daily;Decadal;type_mean_median;false"));
		Fx.run(() -> {
			openTabs();
			assertFalse(box(computing, "propertyBox", "varCheckBox").isSelected());
			box(computing, "propertyBox", "varCheckBox").setSelected(true);
			// as MainController.save on closing the window
			((DataComputingController) computing.getController()).updateFrequencyProperty();
			((ExportController) export.getController()).save();
			// the header once, then one line per variable: the header is not read back as a variable
			assertEquals(Arrays.asList(TD.PROPERTY_FILE_HEADER, "lai;true;true;Daily;Decadal;type_mean_median;true"),
					Files.readAllLines(dir.resolve(TD.PROPERTY_FILE_NAME)));

			openTabs();
			assertTrue(box(computing, "propertyBox", "varCheckBox").isSelected());
			assertTrue(box(computing, "propertyBox", "meanChk").isSelected());
			assertTrue(box(export, "exportBox1", "propertyCheckBox").isSelected());
		});
	}

	@Test
	void generatedSettingsLoadWithEveryVariableUnexported() throws Exception {
		Fx.run(() -> {
			((ExportController) Fx.load("gui_export.fxml").getController()).generate();
			openTabs();
			assertFalse(box(export, "exportBox1", "propertyCheckBox").isSelected());
			((ExportController) export.getController()).save();
			assertEquals("rain;true;false;Annual;Decadal;type_freq;false",
					Files.readAllLines(dir.resolve(TD.PROPERTY_FILE_NAME)).get(1));
		});
	}
}
