package logic;

import app.game.level.BaseElement;
import model.BoardModel;

import java.util.List;

/** Helpers on matched bubbles. */
public final class MatchUtils {
    private MatchUtils() {
    }

    /** Orders matched bubbles before they are cleared (top row first; see BoardModel.sortElements). */
    public static void prepare(List<BaseElement> elements) {
        BoardModel.sortElements(elements);
    }
}
