/*
 * Checks on level 9703 that the three red bubbles cleared by the first shot fill the red partner
 * to 3 and power it. It then checks that tapping the partner loads a bomb and resets its progress
 * to 0.
 */
package aim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.game.level.GameLevelController;
import cn.lorrolix.match3.core.enums.ElementType;
import support.LevelPlay;

/** Level 9703: the red partner (A) needs three red bubbles; the first shot clears three. */
class PartnerPanelTest {

    @Test
    void collectedColoursFillThePartnerAndItsSkillLoadsItsBubble() {
        LevelPlay play = LevelPlay.open(9703);
        GameLevelController level = play.controller();
        PartnerPanel.PartnerRole red = (PartnerPanel.PartnerRole) level.bottomPanel.roleActors.get("A");
        assertEquals(0, red.progress);

        play.shoot(300, 700);
        // The wait needs both the powered flag and restored input, so the progress is read only
        // after the shot has settled.
        assertTrue(play.runUntil(() -> red.powered && level.state.inputEnabled, 10f), "progress " + red.progress);
        assertEquals(3, red.progress);
        assertTrue(red.useButton.isVisible());

        play.tap(red);
        assertTrue(play.runUntil(() -> level.maskView.loadedElement != null
                && level.maskView.loadedElement.getElementType() == ElementType.bomb && level.state.inputEnabled, 5f));
        assertEquals(0, red.progress);
    }
}
