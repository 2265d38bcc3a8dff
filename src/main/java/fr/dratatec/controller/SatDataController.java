/*
 * Edits and stores the settings used to locate satellite rainfall and climate data files: the
 * order of the date parts and the separator for each data family, folder paths for rainfall,
 * minimum and maximum temperature, radiation and ETP, and a daily or ten-daily climate step.
 * initialize fills the six date combo boxes from one shared list, wires the folder buttons and
 * keeps the two step check boxes opposite. save writes the form to a key/value settings file,
 * generate writes fixed defaults to it, and load reads it back into the form. initFileDateFormater
 * must run before the two path-date methods, which hand their work to the formatter it builds.
 */
package fr.dratatec.controller;

import fr.dratatec.core.FileDateFormater;
import fr.dratatec.core.TD;
import fr.dratatec.model.csv.CsvBaseItk;
import fr.ocelet.datafacer.InputDataRecord;
import fr.ocelet.runtime.TextFileWriter;
import fr.ocelet.runtime.ocltypes.KeyMap;
import fr.ocelet.runtime.ocltypes.List;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.stage.DirectoryChooser;

public class SatDataController implements Initializable, ComponentLoader{

	@FXML 
	private Button openRainFallButton, openTempMaxButton, openTempMinButton, openRadiationButton, openEtpButton;

	//RainFall attributes
	@FXML 
	private TextField rainFallFormatTextField, rainFallSeparatorTextField;

	@FXML 
	private ComboBox<String> rainFallDateComboBox1, rainFallDateComboBox2, rainFallDateComboBox3;

	@FXML
	private TextField rainFallPathShpTextField;

	//Climate datas attributes
	@FXML 
	private ComboBox<String> climateDateComboBox1, climateDateComboBox2, climateDateComboBox3;

	@FXML 
	private TextField climateSeparatorTextField, climateFormatTextField;

	@FXML
	private TextField tempMinPathShpTextField, tempMaxPathShpTextField, radiationPathShpTextField, etpPathShpTextField;

	@FXML
	private CheckBox dailyClimate, tendailyClimate;

	/**
	 * One list shared by all six date combo boxes, so each offers the same day, month and year
	 * choices.
	 */
	private ObservableList<String> cbxItems = FXCollections.observableArrayList();

	/**
	 * Name-to-value entries filled by load; the map is never cleared, so a key absent from a later
	 * file keeps the value read earlier.
	 */
	private HashMap<String, String> componentsValues = new HashMap<String, String>();

	/**
	 * Set only by initFileDateFormater and null until then, so getRainFallPathDate and
	 * getTenDailyClimatePathDate need that call first.
	 */
	private FileDateFormater fdf;

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		cbxItems.add(TD.DAYSTRING);
		cbxItems.add(TD.MONTHSTRING);
		cbxItems.add(TD.YEARSTRING);

		rainFallDateComboBox1.setItems(cbxItems);
		rainFallDateComboBox2.setItems(cbxItems);
		rainFallDateComboBox3.setItems(cbxItems);

		climateDateComboBox1.setItems(cbxItems);
		climateDateComboBox2.setItems(cbxItems);
		climateDateComboBox3.setItems(cbxItems);

		// Each folder button opens a directory chooser and writes the chosen path into its
		// matching text field.
		addOpenRainfallListener();
		addOpenTminListener();
		addOpenTmaxListener();
		addOpenRadiationListener();
		addOpenEtpListener();

		// The two check box listeners keep daily and ten-daily opposite once either one changes;
		// before that both can be unchecked.
		addCheckDailyListener();
		addCheckTendailyListener();
	}

	/**
	 * True means the daily step; false means ten-daily only once the boxes have been made
	 * opposite.
	 */
	public boolean getDateStepClimate(){
		return dailyClimate.isSelected();
	}

	//Generate
	@Override
	public void save(){

			// Rewrites the settings file from the form after deleting any existing copy: a header
			// line, then one line per setting made of a key, TD.SEP and the value, which load
			// reads back as column 0 and column 1.
			File file = new File(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME);
			if(file.exists()){
				file.delete();
			}
			if(file.exists()){
				System.out.println("still existing");
			}
			TextFileWriter.printToFile(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME, TD.SATDATA_FILE_HEADER); //Header
			//RAINFALL
			TextFileWriter.printToFile(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME, TD.RAINFALL_FIRSTDATE+ TD.SEP+rainFallDateComboBox1.getValue());
			TextFileWriter.printToFile(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME, TD.RAINFALL_SECONDDATE+ TD.SEP+rainFallDateComboBox2.getValue());
			TextFileWriter.printToFile(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME, TD.RAINFALL_THIRDDATE+ TD.SEP+rainFallDateComboBox3.getValue());
			// An empty separator is stored as the TD.EMPTY marker, not as nothing, so the value
			// column is never blank; load turns the marker back into an empty string.
			if((rainFallSeparatorTextField.getText().equals("")) || (rainFallSeparatorTextField.getText().isEmpty())){			
				TextFileWriter.printToFile(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME, TD.RAINFALL_SEP+ TD.SEP+TD.EMPTY);
			}else{
				TextFileWriter.printToFile(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME, TD.RAINFALL_SEP+ TD.SEP+rainFallSeparatorTextField.getText());
			}
			TextFileWriter.printToFile(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME, TD.RAINFALL_PATH+ TD.SEP+rainFallPathShpTextField.getText());
			//DATES CLIMAT
			TextFileWriter.printToFile(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME, TD.CLIMATE_FIRSTDATE+ TD.SEP+climateDateComboBox1.getValue());
			TextFileWriter.printToFile(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME, TD.CLIMATE_SECONDDATE+ TD.SEP+climateDateComboBox2.getValue());
			TextFileWriter.printToFile(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME, TD.CLIMATE_THIRDDATE+ TD.SEP+climateDateComboBox3.getValue());
			if((climateSeparatorTextField.getText().equals("")) || (climateSeparatorTextField.getText().isEmpty())){			
				TextFileWriter.printToFile(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME, TD.CLIMATE_SEP+ TD.SEP+TD.EMPTY);
			}else{
				TextFileWriter.printToFile(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME, TD.CLIMATE_SEP+ TD.SEP+climateSeparatorTextField.getText());
			}
			//CLIMAT PATHS
			TextFileWriter.printToFile(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME, TD.TMIN_PATH+ TD.SEP+tempMinPathShpTextField.getText());
			TextFileWriter.printToFile(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME, TD.TMAX_PATH+ TD.SEP+tempMaxPathShpTextField.getText());
			TextFileWriter.printToFile(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME, TD.RAD_PATH+ TD.SEP+radiationPathShpTextField.getText());
			TextFileWriter.printToFile(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME, TD.ETP_PATH+ TD.SEP+etpPathShpTextField.getText());
			// A single line under the TD.TMIN_FREQ key records the climate step for the whole
			// form: ten-daily when that box is checked, daily otherwise, including when neither
			// box is checked.
			if(tendailyClimate.isSelected()){
				TextFileWriter.printToFile(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME, TD.TMIN_FREQ + TD.SEP + TD.FREQ_DECADAL);
			}else{
				TextFileWriter.printToFile(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME, TD.TMIN_FREQ + TD.SEP + TD.FREQ_DAILY);
			}
			// Ends the write sequence after the last setting, as generate also does.
			TextFileWriter.close();
	}

	//return FileDateFormater built with UI values
	public FileDateFormater getFileDateFormater(){
		// Builds a fresh formatter from the current form on each call and leaves the fdf field,
		// which the path-date methods use, untouched.
		FileDateFormater fdf = new FileDateFormater(rainFallDateComboBox1.getValue(), 
				rainFallDateComboBox2.getValue(), 
				rainFallDateComboBox3.getValue(), 
				rainFallSeparatorTextField.getText(), 
				climateDateComboBox1.getValue(), 
				climateDateComboBox2.getValue(), 
				climateDateComboBox3.getValue(), 
				climateSeparatorTextField.getText());
		return fdf;
	}

	/**
	 * Writes default settings without reading the form: year, month, day order with an underscore
	 * separator for both families, data folders relative to a parent directory, and a ten-daily
	 * step. Unlike save, it deletes no existing file before writing.
	 */
	public void generate(){
		// Prefix put before each default data folder, so every path points one directory level up
		// from where it is resolved.
		String rep = "..\\";
		TextFileWriter.printToFile(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME, TD.SATDATA_FILE_HEADER);
		//RAINFALL
		TextFileWriter.printToFile(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME, TD.RAINFALL_FIRSTDATE+ TD.SEP+ TD.YEARSTRING);
		TextFileWriter.printToFile(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME, TD.RAINFALL_SECONDDATE+ TD.SEP+ TD.MONTHSTRING);
		TextFileWriter.printToFile(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME, TD.RAINFALL_THIRDDATE+ TD.SEP+ TD.DAYSTRING);
		TextFileWriter.printToFile(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME, TD.RAINFALL_SEP+ TD.SEP+"_");
		TextFileWriter.printToFile(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME, TD.RAINFALL_PATH+ TD.SEP+rep+"data\\tamsatFull");
		//CLIMAT DATAS
		TextFileWriter.printToFile(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME, TD.CLIMATE_FIRSTDATE+ TD.SEP+TD.YEARSTRING);
		TextFileWriter.printToFile(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME, TD.CLIMATE_SECONDDATE+ TD.SEP+TD.MONTHSTRING);
		TextFileWriter.printToFile(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME, TD.CLIMATE_THIRDDATE+ TD.SEP+TD.DAYSTRING);
		TextFileWriter.printToFile(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME, TD.CLIMATE_SEP+ TD.SEP+"_");
		//CLIMAT PATHS
		TextFileWriter.printToFile(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME, TD.TMIN_PATH+ TD.SEP+rep+"data\\temperatureMinFull");
		TextFileWriter.printToFile(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME, TD.TMAX_PATH+ TD.SEP+rep+"data\\temperatureMaxFull");
		TextFileWriter.printToFile(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME, TD.RAD_PATH+ TD.SEP+rep+"data\\radiationFull");
		TextFileWriter.printToFile(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME, TD.ETP_PATH+ TD.SEP+rep+"data\\etpFull");
		// Uses the same frequency key as save, set to ten-daily, so a later load checks the
		// ten-daily box.
		TextFileWriter.printToFile(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME, TD.TMIN_FREQ + TD.SEP + TD.FREQ_DECADAL);
		TextFileWriter.close();
	}

	@Override
	public void load() {
		// Reads each line of the settings file as a name in column 0 and a value in column 1. A
		// duplicated name keeps its last value.
		CsvBaseItk csv = new CsvBaseItk();
		csv.setFileName(TD.SATDATA_FILE_PATH + TD.SATDATA_FILE_NAME);
		for (InputDataRecord line : csv) {
			String name = line.readString(0);
			String value = line.readString(1);
			// Turns the TD.EMPTY marker written by save back into an empty field.
			if(value.equals(TD.EMPTY)){
				value = "";
			}
			componentsValues.put(name, value);
		}
		csv.close();
		// The form is filled only after the whole file has been read and the reader closed.
		setComponentsValues();
		
	}

	/**
	 * Pushes the loaded entries into the controls, one key per control. The file must contain a
	 * TD.TMIN_FREQ entry, because its value is compared with equals.
	 */
	private void setComponentsValues(){
		rainFallDateComboBox1.setValue(componentsValues.get(TD.RAINFALL_FIRSTDATE));
		rainFallDateComboBox2.setValue(componentsValues.get(TD.RAINFALL_SECONDDATE));
		rainFallDateComboBox3.setValue(componentsValues.get(TD.RAINFALL_THIRDDATE));
		rainFallSeparatorTextField.setText(componentsValues.get(TD.RAINFALL_SEP));
		rainFallPathShpTextField.setText(componentsValues.get(TD.RAINFALL_PATH));
		climateDateComboBox1.setValue(componentsValues.get(TD.CLIMATE_FIRSTDATE));
		climateDateComboBox2.setValue(componentsValues.get(TD.CLIMATE_SECONDDATE));
		climateDateComboBox3.setValue(componentsValues.get(TD.CLIMATE_THIRDDATE));
		climateSeparatorTextField.setText(componentsValues.get(TD.CLIMATE_SEP));
		tempMinPathShpTextField.setText(componentsValues.get(TD.TMIN_PATH));
		tempMaxPathShpTextField.setText(componentsValues.get(TD.TMAX_PATH));
		radiationPathShpTextField.setText(componentsValues.get(TD.RAD_PATH));
		etpPathShpTextField.setText(componentsValues.get(TD.ETP_PATH));
		// Any stored frequency other than daily checks the ten-daily box. The listener on
		// whichever box is checked then clears the other one.
		if(componentsValues.get(TD.TMIN_FREQ).equals(TD.FREQ_DAILY)){
			dailyClimate.setSelected(true);
		}else{
			tendailyClimate.setSelected(true);
		}
	}

	public void addCheckDailyListener(){
		dailyClimate.selectedProperty().addListener(new ChangeListener<Boolean>() {

			@Override
			public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
				// Unchecking a box checks the other, so the user cannot clear both. Setting a box
				// to the value it already holds fires no change event, which keeps the two
				// listeners from calling each other forever.
				if(newValue){
					tendailyClimate.setSelected(false);
				}else{
					tendailyClimate.setSelected(true);
				}
			}
		});
	}

	public void addCheckTendailyListener(){
		tendailyClimate.selectedProperty().addListener(new ChangeListener<Boolean>() {

			@Override
			public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
				// Same rule as the daily listener, with the roles of the two boxes swapped.
				if(newValue){
					dailyClimate.setSelected(false);
				}else{
					dailyClimate.setSelected(true);
				}
			}
		});
	}

	public void addOpenRainfallListener(){
		openRainFallButton.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				// The chooser has no owner window. A cancelled dialog returns null and leaves the
				// path field as it was; the event is consumed after it is handled.
				DirectoryChooser dc = new DirectoryChooser();
				File file = dc.showDialog(null);
				if(file != null){
					rainFallPathShpTextField.setText(file.getPath());
				}
				e.consume();
			}
		});
	}

	public void addOpenTminListener(){
		openTempMinButton.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				// Same folder-choice pattern as the rainfall button, filling the
				// minimum-temperature path.
				DirectoryChooser dc = new DirectoryChooser();
				File file = dc.showDialog(null);
				if(file != null){
					tempMinPathShpTextField.setText(file.getPath());
				}
				e.consume();
			}

		});
	}

	public void addOpenTmaxListener(){
		openTempMaxButton.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				// Same folder-choice pattern, filling the maximum-temperature path.
				DirectoryChooser dc = new DirectoryChooser();
				File file = dc.showDialog(null);
				if(file != null){
					tempMaxPathShpTextField.setText(file.getPath());
				}
				e.consume();
			}
		});
	}

	public void addOpenRadiationListener(){
		openRadiationButton.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				// Same folder-choice pattern, filling the radiation path.
				DirectoryChooser dc = new DirectoryChooser();
				File file = dc.showDialog(null);
				if(file != null){
					radiationPathShpTextField.setText(file.getPath());
				}
				e.consume();
			}
		});
	}

	public void addOpenEtpListener(){
		openEtpButton.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				// Same folder-choice pattern, filling the ETP path.
				DirectoryChooser dc = new DirectoryChooser();
				File file = dc.showDialog(null);
				if(file != null){
					etpPathShpTextField.setText(file.getPath());
				}
				e.consume();
			}
		});
	}

	public String getRainFallPath(){
		// The path getters return the field text as typed or chosen, with no check that the folder
		// exists; load and the folder buttons are the other writers of these fields.
		return this.rainFallPathShpTextField.getText();
	}

	public String getTempMinPath(){
		return this.tempMinPathShpTextField.getText();
	}

	public String getTempMaxPath(){
		return this.tempMaxPathShpTextField.getText();
	}

	public String getEtpPath(){
		return this.etpPathShpTextField.getText();
	}

	public String getRadiationPath(){
		return this.radiationPathShpTextField.getText();
	}

	/**
	 * Takes a snapshot of the current date orders and separators into fdf. Later edits to the form
	 * are not seen until this runs again.
	 */
	public void initFileDateFormater(){
		fdf = new FileDateFormater(rainFallDateComboBox1.getValue(), 
				rainFallDateComboBox2.getValue(), 
				rainFallDateComboBox3.getValue(), 
				rainFallSeparatorTextField.getText(), 
				climateDateComboBox1.getValue(), 
				climateDateComboBox2.getValue(), 
				climateDateComboBox3.getValue(), 
				climateSeparatorTextField.getText());
	}

	//return date Path with satellite Date
	public KeyMap<String, String> getRainFallPathDate(int dBegin, int mBegin, int yBegin, int dEnd, int mEnd, int yEnd){
		// Passes the rainfall folder and the begin and end day, month and year to the formatter,
		// and returns the map it builds.
		return fdf.createDailyRainFallPaths(this.getRainFallPath(), dBegin, mBegin, yBegin, dEnd, mEnd, yEnd);
	}

	//return date Path with climat Date
	public KeyMap<String, List<String>> getTenDailyClimatePathDate(int dBegin, int mBegin, int yBegin, int dEnd, int mEnd, int yEnd){
		// Passes the four climate folders, in the order minimum temperature, maximum temperature,
		// radiation, ETP, together with the date range to the formatter. It returns the
		// formatter's map, whose values are lists of paths.
		return fdf.createTendailyClimatePaths(this.getTempMinPath(), this.getTempMaxPath(), this.getRadiationPath(), this.getEtpPath(), dBegin, mBegin, yBegin, dEnd, mEnd, yEnd);
	}
}
