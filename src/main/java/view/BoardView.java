package view;

import aim.BoardGroup;
import app.game.level.BaseElement;
import app.game.level.LevelState2;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import game.factory.ElementFactory;
import util.FloatParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The board actor: it builds one element per occupied cell of the level data and holds the
 * element actors in board coordinates (row 0 at the top).
 */
public class BoardView extends Group {
    public final BoardGroup boardGroup;
    /** The elements by cell; BoardGroup hands this map to the state as its cells. */
    public final HashMap<GridPoint2, BaseElement> elements = new HashMap<>();

    public BoardView(BoardGroup boardGroup) {
        this.boardGroup = boardGroup;
    }

    /**
     * Sizes the board to the level grid, creates the elements of the level's cells and collects
     * the key-covering groups ("unionCoverings" n, by "unionNumbers") into the state's extraMap.
     */
    public void init() {
        LevelState2 state = boardGroup.state;
        setSize(state.sizeX * 65f, (state.sizeY - 1) * 56.3f + 65f);
        state.cells = elements;
        HashMap<Integer, List<GridPoint2>> groups = new HashMap<>();
        state.extraMap = groups;
        for (Map.Entry<GridPoint2, HashMap<String, String>> entry : state.levelData.getCells().entrySet()) {
            GridPoint2 p = entry.getKey();
            Map<String, String> cell = entry.getValue();
            if ("n".equals(cell.get("unionCoverings"))) {
                Integer key = FloatParser.parseNumber(cell.get("unionNumbers"));
                List<GridPoint2> group = groups.get(key);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(key, group);
                }
                group.add(new GridPoint2(p));
            }
            BaseElement e = ElementFactory.createElement(p.x, p.y, cell, boardGroup);
            if (e != null) {
                elements.put(new GridPoint2(p), e);
                addActor(e);
            }
        }
    }

    /** Size of the board in pixels. */
    public Vector2 getBoardSize() {
        return new Vector2(getWidth(), getHeight());
    }

    /** Adds an element actor to the board (its cell in the state is set by the caller). */
    public void addElement(BaseElement element) {
        addActor(element);
    }
}
