/*
 * Declares the save and load hooks; both controllers shown here implement them with empty bodies.
 */
package fr.dratatec.controller;

public interface ComponentLoader {

	public void save();

	public void load();

}
