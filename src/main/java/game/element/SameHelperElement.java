/*
 * A helper bound to the same magic pattern and drawn by a SameHelperController. On absorb, it
 * makes itself the board's sceneData.
 */
package game.element;

import app.elements.SameHelperController;
import app.game.level.BaseElement;
import app.game.level.LevelState2;
import aim.BoardGroup;
import app.util.SoundPlayer;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import game.factory.MagicFactory;

public final class SameHelperElement extends BaseElement {
   public SameHelperElement(int row, int col, ElementType type, BoardGroup level) {
      super(row, col, type, level);
      // Bound in the constructor, so every instance carries MagicType.same's pattern from
      // creation.
      this.setBinding(MagicFactory.createMagic(MagicType.same));
   }

   @Override
   public final void initDrawer() {
      this.drawer = new SameHelperController(this);
   }

   @Override
   public final void playExplodeSound() {
      SoundPlayer.play("game/sound.helper.create");
   }

   @Override
   public final void spawnExplosion() {
      ((SameHelperController)this.drawer).spine.play("explode", false);
   }

   @Override
   public final void absorb() {
      super.absorb();
      LevelState2 data = this.board;
      // A plain assignment, not a list: the most recently absorbed helper replaces any earlier
      // one.
      data.sceneData = this;
   }
}
