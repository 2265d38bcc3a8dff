/*
 * Groups operations under directory paths. computeOperations then opens a RasterFileReader for
 * each registered path, visiting them in HashMap order, which is unspecified.
 */
package fr.dratatec.operation;

import fr.dratatec.core.RasterFileReader;

import java.util.ArrayList;
import java.util.HashMap;

public class RasterOperation {
    
    /**
     * Each path maps to its operations in the order they were added.
     */
    private HashMap<String, ArrayList<Operation>> operations = new HashMap<String, ArrayList<Operation>>();
    
    public RasterOperation() { }
    
    public void addDirectoryAnalyse(String directoryPath, Operation operation) {
        // The first operation for a path creates its list and later ones append. Adding the same
        // operation twice keeps both entries.
        if(operations.keySet().contains(directoryPath)) {
            operations.get(directoryPath).add(operation);
        }
        else {
            ArrayList<Operation> op = new ArrayList<Operation>();
            op.add(operation);
            
            operations.put(directoryPath, op);
        }
    }
    
    public void computeOperations() {
        for (String path : operations.keySet()) {            
            new RasterFileReader(path);
        }
    }
}
