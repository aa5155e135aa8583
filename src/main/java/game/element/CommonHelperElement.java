/*
 * A helper element bound at construction to the common magic pattern and drawn by a FanController,
 * whose spine plays the explode animation. When absorbed, it registers itself once in the board's
 * bombElements list.
 */
package game.element;

import app.elements.FanController;
import app.game.level.BaseElement;
import app.game.level.LevelState2;
import aim.BoardGroup;
import app.util.SoundPlayer;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import game.factory.MagicFactory;

public final class CommonHelperElement extends BaseElement {
   public CommonHelperElement(int row, int col, ElementType type, BoardGroup level) {
      super(row, col, type, level);
      // Every instance carries the common pattern from construction on.
      this.setBinding(MagicFactory.createMagic(MagicType.common));
   }

   @Override
   public final void initDrawer() {
      this.drawer = new FanController(this);
   }

   @Override
   public final void playExplodeSound() {
      SoundPlayer.play("game/sound.helper.create");
   }

   @Override
   public final void spawnExplosion() {
      ((FanController)this.drawer).spine.play("explode", false);
   }

   @Override
   public final void absorb() {
      super.absorb();
      LevelState2 data = this.board;
      // The contains check keeps repeated absorbs from adding the element twice.
      if (!data.bombElements.contains(this)) {
         data.bombElements.add(this);
      }
   }
}
