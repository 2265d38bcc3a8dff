/*
 * Arithmetic mean of a list of doubles; getResult returns null until compute has stored the sum
 * divided by the count.
 */
package fr.dratatec.operation;

import java.util.List;

public class DoubleMeanOperation implements Operation {
    
    private Number result;
    private List<Double> values;

    public DoubleMeanOperation(List<Double> values) {
        this.values = values;
    }
    
    @Override
    public void compute() {
        Double sum = 0.;
        for(Double value : values) {
            sum += value;
        }
        // Double division, so an empty list yields NaN rather than an exception.
        result = sum / values.size();
    }

    @Override
    public Number getResult() {
        return result;
    }    
}
