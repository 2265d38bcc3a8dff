/*
 * Two-step contract for a calculation: call compute first, then read the value through getResult
 * as a Number.
 */
package fr.dratatec.operation;

public interface Operation {
    public void compute();
    public Number getResult();
}
