/*
 * An element drawn by a FrozenController that plays the frozen explode sound and its spine explode
 * animation, and waits 2.0 before removal, the longest delay among these element classes.
 */
package game.element;

import app.elements.FrozenController;
import app.game.level.BaseElement;
import aim.BoardGroup;
import app.util.SoundPlayer;
import cn.lorrolix.match3.core.enums.ElementType;

public final class FrozenElement extends BaseElement {
   public FrozenElement(int row, int col, ElementType type, BoardGroup level) {
      super(row, col, type, level);
   }

   @Override
   public final float getRemoveDelay() {
      return 2.0F;
   }

   @Override
   public final void initDrawer() {
      this.drawer = new FrozenController(this);
   }

   @Override
   public final void playExplodeSound() {
      SoundPlayer.play("game/sound.frozen.explode");
   }

   @Override
   public final void spawnExplosion() {
      ((FrozenController)this.drawer).spine.play("explode", false);
   }

   @Override
   public final boolean isBlocked() {
      // True only when no badge, chain or countdown is attached.
      return this.badge == null && this.chain == null && this.countdown == null;
   }
}
