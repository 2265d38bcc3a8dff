/*
 * Hosts two kinds of dynamically loaded sub-panels. Each click of the add button loads a
 * compute-type panel and keeps its controller in dataTypes; the proceed button then runs compute
 * on each with the chosen export directory. addFrequencyProperties builds one frequency-export
 * panel per property held by the VarManager singleton, and setStackcomputation gathers the
 * selected ones into the stack, mean and median maps of a new StackComputation stored back in
 * VarManager.
 */
package fr.dratatec.controller;

import fr.dratatec.analyse.StackComputation;
import fr.dratatec.model.VarManager;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Tab;
import javafx.scene.control.TextField;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.stage.DirectoryChooser;

public class DataComputingController implements Initializable, ComponentLoader {

	@FXML
	private Button addComputationButton;
	
	@FXML
	private VBox computationBox;
	
	@FXML
	private Button proceedButton;
	
	@FXML
	private Button exportDirectoryButton;
	
	@FXML
	private TextField exportDirectoryTextField;
	
	@FXML
	private Tab simTab;
	
	/**
	 * Controllers of the frequency-export panels, in the same order as the panels in propertyBox.
	 */
	private ArrayList<FrequencyExportController> fecList = new ArrayList<FrequencyExportController>();
	
	@FXML
	private VBox propertyBox;
	
	/**
	 * Controllers of the compute-type panels added so far; this class only ever adds to it.
	 */
	private ArrayList<DataComputeTypeController> dataTypes = new ArrayList<DataComputeTypeController>();

	@Override
	public void initialize(URL location, ResourceBundle resources) {

		addComputationButtonListener();
		addOpenDirectoryListener();
		addProceedButtonListener();
	}

	
	/**
	 * Only checked controllers count, and one controller can land in several maps. Names are the
	 * keys, so two controllers with the same name leave the later one's frequency. Each call
	 * replaces the StackComputation held by VarManager.
	 */
	public void setStackcomputation() {
		HashMap<String, String> varStackMap = new HashMap<String, String>();
		HashMap<String, String> varMeanMap = new HashMap<String, String>();
		HashMap<String, String> varMedianMap = new HashMap<String, String>();
		for(FrequencyExportController fec : fecList) {
			if(fec.isSelected()) {
				if(fec.isStackSelected()) {
					varStackMap.put(fec.getName(), fec.getFrequency());
				}
				if(fec.isMeanSelected()) {
					System.out.println("ADD MEAN");
					varMeanMap.put(fec.getName(), fec.getFrequency());
				}
				if(fec.isMedianSelected()) {
					System.out.println("ADD MEDIAN");
					varMedianMap.put(fec.getName(), fec.getFrequency());
				}
				
			}
		}
		VarManager.getInstance().stackComputation = new StackComputation(varStackMap, varMeanMap, varMedianMap);
		
	}
	
	public void addFrequencyProperties() {
		
		// Panels and controllers are cleared together so fecList keeps matching propertyBox.
		if(!propertyBox.getChildren().isEmpty()) {
			fecList.clear();
			propertyBox.getChildren().clear();
		}
		
		for (Property p : VarManager.getInstance().freqProperties) {
			FXMLLoader loader = new FXMLLoader();
			//  set the location and controller here or in the fxml file
			loader.setLocation(this.getClass().getClassLoader().getResource("fr/dratatec/view/gui_frequencyExport.fxml"));
			try {
			    Pane dataPane = loader.load();
			    propertyBox.getChildren().add(dataPane);
			} catch (IOException ex) {
			    ex.printStackTrace();
			
			}
			// The loader only has a controller after load, so it is read after the try block.
			FrequencyExportController fec = loader.getController();
			fecList.add(fec);
			fec.setComponentProperty(p);
		}
	}
	
	/**
	 * Lets each frequency panel refresh from its property without reloading the panels.
	 */
	public void updateFrequencyProperty() {
		for(FrequencyExportController fec : fecList) {
			fec.update();
		}
	}
	
	@Override
	public void save() {

	}

	@Override
	public void load() {

	}
	
	private void addProceedButtonListener() {
		proceedButton.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent e) {
				// Computations run in the order their panels were added, all with the same export
				// directory text.
				for(DataComputeTypeController dct : dataTypes) {
					dct.compute(exportDirectoryTextField.getText());
				}
			}

		});
	}
	
	/*
	 * Add listener for the addComputationButton: loads a new data computation
	 * panel into the computationBox
	 */
	private void addComputationButtonListener() {
		addComputationButton.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent e) {
				
				FXMLLoader loader = new FXMLLoader();
				//  set the location and controller here or in the fxml file
				loader.setLocation(this.getClass().getClassLoader().getResource("fr/dratatec/view/gui_datacomputetype.fxml"));
				try {
				    Pane dataPane = loader.load();
				    computationBox.getChildren().add(dataPane);
				} catch (IOException ex) {
				    ex.printStackTrace();
				
				}
				// Kept so the proceed button can later call compute on this panel.
				DataComputeTypeController dataController = loader.getController();
				dataTypes.add(dataController);
			}

		});
	}
	
	/*
	 * Add listener for the exportDirectoryButton
	 */
	public void addOpenDirectoryListener() {
		exportDirectoryButton.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent e) {
				DirectoryChooser dc = new DirectoryChooser();

				File file = dc.showDialog(null);
				
				if (file != null) {
					exportDirectoryTextField.setText(file.getPath());
				}
				e.consume();
			}

		});
	}
	
}
