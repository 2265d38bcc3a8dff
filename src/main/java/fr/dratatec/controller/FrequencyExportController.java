/*
 * Binds one Property's frequency-export settings to a row of controls: a labelled check box for
 * the export flag, a step-frequency combo offering only the decadal value, and three operation
 * check boxes. setComponentProperty must run first, because update and getName use the bound
 * Property. It copies the property into the controls, and update writes the controls back,
 * encoding the ticked operations as one type string.
 */
package fr.dratatec.controller;

import fr.dratatec.core.TD;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;

/**
 * The Class FrequencyExportController.
 */
public class FrequencyExportController implements Initializable, ComponentLoader {

	@FXML
	private ComboBox<String> freqComboBox;

	@FXML
	private CheckBox varCheckBox;

	@FXML
	private CheckBox meanChk;

	@FXML
	private CheckBox stackChk;

	@FXML
	private CheckBox medianChk;

	private Property property;

	private ObservableList<String> cbxItems = FXCollections.observableArrayList();

	public boolean isMeanSelected() {
		return this.meanChk.isSelected();
	}

	public boolean isStackSelected() {
		return this.stackChk.isSelected();
	}

	public boolean isMedianSelected() {
		return this.medianChk.isSelected();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see fr.dratatec.controller.ComponentLoader#save()
	 */
	@Override
	public void save() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see fr.dratatec.controller.ComponentLoader#load()
	 */
	@Override
	public void load() {

	}

	public String getName() {
		return property.getName();
	}

	public void initialize(URL location, ResourceBundle resources) {
		// Only the decadal frequency is offered as a choice.
		cbxItems.add(TD.FREQ_DECADAL);
		freqComboBox.setItems(cbxItems);
	}

	/**
	 * Update operation from UI to property
	 */
	public void update() {
		property.setFreqExport(varCheckBox.isSelected());
		// The type joins the ticked operations in the fixed order stack, mean, median, with an
		// underscore before any that follows another. Stack and median give type_stack_median,
		// mean alone gives type_mean, and none at all gives TYPE_FREQ.
		String opStack = "";
		String opMean = "";
		String opMedian = "";
		boolean preMean = false;
		boolean preMedian = false;
		if (stackChk.isSelected()) {
			opStack = "stack";
			preMean = true;
			preMedian = true;

		}
		if (meanChk.isSelected()) {
			if (preMean) {
				opMean = "_mean";
			} else {
				opMean = "mean";
			}
			preMedian = true;
		}
		if (medianChk.isSelected()) {
			if (preMedian) {
				opMedian = "_median";
			} else {
				opMedian = "median";
			}
		}
		if (opStack.isEmpty() && opMean.isEmpty() && opMedian.isEmpty()) {
			property.setType(Property.TYPE_FREQ);
		} else {
			String finalOp = "type_" + opStack + opMean + opMedian;
			System.out.println("final OP " + finalOp);
			property.setType(finalOp);
		}

		// The step frequency is copied from the combo, which setComponentProperty seeded from the
		// property.
		property.setStepFrequency(freqComboBox.getValue());
	}

	public void setComponentProperty(Property property) {
		this.property = property;
		this.setFrequency(property.getStepFrequency());
		this.setLabel(property.getName());
		// Operations are read back by substring, so any type that update builds round-trips; boxes
		// are only ever ticked here, never cleared, so a box ticked earlier stays ticked.
		if (property.getType().contains("mean")) {
			meanChk.setSelected(true);
		}
		if (property.getType().contains("median")) {
			medianChk.setSelected(true);
		}
		if (property.getType().contains("stack")) {
			stackChk.setSelected(true);
		}
		this.varCheckBox.setSelected(property.getFreqExport());
	}

	public void updateProperty() {

	}

	/**
	 * Sets the label.
	 *
	 * @param label
	 *            the new label
	 */
	public void setLabel(String label) {
		varCheckBox.setText(label);
	}

	/**
	 * Sets the frequency.
	 *
	 * @param freq
	 *            the new frequency
	 */
	public void setFrequency(String freq) {
		freqComboBox.setValue(freq);
	}

	/**
	 * Checks if is selected.
	 *
	 * @return true, if is selected
	 */
	public boolean isSelected() {
		return varCheckBox.isSelected();
	}

	/**
	 * Gets the frequency.
	 *
	 * @return the frequency
	 */
	public String getFrequency() {
		return freqComboBox.getValue();
	}
}
