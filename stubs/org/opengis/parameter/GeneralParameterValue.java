/*
 * Stand-in for GeoAPI's GeneralParameterValue, written from this project's calls.
 * GeoTools/GeoAPI are not served by the package registry.
 */
package org.opengis.parameter;

/** A read parameter; the project passes none. */
public interface GeneralParameterValue {
}
