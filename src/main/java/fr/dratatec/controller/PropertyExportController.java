/*
 * Backs one row of an export settings view, where a check box labelled with a property's name
 * decides whether that property is exported and a combo box picks its frequency. The row's state
 * can be set and read through its accessors, or copied onto a Property with update.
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
import javafx.scene.shape.Line;

public class PropertyExportController implements Initializable{

	@FXML
	private CheckBox propertyCheckBox;

	@FXML
	private ComboBox<String> exportTypeComboBox;

	@FXML
	private Line line;

	private ObservableList<String> cbxItems = FXCollections.observableArrayList();

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		// Offers the three frequency choices in this order; the combo box starts with nothing
		// picked.
		cbxItems.add(TD.FREQ_DAILY);
		cbxItems.add(TD.FREQ_DECADAL);
		cbxItems.add(TD.FREQ_ANNUAL);
		exportTypeComboBox.setItems(cbxItems);
	}

	public void setName(String name){
		propertyCheckBox.setText(name);
	}

	public Line getLine(){
		return line;
	}

	public void setFrequency(String freq){
		exportTypeComboBox.setValue(freq);
	}

	public String getFrequency(){
		return exportTypeComboBox.getValue();
	}

	public void setExport(Boolean value){
		propertyCheckBox.setSelected(value);
	}

	public Boolean getExport(){
		return propertyCheckBox.isSelected();
	}

	/**
	 * Copies the current export flag and frequency onto the given property; the frequency is null
	 * if no choice was ever made.
	 */
	public void update(Property property) {	
		property.setExport(propertyCheckBox.isSelected());
		property.setFrequency(exportTypeComboBox.getValue());
	}
	
}
