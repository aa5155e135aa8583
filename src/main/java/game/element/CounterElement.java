/*
 * A plain element drawn by a CounterController.
 */
package game.element;

import app.elements.CounterController;
import app.game.level.BaseElement;
import aim.BoardGroup;
import cn.lorrolix.match3.core.enums.ElementType;

public final class CounterElement extends BaseElement {
   /**
    * Starts at zero and is public; this class itself never reads or changes it.
    */
   public int counter = 0;

   public CounterElement(int row, int col, ElementType type, BoardGroup level) {
      super(row, col, type, level);
   }

   @Override
   public final void initDrawer() {
      this.drawer = new CounterController(this);
   }
}
