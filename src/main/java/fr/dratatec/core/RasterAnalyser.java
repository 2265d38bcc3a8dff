/*
 * Groups Operation objects by directory path: addDirectoryAnalyse appends to that path's list and
 * creates the list on first use.
 */
package fr.dratatec.core;

import fr.dratatec.operation.Operation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Facilate raster analyse 
 *
 */
public class RasterAnalyser {
	
	/**
	 * Lists keep insertion order and hold duplicates; keys match by string equality only.
	 */
	private HashMap<String, ArrayList<Operation>> operations = new HashMap<String, ArrayList<Operation>>();
	
	public void addDirectoryAnalyse(String directoryPath, Operation operation) {
		
		if (operations.keySet().contains(directoryPath)) {
			
			operations.get(directoryPath).add(operation);
			
		} else {
			
			ArrayList<Operation> op = new ArrayList<Operation>();
			op.add(operation);
			operations.put(directoryPath, op);
			
		}
		
	}
	
	
	public void computeOperations() {
		
		
		
	}

}
