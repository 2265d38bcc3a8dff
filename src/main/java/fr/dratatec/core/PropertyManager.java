package fr.dratatec.core;

/*
 *the class is designed for read, compute or write the property file
 */
public class PropertyManager {

	public void generatePropertyFile(String path) {
		
	}
	

}
