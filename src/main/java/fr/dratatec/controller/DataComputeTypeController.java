/*
 * Collects one analysis request: a source directory picked through a chooser, an output file name,
 * and three percentile levels from spinners bounded to 0–100 with defaults 20, 50 and 80. The
 * export directory is not part of this panel; the owning controller passes it to compute, which
 * forwards everything to AnalysisManager.analyse.
 */
package fr.dratatec.controller;

import fr.dratatec.analyse.AnalysisManager;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.control.TextField;
import javafx.stage.DirectoryChooser;

public class DataComputeTypeController implements Initializable{
	
	@FXML
	private TextField fileNameTextField;
	
	@FXML
	private Button openDirectoryButton;
	
	@FXML
	private TextField directoryTextField;
	
	@FXML
	private Spinner<Integer> quantil1Spinner;
	@FXML
	private Spinner<Integer> quantil2Spinner;
	@FXML
	private Spinner<Integer> quantil3Spinner;
	
	/**
	 * Each panel holds its own AnalysisManager.
	 */
	private AnalysisManager am = new AnalysisManager();
	
	@Override
	public void initialize(URL location, ResourceBundle resources) {
	
		addOpenDirectoryListener();
		
		// Each spinner accepts integers from 0 to 100; the third argument is the starting value.
		SpinnerValueFactory<Integer> q1Value = 
		    new SpinnerValueFactory.IntegerSpinnerValueFactory(0, 100, 20);
		SpinnerValueFactory<Integer> q2Value = 
				new SpinnerValueFactory.IntegerSpinnerValueFactory(0, 100, 50);
		SpinnerValueFactory<Integer> q3Value = 
				new SpinnerValueFactory.IntegerSpinnerValueFactory(0, 100, 80);
		quantil1Spinner.setValueFactory(q1Value);
		quantil2Spinner.setValueFactory(q2Value);
		quantil3Spinner.setValueFactory(q3Value);
	}
	public void addOpenDirectoryListener() {
		openDirectoryButton.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent e) {
				DirectoryChooser dc = new DirectoryChooser();

				File file = dc.showDialog(null);
				
				if (file != null) {
					directoryTextField.setText(file.getPath());
				}
				e.consume();
			}

		});
	}
	
	/**
	 * Called by the parent panel's proceed button; it runs the quantile analysis only.
	 */
	public void compute(String directory) {
		quantil(directory);
	}
	
	
	public void cumul(int frequency) {
		
	}
	
	public void quantil(String exportDir) {
		ArrayList<Double> values = new ArrayList<Double>();
		// Spinner values go to analyse as doubles in the order q1, q2, q3.
		values.add(Double.valueOf(quantil1Spinner.getValue()));
		values.add(Double.valueOf(quantil2Spinner.getValue()));
		values.add(Double.valueOf(quantil3Spinner.getValue()));
		// directoryTextField gives the source directory and exportDir the destination; both text
		// fields are read as typed.
		am.analyse(directoryTextField.getText(), exportDir, fileNameTextField.getText(), values);
	
	}
}
