/*
 * Public static, non-final labels for variety cycles and crops; F1 to F4, PP, 90 and 120 equal
 * column names in ParameterTemplate.
 */
package fr.dratatec.core;

public class VarietyParam {

	public static String I1 = "F1";
	public static String I2 = "F2";
	public static String I3 = "F3";
	public static String I4 = "F4";
	public static String C90 = "90";
	public static String C120 = "120";
	public static String PP = "PP";
	public static String MAIS = "Mais";
	public static String SORGHUM = "Sor";
	public static String MIL = "Mil";

}
