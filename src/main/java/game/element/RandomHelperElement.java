/*
 * A helper bound to the common magic pattern and drawn by a RandomHelperController. On absorb, it
 * queues itself once in the board's columnClearQueue.
 */
package game.element;

import app.elements.RandomHelperController;
import app.game.level.BaseElement;
import app.game.level.LevelState2;
import aim.BoardGroup;
import util.EffectPlayer;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import game.factory.MagicFactory;

import com.badlogic.gdx.math.Vector2;

public final class RandomHelperElement extends BaseElement {
   public RandomHelperElement(int row, int col, ElementType type, BoardGroup level) {
      super(row, col, type, level);
      this.setBinding(MagicFactory.createMagic(MagicType.common));
   }

   @Override
   public final void initDrawer() {
      this.drawer = new RandomHelperController(this);
   }

   @Override
   public final void spawnExplosion() {
      // The fixed local point (32.5, 32.5) is used instead of the origin, so the looped effect is
      // placed relative to that point.
      Vector2 pos = this.localToStageCoordinates(new Vector2(32.5F, 32.5F));
      EffectPlayer.playLooped("game/eleRandomHelper", pos.x, pos.y, this.context.getStage());
   }

   @Override
   public final void absorb() {
      super.absorb();
      LevelState2 data = this.board;
      // The contains check keeps a second absorb from queueing the element twice.
      if (!data.columnClearQueue.contains(this)) {
         data.columnClearQueue.add(this);
      }
   }
}
