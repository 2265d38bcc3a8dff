/*
 * Operation whose compute has no effect and whose getResult always returns null.
 */
package fr.dratatec.operation;

public class IntegerMeanOperation implements Operation {

    @Override
    public void compute() {
    }

    @Override
    public Number getResult() {
        return null;
    }    
}
