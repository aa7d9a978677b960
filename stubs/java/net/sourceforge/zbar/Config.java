// Stand-in for ZBar: the scanner settings the app sets.
package net.sourceforge.zbar;

public class Config {

	public static final int X_DENSITY = 1;
	public static final int Y_DENSITY = 2;
}
