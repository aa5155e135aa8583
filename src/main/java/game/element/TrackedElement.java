/*
 * An element drawn by a TrackedController that, on absorb, adds itself once to the board's
 * lockedElements list.
 */
package game.element;

import app.elements.TrackedController;
import app.game.level.BaseElement;
import app.game.level.LevelState2;
import aim.BoardGroup;
import cn.lorrolix.match3.core.enums.ElementType;

public final class TrackedElement extends BaseElement {
   public TrackedElement(int row, int col, ElementType type, BoardGroup level) {
      super(row, col, type, level);
   }

   @Override
   public final void initDrawer() {
      this.drawer = new TrackedController(this);
   }

   @Override
   public final boolean isBlocked() {
      // True only when no badge, chain or countdown is attached.
      return this.badge == null && this.chain == null && this.countdown == null;
   }

   @Override
   public final void absorb() {
      super.absorb();
      LevelState2 data = this.board;
      // The contains check prevents duplicate entries on repeated absorbs.
      if (!data.lockedElements.contains(this)) {
         data.lockedElements.add(this);
      }
   }
}
