/*
 * Binds the JavaFX form that sets simulation parameters: date pickers, year and day-offset
 * spinners, and check boxes for forecast mode, crops, intensification levels and cycles.
 * initialize gives each spinner its range and makes the forecast pane show or hide with its check
 * box. save rewrites the parameter file from the current control values, as a header followed by
 * one key, separator and value line per control. load reads that file back into the controls by
 * key. updateVarManager copies the same values into the VarManager singleton, and generate writes
 * a fixed set of default values under the same keys.
 */
package fr.dratatec.controller;

import fr.dratatec.core.TD;
import fr.dratatec.core.VarietyParam;
import fr.dratatec.model.VarManager;
import fr.dratatec.model.csv.CsvBaseItk;
import fr.ocelet.datafacer.InputDataRecord;
import fr.ocelet.runtime.TextFileWriter;
import fr.ocelet.runtime.ocltypes.DateTime;

import java.io.File;
import java.net.URL;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.layout.Pane;

public class ParameterController implements Initializable, ComponentLoader {
	
	@FXML private CheckBox forecastCheckBox;
	@FXML private Pane forecastPane;
	@FXML	private DatePicker datePrevF;
	@FXML private Label forecastEndDateLabel;
	@FXML private Label forecastBeginYearLabel;
	@FXML private Label forecastEndYearLabel;
	@FXML private Spinner<Integer> forecastBeginYear;
	@FXML private Spinner<Integer> forecastEndYear;
	
	@FXML private CheckBox checkMaize;
	@FXML private CheckBox checkSor;
	@FXML private CheckBox checkMil;
	
	@FXML private CheckBox checkF1;
	@FXML private CheckBox checkF2;
	@FXML private CheckBox checkF3;
	@FXML private CheckBox checkF4;
	
	@FXML	private DatePicker beginDate;
	@FXML	private Label labelBegin;
	
	@FXML	private DatePicker endDate;
	@FXML	private Label labelEnd;

	@FXML	private Spinner<Integer> sowingModifier;
	@FXML	private Label labelSowing;
	
	@FXML	private CheckBox checkPP;
	@FXML	private CheckBox check90;
	@FXML	private CheckBox check120;
	
	
	/**
	 * store elements in VarManager
	 */
	public void updateVarManager(){
		
		// Only checked boxes lead to an add call below; an unchecked box makes no call, so this
		// method never removes a variety, intensification or cycle from the manager.
		VarManager vm = VarManager.getInstance();

		vm.simDateDebut = TD.localDateToDateTime( beginDate.getValue() );
		vm.simDateFin = TD.localDateToDateTime( endDate.getValue() );
		// Parses the editor text rather than getValue, so text the user typed but has not
		// committed is used; non-numeric text throws NumberFormatException, and Short.valueOf
		// accepts the spinner's whole -365 to 365 range.
		vm.varDateSemis = Short.valueOf(sowingModifier.getEditor().getText());

		// This raw value only supplies the day and month for the rebuild further down, which
		// overwrites this field, so this assignment must stay before that rebuild.
		vm.datePrevDebut = TD.localDateToDateTime( datePrevF.getValue());



		// Same editor-text parsing as the sowing offset; an empty or non-numeric editor throws
		// NumberFormatException before any later field is set.
		vm.beginYearForecast = Integer.valueOf(forecastBeginYear.getEditor().getText());
		vm.endYearForecast = Integer.valueOf(forecastEndYear.getEditor().getText());

		// Builds the forecast end date from the day and month of the simulation end and the year
		// from the forecast end spinner; values below 10 get a leading zero to match "dd/MM/yyyy",
		// so an end of 5 with end year 2010 gives "05/<month>/2010".
		String day = new StringBuilder().append(vm.simDateFin.getDayOfMonth()).toString();
		if (vm.simDateFin.getDayOfMonth() < 10) day = "0" + vm.simDateFin.getDayOfMonth();
		String month = new StringBuilder().append(vm.simDateFin.getMonth()).toString();
		if (vm.simDateFin.getMonth() < 10) month = "0" + vm.simDateFin.getMonth();
		DateTime dateFinPrev = DateTime.fromString(
				"dd/MM/yyyy",day+"/"+month+"/"+vm.endYearForecast);
		vm.datePrevFin = dateFinPrev;
		
		// Repeats that for the forecast start: it keeps the day and month of the picked forecast
		// date but replaces the year with the begin-year spinner, so a date picked on day 3 with
		// begin year 1989 becomes "03/<month>/1989".
		day = new StringBuilder().append(vm.datePrevDebut.getDayOfMonth()).toString();
		if (vm.datePrevDebut.getDayOfMonth() < 10) day = "0" + vm.datePrevDebut.getDayOfMonth(); 
		month = new StringBuilder().append(vm.datePrevDebut.getMonth()).toString();
		if (vm.datePrevDebut.getMonth() < 10) month = "0" + vm.datePrevDebut.getMonth();
		vm.datePrevDebut = DateTime.fromString(
				"dd/MM/yyyy",day+"/"+month+"/"+vm.beginYearForecast);


		// assign prev
		if(forecastCheckBox.isSelected() == true)
			vm.prevision = true;
		else vm.prevision = false;
		

		// assign varietes
		if(checkMaize.isSelected())
			vm.addVariety(VarietyParam.MAIS);
		if(checkSor.isSelected())
			vm.addVariety(VarietyParam.SORGHUM);
		if(checkMil.isSelected())
			vm.addVariety(VarietyParam.MIL);

		// assign  Intensification
		if(checkF1.isSelected())
			vm.addIntensification(VarietyParam.I1);
		if(checkF2.isSelected())
			vm.addIntensification(VarietyParam.I2);
		if(checkF3.isSelected())
			vm.addIntensification(VarietyParam.I3);
		if(checkF4.isSelected())
			vm.addIntensification(VarietyParam.I4);

		// assign cycle
		if(checkPP.isSelected())
			vm.addCycle(VarietyParam.PP);
		if(check90.isSelected())
			vm.addCycle(VarietyParam.C90);
		if(check120.isSelected())
			vm.addCycle(VarietyParam.C120);
		
	}
	
	@Override
	public void initialize(URL location, ResourceBundle resources) {
		addForecastCheckBoxListener();

		// Sowing offset is limited to -365..365 with 20 as the start value; both forecast years
		// are limited to 1900..2100 and start at 2015.
		SpinnerValueFactory<Integer> SowingdateValue =
				new SpinnerValueFactory.IntegerSpinnerValueFactory(-365, 365, 20); 

		sowingModifier.setValueFactory(SowingdateValue);

		SpinnerValueFactory<Integer> ForecastBeginDateValue =
				new SpinnerValueFactory.IntegerSpinnerValueFactory(1900, 2100, 2015); 	
		SpinnerValueFactory<Integer> ForecastEndDateValue =
				new SpinnerValueFactory.IntegerSpinnerValueFactory(1900, 2100, 2015); 

		forecastBeginYear.setValueFactory(ForecastBeginDateValue);
		forecastEndYear.setValueFactory(ForecastEndDateValue);
	}
	
	
	/**
	 * The forecastCheckBox listener
	 */
	private void addForecastCheckBoxListener(){
		// The listener only fires on a change, so the pane keeps its initial visibility until the
		// box is first toggled; a setSelected call in load that changes the value also fires it.
		forecastCheckBox.selectedProperty().addListener(new ChangeListener<Boolean>() {
			@Override
			public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue,
					Boolean newValue) {
				forecastPane.setVisible(newValue);
			}
		});
	}

	/**
	 * Writes hard-coded defaults and reads no control; it uses the same keys as save, so load can
	 * read the result. Unlike save, it does not delete an existing file first.
	 */
	public void generate() {
		
	
		
		// The header has to come first because load skips the first row it reads.
		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, TD.PARAM_FILE_HEADER);
		
		
		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 		
				TD.PARAM_FORECAST + TD.SEP + "false");
		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 		
				TD.PARAM_DATEPREVF + TD.SEP + "10/08/2015");		
		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 		
				TD.PARAM_FORECASTBEGINYEAR + TD.SEP + "1989");		
		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 		
				TD.PARAM_FORECASTENDYEAR + TD.SEP + "2015");
		
		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 
				TD.PARAM_MAIZE + TD.SEP + "true");
		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 
				TD.PARAM_SORGHUM + TD.SEP + "false");
		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 
				TD.PARAM_MIL + TD.SEP + "false");

		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 
				TD.PARAM_I1 + TD.SEP + "false");
		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 
				TD.PARAM_I2 + TD.SEP + "false");
		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 
				TD.PARAM_I3 + TD.SEP + "false");
		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 
				TD.PARAM_I4 + TD.SEP + "true");

		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 
				TD.PARAM_BEGINDATE + TD.SEP + "01/01/2015");
		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 
				TD.PARAM_ENDDATE + TD.SEP + "31/12/2015");

		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 
				TD.PARAM_SOWINGMODIFIER + TD.SEP + "20");

		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 
				TD.PARAM_PP + TD.SEP + "false");
		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 
				TD.PARAM_90 + TD.SEP + "false");
		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 
				TD.PARAM_120 + TD.SEP + "true");


		
	}

	/**
	 * Deletes any existing file first, then writes the header and one line per control; the line
	 * order after the header is free because load looks values up by key.
	 */
	@Override
	public void save() {
		
		File file = new File(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME);
		if (file.exists())
			file.delete();
		
		
		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, TD.PARAM_FILE_HEADER);
		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 
				TD.PARAM_FORECAST + TD.SEP + forecastCheckBox.isSelected());
		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 
				TD.PARAM_DATEPREVF + TD.SEP + TD.localDateToString(datePrevF.getValue()));		
		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 
				TD.PARAM_FORECASTBEGINYEAR + TD.SEP +forecastBeginYear.getValue());	
		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 
				TD.PARAM_FORECASTENDYEAR + TD.SEP +	forecastEndYear.getValue());	
		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 
				TD.PARAM_MAIZE + TD.SEP +checkMaize.isSelected());
		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 
				TD.PARAM_SORGHUM + TD.SEP +	checkSor.isSelected());

		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 
				TD.PARAM_MIL + TD.SEP + checkMil.isSelected());

		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 
				TD.PARAM_I1 + TD.SEP + checkF1.isSelected());
		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 
				TD.PARAM_I2 + TD.SEP + checkF2.isSelected());
		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 
				TD.PARAM_I3 + TD.SEP + checkF3.isSelected());
		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 
				TD.PARAM_I4 + TD.SEP + checkF4.isSelected());


		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 
				TD.PARAM_BEGINDATE + TD.SEP + TD.localDateToString(beginDate.getValue()));
		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 
				TD.PARAM_ENDDATE + TD.SEP +	TD.localDateToString( endDate.getValue()));

		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 
				TD.PARAM_SOWINGMODIFIER + TD.SEP + sowingModifier.getValue());

		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 
				TD.PARAM_PP + TD.SEP + checkPP.isSelected());
		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 
				TD.PARAM_90 + TD.SEP+	check90.isSelected());
		TextFileWriter.printToFile(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME, 
				TD.PARAM_120 + TD.SEP +check120.isSelected());
				
	}

	@Override
	public void load() {
		File file = new File(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME);
		// With no file, nothing happens and every control keeps the value set by initialize or
		// FXML.
		if (file.exists()) {
			CsvBaseItk csv = new CsvBaseItk();
			csv.setFileName(TD.PARAM_FILE_PATH + TD.PARAM_FILE_NAME);
			int i = 0;
			
			HashMap<String, String> values = new HashMap<String, String>();
			for (InputDataRecord row : csv) {
				// Row 0 is the header line, so it is skipped by the counter.
				if (i != 0){
					// The first column is the key and the second the value; if a key appears
					// twice, the later row wins.
					values.put(row.readString(0), row.readString(1));
				}
		
				i++;
			}
			
			// A missing key gives null, and Boolean.valueOf(null) is false, so an absent flag
			// unchecks its box.
			forecastCheckBox.setSelected(Boolean.valueOf(
					values.get(TD.PARAM_FORECAST)));			
			datePrevF.setValue(TD.stringToLocalDate(
					values.get(TD.PARAM_DATEPREVF)));
			// Integer.valueOf needs a numeric string; a missing or malformed year or offset throws
			// NumberFormatException and stops loading before the remaining controls are set.
			forecastBeginYear.getValueFactory().setValue(Integer.valueOf(
					values.get(TD.PARAM_FORECASTBEGINYEAR)));
			forecastEndYear.getValueFactory().setValue(Integer.valueOf(
					values.get(TD.PARAM_FORECASTENDYEAR)));
			checkMaize.setSelected(Boolean.valueOf(
					values.get(TD.PARAM_MAIZE)));
			checkSor.setSelected(Boolean.valueOf(
					values.get(TD.PARAM_SORGHUM)));
			checkMil.setSelected(Boolean.valueOf(
					values.get(TD.PARAM_MIL)));
			checkF1.setSelected(Boolean.valueOf(
					values.get(TD.PARAM_I1)));
			checkF2.setSelected(Boolean.valueOf(
					values.get(TD.PARAM_I2)));
			checkF3.setSelected(Boolean.valueOf(
					values.get(TD.PARAM_I3)));
			checkF4.setSelected(Boolean.valueOf(
					values.get(TD.PARAM_I4)));
			beginDate.setValue(TD.stringToLocalDate(
					values.get(TD.PARAM_BEGINDATE)));
			endDate.setValue(TD.stringToLocalDate(
					values.get(TD.PARAM_ENDDATE)));
			sowingModifier.getValueFactory().setValue(Integer.valueOf(
					values.get(TD.PARAM_SOWINGMODIFIER)));
			checkPP.setSelected(Boolean.valueOf(
					values.get(TD.PARAM_PP)));
			check90.setSelected(Boolean.valueOf(
					values.get(TD.PARAM_90)));
			check120.setSelected(Boolean.valueOf(
					values.get(TD.PARAM_120)));
			// Closed only after every control has been set, so an exception in one of the
			// conversions above skips this call.
			csv.close();
			
			

		}
		
	}
	
}
