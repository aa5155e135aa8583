/*
 * Final override that makes d() return 9 for every subclass.
 */
package app.core;

public abstract class BaseCodeWriter extends j1.h_2 {
	@Override
	public final int d() {
		return 9;
	}
}
