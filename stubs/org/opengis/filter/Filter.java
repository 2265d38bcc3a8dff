/*
 * Stand-in for GeoTools' Filter, written from this project's calls.
 * GeoTools is not served by the package registry.
 */
package org.opengis.filter;

/** A feature filter; only INCLUDE (keep every feature) is used. */
public interface Filter {

	Filter INCLUDE = new Filter() {
	};
}
