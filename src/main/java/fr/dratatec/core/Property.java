/*
 * Wraps one table row in JavaFX observable properties: name, path, fileName, export and time. The
 * plain getters and setters read and write the wrapped values, while name(), path(), export(),
 * time() and fileName() return the property objects themselves. A table bound to them therefore
 * sees later setter calls. fileName has no plain setter and changes only through its property.
 */
package fr.dratatec.core;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Wrap around different climate information 
 * to be displayed in the property table view
 */
public class Property {

	private StringProperty name;
	private StringProperty path;
	private StringProperty fileName;
	private BooleanProperty export;
	private StringProperty time;

	/**
	 * export is unboxed into SimpleBooleanProperty, so a null export throws NullPointerException.
	 */
	public Property(String name, String path, String fileName, Boolean export, String time) {

		this.name = new SimpleStringProperty(name); 
		this.path = new SimpleStringProperty(path);
		this.fileName = new SimpleStringProperty(fileName);
		this.export = new SimpleBooleanProperty(export);
		this.time = new SimpleStringProperty(time);;
		
	}

	public String getName() {

		return name.get();
	}

	public String getPath() {
		return path.get();
	}
	
	public Boolean getExport() {
		return export.get();
	}
	
	public String getTime() {
		return time.get();
	}
	
	// fileName
	public String getFileName() {
		return fileName.get();
	}
	
	public void setName(String name) {
		
		this.name.set(name);
	}
	
	public void setPath(String path) {

		this.path.set(path);
	}
	
	/**
	 * The same unboxing applies here: a null value throws NullPointerException.
	 */
	public void setExport(Boolean export) {
		
		this.export.set(export);
	}
	
	public void setTime(String time) {
		
		this.time.set(time);;
	}

	public StringProperty name() {
		return name;
	}

	public StringProperty path() {
		return path;
	}
	
	public BooleanProperty export() {
		return export;
	}
	
	public StringProperty time() {
		return time;
	}

	// fileName
	public StringProperty fileName() {
		return fileName;
	}
}
