package app.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.GameDriver.tap;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import cn.lorrolix.BubbleGame;
import cn.lorrolix.match3.core.entity.HelpItem;
import cn.lorrolix.screens.LevelScreen;
import support.GameRun;

/**
 * The paged help: next and prev turn the pages, an arrow shows only where there is a page to turn
 * to. Nothing in the game opens it (no opener, no page data), so it is shown over the map here.
 */
class HelpDialogTest {

    @Test
    void theArrowsTurnThePagesWithinTheirRange() {
        BubbleGame game = GameRun.toMenu();
        LevelScreen map = GameRun.toMap(game);
        ArrayList<HelpItem> pages = new ArrayList<HelpItem>();
        for (int i = 1; i <= 3; i++) {
            pages.add(new HelpItem("title" + i, "info" + i, "roomCommon/help1"));
        }
        HelpDialog help = new HelpDialog(pages);
        help.show(map.stage);
        GameRun.runUntil(game, () -> help.getActions().size == 0);
        assertFalse(help.ui.prev.isVisible());

        tap(help.ui.next);
        tap(help.ui.next);
        assertEquals("title3", help.ui.titleLabel.getText().toString());
        assertEquals("info3", help.ui.infoLabel.getText().toString());
        assertFalse(help.ui.next.isVisible());
        tap(help.ui.prev);
        assertEquals("title2", help.ui.titleLabel.getText().toString());
        assertTrue(help.ui.next.isVisible() && help.ui.prev.isVisible());

        tap(help.closeButton);
        assertTrue(GameRun.runUntil(game, () -> help.getStage() == null));
    }
}
