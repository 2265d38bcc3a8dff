/*
 * Hosts two alternative data-source panes, each loaded from its own FXML view, in one VBox, and
 * lets a pair of check boxes switch between them. loadDataController supplies each pane and its
 * controller. initialize then wires the check boxes and shows the satellite pane first.
 * Generation, loading, saving and every path or date-format query are forwarded only to the
 * satellite controller, while updateVarManager registers four fixed raster paths.
 */
package fr.dratatec.controller;

import fr.dratatec.core.FileDateFormater;
import fr.dratatec.core.TD;
import fr.dratatec.model.VarManager;
import fr.ocelet.runtime.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;

/**
 * The Class DataController.
 */
public class DataController implements Initializable, ComponentLoader {

	@FXML
	private CheckBox satelliteCheckBox;

	@FXML
	private CheckBox groundCheckBox;

	@FXML
	private VBox box;

	@FXML
	private Pane satellitePane;

	@FXML
	private Pane groundPane;

	private SatDataController satDataController;

	private GroundDataController groundDataController;

	/**
	 * The panes must be loaded before the satellite pane is added to the box; the listeners read
	 * the pane fields only when a check box fires.
	 */
	public void initialize(URL location, ResourceBundle resources) {
		loadDataController();
		addGroundCheckBoxListener();
		addSatelliteCheckBoxListener();
		box.getChildren().add(satellitePane);
	}

	/**
	 * Each view is loaded with a fresh FXMLLoader, which replaces whatever the pane field held,
	 * and its controller is taken from that same loader. On an IOException the stack trace is
	 * printed and the pane field keeps its previous value.
	 */
	private void loadDataController() {
		FXMLLoader loader = new FXMLLoader();
		loader.setLocation(this.getClass().getClassLoader().getResource("fr/dratatec/view/gui_sat_data.fxml"));
		try {
			satellitePane = loader.load();
		} catch (IOException e) {
			e.printStackTrace();
		}
		satDataController = loader.getController();
		loader = new FXMLLoader();
		loader.setLocation(this.getClass().getClassLoader().getResource("fr/dratatec/view/gui_ground_data.fxml"));
		try {
			groundPane = loader.load();
		} catch (IOException e) {
			e.printStackTrace();
		}
		groundDataController = loader.getController();
	}

	/**
	 * The two check boxes act as a mutually exclusive pair: unticking satellite ticks ground and
	 * shows the ground pane, so one source stays selected.
	 */
	private void addSatelliteCheckBoxListener() {
		EventHandler<ActionEvent> event = new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				if (satelliteCheckBox.isSelected()) {
					groundCheckBox.setSelected(false);
					box.getChildren().remove(groundPane);
					box.getChildren().add(satellitePane);
				} else {
					groundCheckBox.setSelected(true);
					// Clearing the whole box before adding the ground pane removes the satellite
					// pane along with anything else in it.
					box.getChildren().clear();
					box.getChildren().add(groundPane);
				}
				e.consume();
			}
		};
		satelliteCheckBox.setOnAction(event);
	}

	/**
	 * Mirrors the satellite listener: ticking ground unticks satellite, and unticking ground ticks
	 * satellite again; in both branches the box is cleared before the single pane is added.
	 */
	private void addGroundCheckBoxListener() {
		EventHandler<ActionEvent> event = new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				if (groundCheckBox.isSelected()) {
					satelliteCheckBox.setSelected(false);
					box.getChildren().clear();
					box.getChildren().add(groundPane);
				} else {
					satelliteCheckBox.setSelected(true);
					box.getChildren().clear();
					box.getChildren().add(satellitePane);
				}
				e.consume();
			}
		};
		groundCheckBox.setOnAction(event);
	}

	public void generate() {
		satDataController.generate();
	}

	@Override
	public void load() {
		satDataController.load();
	}

	@Override
	public void save() {
		satDataController.save();
	}

	/**
	 * Returns the satellite controller's date-step climate flag; the ground view plays no part.
	 */
	public boolean getDailyClimate() {
		return satDataController.getDateStepClimate();
	}

	/**
	 * Each fixed relative path is passed through FileUtils.applyOutput and stored as an absolute
	 * path under its TD key in the VarManager given as a parameter, not in the singleton.
	 */
	public void updateVarManager(VarManager vm) {
		String soilFile = "../data/soil_africa_sarrah_tamsat.tif";
		String beginDateFile = "../data/dateDebut2.tif";
		String endDateFile = "../data/datesFin2.tif";
		String tmoymatuFile = "../data/interTMoyMatu.tif";
		vm.addDirectoryPath(TD.PATH_SOIL, new File(FileUtils.applyOutput(soilFile)).getAbsolutePath());
		vm.addDirectoryPath(TD.PATH_BEGINDATE, new File(FileUtils.applyOutput(beginDateFile)).getAbsolutePath());
		vm.addDirectoryPath(TD.PATH_ENDDATE, new File(FileUtils.applyOutput(endDateFile)).getAbsolutePath());
		vm.addDirectoryPath(TD.PATH_TMOYMATU, new File(FileUtils.applyOutput(tmoymatuFile)).getAbsolutePath());
	}

	public FileDateFormater getFileDateFormater() {
		return satDataController.getFileDateFormater();
	}
	
	public String getRainFallPath(){
		return satDataController.getRainFallPath();
	}

	public String getTempMinPath(){
		return satDataController.getTempMinPath();
	}

	public String getTempMaxPath(){
		return satDataController.getTempMaxPath();
	}
	
	public String getEtpPath(){
		return satDataController.getEtpPath();
	}
	
	public String getRadPath(){
		return satDataController.getRadiationPath();
	}


}
