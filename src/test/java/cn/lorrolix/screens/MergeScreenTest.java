/*
 * Starts merge mode from a new player's map: the merge button opens its dialog, that dialog's play
 * button leads to MergeScreen, and the round starts with a grade1 element ready and its level
 * locked.
 */
package cn.lorrolix.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import cn.lorrolix.merge.core.ElementType;
import merge.BossBubbleCallback;
import support.LevelMap;

/** Merge mode from the start: the map's merge button, its dialog's play, the merge screen. */
class MergeScreenTest {

    @Test
    void theMapsMergeButtonLeadsThroughItsDialogToARoundWithAnElementReady() {
        LevelMap map = LevelMap.open(0);
        map.tap(map.level().btnMerge);
        map.run(0.5f);
        BossBubbleCallback dialog = map.top(BossBubbleCallback.class);
        assertNotNull(dialog);
        map.tap(dialog.findActor("play"));
        // A second of frames lets the screen switch to merge mode and set up its first element.
        map.run(1f);

        MergeScreen screen = assertInstanceOf(MergeScreen.class, map.screen());
        assertNotNull(screen.controller.panel.activeElement);
        assertEquals(ElementType.grade1, screen.controller.panel.activeElement.type);
        assertTrue(screen.level.locked);
    }
}
