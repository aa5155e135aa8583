/*
 * Declares a final subclass of the one-dimensional code writer base, adding no members.
 */
package game.element;

import work.OneDimensionalCodeWriter;

public final class g_2 extends OneDimensionalCodeWriter {
}
