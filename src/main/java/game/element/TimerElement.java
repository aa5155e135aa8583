/*
 * An element drawn by a ThreeEyeView, carrying an integer countdown2 that starts at 3.
 */
package game.element;

import app.game.level.BaseElement;
import aim.BoardGroup;
import app.elements.ThreeEyeView;
import cn.lorrolix.match3.core.enums.ElementType;

public final class TimerElement extends BaseElement {
   /**
    * Distinct from the inherited countdown field; this class never changes it.
    */
   public int countdown2 = 3;

   public TimerElement(int row, int col, ElementType type, BoardGroup level) {
      super(row, col, type, level);
   }

   @Override
   public final void initDrawer() {
      this.drawer = new ThreeEyeView(this);
   }
}
