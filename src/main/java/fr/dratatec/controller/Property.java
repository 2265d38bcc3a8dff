/*
 * Holds one named output property's export settings: an export flag, frequency, step frequency,
 * type tag and frequency-export flag. When built enabled, it loads its own FXML pane and
 * controller and mirrors the name, export flag and frequency into them. The export and frequency
 * getters then read back from the controller, so edits made in the pane show up.
 */
package fr.dratatec.controller;

import java.io.IOException;
import java.util.HashMap;

import javafx.fxml.FXMLLoader;
import javafx.scene.layout.Pane;

public class Property {
	
	private Pane pane;
	private PropertyExportController propertyExportController;
	private String name;
	private Boolean export;
	private Boolean enabled;
	private String frequency;
	private String stepFrequency;
	private String type;
	private boolean freqExport;

	/**
	 * String tags for the type field; they are public and not final, so any code can reassign
	 * them.
	 */
	public static String TYPE_STACK = "type_stack";
	public static String TYPE_NORM = "type_norm";
	public static String TYPE_FREQ = "type_freq";
	public static String TYPE_MEAN = "type_mean";
	public static String TYPE_MEDIAN = "type_median";
	public static String TYPE_STACK_MEAN = "type_stack_mean";
	public static String TYPE_STACK_MEDIAN = "type_stack_median";
	public static String TYPE_MEAN_MEDIAN = "type_mean_median";
	public static String TYPE_STACK_MEAN_MEDIAN = "type_stack_mean_median";
	
	private HashMap<String,Object> values = new HashMap<String,Object>() ;
	
	/**
	 * Constructor
	 * @param name
	 * @param export
	 * @param frequency
	 * @param enabled if the Pane of the Property is loaded
	 * @param stepFrequency
	 * @param type 
	 * @param freqExport
	 */
	public Property(String name, Boolean export, String frequency, 
			Boolean enabled, String stepFrequency, String type, boolean freqExport){

		this.enabled = enabled;
		// Comparing a Boolean with true unboxes it, so a null enabled throws NullPointerException.
		// When enabled is false, no pane or controller is created, getPane returns null and
		// removeLine cannot be used.
		if(enabled == true){
			FXMLLoader loader = new FXMLLoader();
			loader.setLocation(getClass().getClassLoader().getResource("fr/dratatec/view/gui_property_export.fxml"));
			try {
				pane = loader.load();
			} catch (IOException e) {
				e.printStackTrace();
			}
			propertyExportController = loader.getController();
		}
		// These setters run after the controller is assigned, because the name, export and
		// frequency setters forward to it when enabled.
		setName(name);
		setExport(export);
		setFrequency(frequency);
		setStepFrequency(stepFrequency);
		setType(type);
		setFreqExport(freqExport);
	}
	
	@Override
	public String toString(){
		return "name " + name + " export " + export + " freq " + frequency
				+  " stepFreq " + stepFrequency + " type " + type + " freqexport " + freqExport ;
	}

	public Pane getPane(){
		return pane;
	}

	public void removeLine() {
		pane.getChildren().remove(propertyExportController.getLine());
	}

	public void setFreqExport(boolean freqExport) {
		this.freqExport = freqExport;
	}

	public boolean getFreqExport() {
		return freqExport;
	}

	public void setStepFrequency(String stepFrequency) {
		this.stepFrequency = stepFrequency;
	}

	public String getStepFrequency() {
		return stepFrequency;
	}
	
	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	/**
	 * Set Name
	 * @param name
	 */
	public void setName(String name){
		if(enabled == true)
			propertyExportController.setName(name);
		this.name = name;
	}
	
	public String getName(){
			return name;
	}
	
	/**
	 * Only changes the flag; setting it true on a property built disabled makes the forwarding
	 * setters and getters use a controller that was never created.
	 */
	public void setEnabled(Boolean enabled){
		this.enabled = enabled;
	}
	
	public Boolean getEnabled(){
		return enabled;
	}
	
	/**
	 * Set Export
	 * @param export
	 */
	public void setExport(Boolean export) {
		if(enabled == true)
			propertyExportController.setExport(export);
		this.export = export;
	}
	
	/**
	 * When enabled, the cached field is refreshed from the controller on every call, so it
	 * reflects the pane; otherwise the last value set is returned.
	 */
	public Boolean getExport(){
		if (enabled == true)
			export = propertyExportController.getExport();
		return export;
	}
	
	/**
	 * Set Frequency
	 * @param freq
	 */
	public void setFrequency(String freq) {
		if(enabled == true)
			propertyExportController.setFrequency(freq);
		frequency = freq;
	}
	
	public String getFrequency(){
		if(enabled == true)
			frequency = propertyExportController.getFrequency();
		return frequency;
	}
	
	/**
	 * Hands this object to the controller so the pane can be refreshed from it; it does nothing
	 * when disabled.
	 */
	public void update() {
		if (enabled == true)
			propertyExportController.update(this);
	}
	
}
