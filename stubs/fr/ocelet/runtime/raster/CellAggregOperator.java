/*
 * Replacement for the Ocelet runtime's CellAggregOperator, written from this project's calls.
 * The Ocelet runtime is not served by any package registry.
 */
package fr.ocelet.runtime.raster;

/** Aggregation operator of a cell graph; the project only names the type. */
public interface CellAggregOperator {
}
