/*
 * Picks a quantile from a list of longs. compute sorts the list, indexes it at size times
 * position, and stores that element for getResult.
 */
package fr.dratatec.operation;

import java.util.Collections;
import java.util.List;

public class LongQuantileOperation implements Operation {
    
    private List<Long> values;
    private Long result;
    private Double position;

    public LongQuantileOperation(List<Long> values, Double position) {
        this.values = values;
        this.position = position;
    }
    
    @Override
    public void compute() {
        // Sorts the caller's list in place, since the reference was stored, not copied.
        Collections.sort(values);
        // 10 values at position 0.9 give index 9. Position 1.0 gives index 10, which get rejects.
        int pos = (int) (values.size()*position);
        result = values.get(pos);
    }

    @Override
    public Number getResult() {
        return result;
    }    
}
