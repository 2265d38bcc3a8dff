/*
 * Checks that the Simulation tab's Stop button halts a run started by its Run button. The
 * VarManager singleton is prepared through SimulationRunTest.setUp over four countries and a
 * season, so the run lasts long enough to be stopped. The test waits until console1 shows a May
 * 2015 date, fires Stop, then requires console1 to stay unchanged and never to show "Finish".
 */
package fr.dratatec.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.dratatec.model.SimulationRunTest;
import fr.dratatec.model.VarManager;
import fr.ocelet.runtime.ocltypes.DateTime;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Button;
import javafx.scene.control.TextArea;

/** The Simulation tab's Run and Stop buttons. */
class SimulationControllerTest {

	@TempDir
	Path dir;

	private FXMLLoader view;

	/**
	 * The one-element array carries the text out of the lambda, which cannot assign a local
	 * variable.
	 */
	private String console(String name) throws Exception {
		String[] text = new String[1];
		Fx.run(() -> text[0] = ((TextArea) view.getNamespace().get(name)).getText());
		return text[0];
	}

	@Test
	void stopEndsARunningSimulation() throws Exception {
		// six variety rows over four countries and a whole season: several seconds of run
		VarManager vm = SimulationRunTest.setUp(dir, false, DateTime.ymd(2015, 5, 1), DateTime.ymd(2015, 10, 31),
				SimulationRunTest.SHIPPED, "Senegal", "Mali", "Burkina Faso", "Niger");
		for (String v : new String[] { "Mais", "Sor", "Mil" })
			vm.addVariety(v);
		for (String c : new String[] { "90", "120", "PP" })
			vm.addCycle(c);
		for (String i : new String[] { "F1", "F2", "F4" })
			vm.addIntensification(i);
		vm.addDailyExport("lai");
		Fx.run(() -> {
			view = Fx.load("gui_simulation.fxml");
			((Button) view.getNamespace().get("run")).fire();
		});
		// A date of the form dd/05/2015 in console1 shows the daily loop has begun.
		while (!console("console1").contains("/05/2015"))
			Thread.sleep(5);
		Fx.run(() -> ((Button) view.getNamespace().get("stopButton")).fire());

		// Two reads 500 ms apart must be equal, so nothing more is written after the stop.
		Thread.sleep(500);
		String days = console("console1");
		Thread.sleep(500);
		assertEquals(days, console("console1"));
		assertFalse(days.contains("Finish"));
		// console2 shows "running..." and the first variety row alone
		assertEquals(2, console("console2").split("\n").length);
	}
}
