package fr.dratatec.core;

/**
 * Row type of Main's datafacer list, which nothing fills; it carries no data.
 */
public class Datafacer {

}
