/*
 * Keeps a list of output Property rows, shows the enabled ones across three columns, and carries
 * their settings between the interface, two CSV files and the VarManager singleton. Rows enter
 * through addProperty, either from loadProperties reading the property file or from outside
 * callers. saveProperties and saveParameters write them back, and generate creates a default
 * property file from the crop model's property names. updateVarManager and updatePropFreqVarManger
 * first refresh each Property from its pane via update and then register the chosen exports, so
 * they reflect whatever the panes hold when called.
 */
package fr.dratatec.controller;

import fr.dratatec.core.TD;
import fr.dratatec.model.VarManager;
import fr.dratatec.model.csv.CsvBaseItk;
import fr.dratatec.raster.Crop;
import fr.ocelet.datafacer.InputDataRecord;
import fr.ocelet.runtime.TextFileWriter;
import fr.ocelet.runtime.ocltypes.List;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;
import javafx.stage.DirectoryChooser;

/**
 * The Class ExportController.
 */
public class ExportController implements Initializable, ComponentLoader {

	@FXML
	private VBox exportBox1;

	@FXML
	private VBox exportBox2;

	@FXML
	private VBox exportBox3;

	@FXML
	private Button outputDirButton;

	@FXML
	private TextField outputDirTextField;

	@FXML
	private TextField outputPrefixTextField;

	/**
	 * Holds every added property, enabled or not; saving writes all of them, but only enabled ones
	 * get a pane.
	 */
	private ArrayList<Property> properties = new ArrayList<Property>();

	/**
	 * Counts the enabled properties added so far and picks the column for the next one; nothing
	 * here resets it, so new panes continue after earlier ones.
	 */
	private int enabledIndex = 0;

	/**
	 * Update var manager.
	 */
	public void updateVarManager() {
		VarManager vm = VarManager.getInstance();
		// Existing export registrations are cleared first, so repeated calls do not pile up
		// entries from earlier runs.
		vm.resetExport();
		vm.outputDirectory = outputDirTextField.getText();
		vm.outputPrefix = "";
		String outputPrefixTxt = outputPrefixTextField.getText();
		// A non-empty prefix gets a trailing underscore, so "run1" becomes "run1_"; an empty field
		// leaves the prefix empty.
		if (outputPrefixTxt.isEmpty() || outputPrefixTxt.equals("")) {
			outputPrefixTxt = "";
		} else {
			outputPrefixTxt += "_";
		}
		vm.outputPrefix = outputPrefixTxt;
		// Every property is refreshed from its pane, disabled ones included, and each exported one
		// is registered under the frequency it names; a frequency matching none of the three TD
		// values registers nothing.
		for (Property p : properties) {
			p.update();
			if (p.getExport()) {
				if (p.getFrequency().equals(TD.FREQ_ANNUAL))
					vm.addAnnualExport(p.getName());
				if (p.getFrequency().equals(TD.FREQ_DAILY))
					vm.addDailyExport(p.getName());
				if (p.getFrequency().equals(TD.FREQ_DECADAL))
					vm.addtenDailyExport(p.getName());
			}
		}
	}
	
	public void updateProperties(){
		VarManager.getInstance();
		for (Property p : properties) {
			p.update();
		}
	}
	
	/**
	 * Register the exported frequency properties of enabled properties in the var manager
	 */
	public void updatePropFreqVarManger(){
		// Cleared first so the list reflects only the current selection.
		VarManager.getInstance().clearFrequencyProperties();
		for (Property p : properties) {
			if(p.getEnabled()){
				p.update();
				boolean test = false;
				// A type qualifies when it names any of the four operations; for example
				// type_stack_mean qualifies through stack. It is then registered only if its
				// export flag (getExport, not getFreqExport) is also on.
				if(p.getType().contains("median") ||p.getType().contains("mean") ||p.getType().contains("stack") ||p.getType().contains("freq")  ){
					test = true;
				}
				if(p.getExport() && test){
					VarManager.getInstance().addFrequencyProperty(p);
				}
			}
		}
	}

	public void initialize(URL location, ResourceBundle resources) {
		addOutputDirButtonListener();
	}

	/**
	 * Gets the model properties.
	 *
	 * @return the model properties
	 */
	private List<String> getModelProperties() {
		// A fresh Crop is built only to read its property names.
		Crop crop = new Crop();
		return crop.getProps();
	}

	/**
	 * Gets the output prefix.
	 *
	 * @return the output prefix
	 */
	public String getOutputPrefix() {
		return outputPrefixTextField.getText();
	}

	/**
	 * Gets the output directory.
	 *
	 * @return the output directory
	 */
	public String getOutputDirectory() {
		return outputDirTextField.getText();
	}

	/**
	 * Adds the output dir button listener.
	 */
	public void addOutputDirButtonListener() {
		outputDirButton.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				DirectoryChooser dc = new DirectoryChooser();
				// A null owner leaves the chooser without a parent window; cancelling returns null
				// and keeps the current text.
				File file = dc.showDialog(null);
				if (file != null) {
					outputDirTextField.setText(file.getPath());
				}
				e.consume();
			}
		});
	}

	/**
	 * Adds the property.
	 *
	 * @param name
	 *            the name
	 * @param export
	 *            the export
	 * @param freq
	 *            the freq
	 * @param enabled
	 *            the enabled
	 * @param stepFrequency
	 *            the step frequency
	 */
	public void addProperty(String name, Boolean export, String freq, Boolean enabled, String stepFrequency, String type,
			boolean freqExport) {
		Property p = new Property(name, export, freq, enabled, stepFrequency, type,freqExport);
		// Enabled panes fill ten per column: indices 0 to 9 go to the first box, 10 to 19 to the
		// second, and every later one to the third, so the 25th enabled property (index 24) lands
		// in exportBox3. Disabled properties are only kept in the list.
		if (enabled) {
			if (enabledIndex < 10) {
				exportBox1.getChildren().add(p.getPane());
			} else if (enabledIndex < 20) {
				exportBox2.getChildren().add(p.getPane());
			} else {
				exportBox3.getChildren().add(p.getPane());
			}
			enabledIndex++;
		}
		properties.add(p);
	}

	/**
	 * Writes one row per crop property, enabled with export off, an annual frequency, a decadal
	 * step frequency, the plain frequency type and no frequency export: the columns loadProperties
	 * reads.
	 */
	public void generate() {
		TextFileWriter.printToFile(TD.PROPERTY_FILE_PATH + TD.PROPERTY_FILE_NAME, TD.PROPERTY_FILE_HEADER);
		List<String> propertiesList = getModelProperties();
		for (String prop : propertiesList) {
			TextFileWriter.printToFile(TD.PROPERTY_FILE_PATH + TD.PROPERTY_FILE_NAME,
					prop + TD.SEP + "true" + TD.SEP + "false" + TD.SEP + TD.FREQ_ANNUAL + TD.SEP + TD.FREQ_DECADAL
							+ TD.SEP + Property.TYPE_FREQ + TD.SEP + "false");
		}
		// The writer is closed once, after all rows have been printed to the property file.
		TextFileWriter.close();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see fr.dratatec.controller.ComponentLoader#load()
	 */
	@Override
	public void load() {
		// Properties are read before the directory and prefix parameters, each from its own file.
		loadProperties();
		loadParameters();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see fr.dratatec.controller.ComponentLoader#save()
	 */
	@Override
	public void save() {
		saveProperties();
		saveParameters();
	}

	/**
	 * Load properties.
	 */
	private void loadProperties() {
		CsvBaseItk csv = new CsvBaseItk();
		csv.setFileName(TD.PROPERTY_FILE_PATH + TD.PROPERTY_FILE_NAME);
		// The column order is name, enabled, export, frequency, step frequency, type, freqExport.
		// addProperty takes export before enabled, so the order differs here.
		// Row 0 is the header written by saveProperties and is skipped.
		int i = 0;
		for (InputDataRecord line : csv) {
			if (i++ == 0)
				continue;
			String name = line.readString(0);
			Boolean enabled = line.readBoolean(1);
			Boolean export = line.readBoolean(2);
			String freq = line.readString(3);
			String stepFrequency = line.readString(4);
			String type = line.readString(5);
			boolean freqExport = line.readBoolean(6);
			// Each row is appended through addProperty, so the list and the boxes grow with every
			// row read.
			this.addProperty(name, export, freq, enabled, stepFrequency, type,freqExport);
		}
		csv.close();
	}

	/**
	 * Save properties.
	 */
	private void saveProperties() {
		// The old file is removed so the new one holds only the header and the current rows, in
		// the column order loadProperties reads.
		File file = new File(TD.PROPERTY_FILE_PATH + TD.PROPERTY_FILE_NAME);
		if (file.exists())
			file.delete();
		TextFileWriter.printToFile(TD.PROPERTY_FILE_PATH + TD.PROPERTY_FILE_NAME, TD.PROPERTY_FILE_HEADER);
		for (Property prop : properties) {
			TextFileWriter.printToFile(TD.PROPERTY_FILE_PATH + TD.PROPERTY_FILE_NAME,
					prop.getName() + TD.SEP + prop.getEnabled() + TD.SEP + prop.getExport() + TD.SEP
							+ prop.getFrequency() + TD.SEP + prop.getStepFrequency() + TD.SEP + prop.getType() + TD.SEP +prop.getFreqExport());
		}
		TextFileWriter.close();
	}

	/**
	 * Save parameters.
	 */
	private void saveParameters() {
		File file = new File(TD.EXPORT_FILE_PATH + TD.EXPORT_FILE_NAME);
		if (file.exists())
			file.delete();
		TextFileWriter.printToFile(TD.EXPORT_FILE_PATH + TD.EXPORT_FILE_NAME, TD.EXPORT_FILE_HEADER);
		TextFileWriter.printToFile(TD.EXPORT_FILE_PATH + TD.EXPORT_FILE_NAME,
				TD.EXPORT_DIRECTORY + TD.SEP + outputDirTextField.getText());
		String outputPrefixValue = outputPrefixTextField.getText();
		// An empty prefix is written as none, which loadParameters turns back into an untouched
		// empty field.
		if (outputPrefixTextField.getText().isEmpty() || outputPrefixTextField.getText().equals(""))
			outputPrefixValue = "none";
		TextFileWriter.printToFile(TD.EXPORT_FILE_PATH + TD.EXPORT_FILE_NAME,
				TD.EXPORT_PREFIX + TD.SEP + outputPrefixValue);
		TextFileWriter.close();
	}

	/**
	 * Load parameters.
	 */
	private void loadParameters() {
		// Without an export file, both text fields keep their current text.
		if (!TD.fileExists(TD.EXPORT_FILE_PATH + TD.EXPORT_FILE_NAME))
			return;
		CsvBaseItk csv = new CsvBaseItk();
		csv.setFileName(TD.EXPORT_FILE_PATH + TD.EXPORT_FILE_NAME);
		HashMap<String, String> params = new HashMap<String, String>();
		// Each row is stored with its key from column 0 and its value from column 1; only the
		// directory and prefix keys are read back.
		for (InputDataRecord line : csv) {
			params.put(line.readString(0), line.readString(1));
		}
		outputDirTextField.setText(params.get(TD.EXPORT_DIRECTORY));
		// The prefix field is set only for a real prefix, so a stored none leaves it unchanged.
		if (!params.get(TD.EXPORT_PREFIX).equals("none"))
			outputPrefixTextField.setText(params.get(TD.EXPORT_PREFIX));
		csv.close();
	}

}
