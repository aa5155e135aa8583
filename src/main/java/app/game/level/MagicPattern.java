/*
 * Base for magic shapes: each subclass supplies the grid points it covers and its magic type,
 * while callers set owner, state and actor.
 */
package app.game.level;

import aim.BoardGroup;
import cn.lorrolix.match3.core.enums.MagicType;
import com.badlogic.gdx.math.GridPoint2;
import java.util.List;

public abstract class MagicPattern {

    public BaseElement owner;
    public LevelState2 state;
    public abstract List<GridPoint2> getPoints();
    public abstract MagicType getMagicType();
    public BoardGroup actor;

}
