/*
 * An element bound at construction to the vertical magic pattern and drawn by a
 * VerticalController. Its explosion plays the vertical explode sound and a looped stage effect at
 * its origin.
 */
package game.element;

import app.elements.VerticalController;
import app.game.level.BaseElement;
import aim.BoardGroup;
import util.EffectPlayer;
import app.util.SoundPlayer;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import game.factory.MagicFactory;

import com.badlogic.gdx.math.Vector2;

public final class VerticalElement extends BaseElement {
   public VerticalElement(int row, int col, ElementType type, BoardGroup level) {
      super(row, col, type, level);
      // Bound in the constructor, so every instance has the vertical pattern from creation.
      this.setBinding(MagicFactory.createMagic(MagicType.vertical));
   }

   @Override
   public final void initDrawer() {
      this.drawer = new VerticalController(this);
   }

   @Override
   public final void playExplodeSound() {
      SoundPlayer.play("game/sound.vertical.explode");
   }

   @Override
   public final void spawnExplosion() {
      // Converted to stage coordinates because the looped effect is added to the stage.
      Vector2 pos = this.localToStageCoordinates(new Vector2(this.getOriginX(), this.getOriginY()));
      EffectPlayer.playLooped("game/verticalExplode", pos.x, pos.y, this.context.getStage());
   }
}
