/*
 * Line-clearing booster: its constructor binds a horizontal magic from MagicFactory, it draws with
 * HorizontalExplodeView, and when it explodes it plays its own sound and a horizontal explosion
 * effect on the board's stage.
 */
package game.element;

import util.EffectPlayer;
import app.util.SoundPlayer;
import app.elements.HorizontalExplodeView;
import app.game.level.BaseElement;
import aim.BoardGroup;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.Vector2;

import game.factory.MagicFactory;

public final class HorizontalBooster extends BaseElement {
    public HorizontalBooster(int x, int y, ElementType type, BoardGroup context) {
        super(x, y, type, context);
        setBinding(MagicFactory.createMagic(MagicType.horizontal));
    }

    @Override
    public final void initDrawer() {
        drawer = new HorizontalExplodeView(this);
    }

    @Override
    public final void playExplodeSound() {
        SoundPlayer.play("game/sound.horizontal.explode");
    }

    @Override
    public final void spawnExplosion() {
        // The actor's origin converted to stage coordinates, so the effect appears where the
        // booster's origin sits on screen.
        Vector2 position =
                localToStageCoordinates(new Vector2(getOriginX(), getOriginY()));
        EffectPlayer.playEffect("game/horizontalExplode", position.x, position.y, context.getStage());
    }
}
