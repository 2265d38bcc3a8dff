package fr.dratatec.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import fr.dratatec.model.VarManager;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;

/** The main window shows the Map tab first, and each tab button shows its own pane, and only it. */
class MainControllerTest {

	/** Tab button fx:id, then an fx:id found only in that tab's view. */
	private static final String[][] TABS = { { "dataButton", "satelliteCheckBox" },
			{ "parameterButton", "beginDate" }, { "exportButton", "outputDirTextField" }, { "mapButton", "canvas" },
			{ "simulationButton", "run" }, { "dataComputingButton", "proceedButton" },
			{ "dataAnalysisButton", "rootDirectoryButton" } };

	/** mainPanel holds one pane, the one of tab, and the button of tab alone is highlighted. */
	private static void assertShown(FXMLLoader main, VBox mainPanel, int tab) {
		assertEquals(1, mainPanel.getChildren().size());
		for (int i = 0; i < TABS.length; i++) {
			String button = ((Button) main.getNamespace().get(TABS[i][0])).getStyle();
			String shown = ((Button) main.getNamespace().get(TABS[tab][0])).getStyle();
			if (i == tab) {
				assertNotNull(mainPanel.lookup("#" + TABS[i][1]), TABS[i][0]);
			} else {
				assertNull(mainPanel.lookup("#" + TABS[i][1]), TABS[tab][0] + " shows " + TABS[i][1]);
				assertNotEquals(shown, button);
			}
		}
	}

	@Test
	void mapTabFirstThenEachButtonShowsItsPane() throws Exception {
		Fx.run(() -> {
			// as Main.initRootLayout
			FXMLLoader main = Fx.load("gui_main.fxml");
			new Scene((Pane) main.getRoot());
			assertEquals(MainController.class, main.getController().getClass());
			VBox mainPanel = (VBox) main.getNamespace().get("mainPanel");
			assertShown(main, mainPanel, 3);
			for (int tab : new int[] { 0, 1, 2, 4, 5, 6, 3 }) {
				((Button) main.getNamespace().get(TABS[tab][0])).fire();
				assertShown(main, mainPanel, tab);
				if (tab == 4) // the Simulation tab builds the VarManager over the countries selected on the map
					assertEquals(7, VarManager.getInstance().pList.size());
			}
		});
	}
}
