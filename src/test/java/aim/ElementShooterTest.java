package aim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import org.junit.jupiter.api.Test;

import app.game.level.BaseElement;
import app.game.level.GameLevelController;
import app.game.level.HoverGroup;
import support.GameLevel;

/** Aiming and shooting, on test level 9001 (a row of C, two B and two A hanging below them). */
class ElementShooterTest {

    @Test
    void aShotAimedAtTheWallBouncesLandsInTheAimedCellAndTheLauncherReloads() {
        GameLevel level = GameLevel.open(9001);
        GameLevelController c = level.controller();
        ElementShooter shooter = c.maskView;
        BaseElement shot = shooter.loadedElement;
        assertEquals("B", shot.getElementType().code);
        assertEquals("D", shooter.nextElement.getElementType().code);

        // The preview can be swapped, and swapped back.
        Vector2 swap = shooter.swapButton.localToStageCoordinates(new Vector2(30f, 30f));
        level.tap(swap.x, swap.y);
        level.run(0.3f);
        assertEquals("D", shooter.loadedElement.getElementType().code);
        assertSame(shot, shooter.nextElement);
        level.tap(swap.x, swap.y);
        level.run(0.3f);
        assertSame(shot, shooter.loadedElement);

        // A touch low at the left aims at the left wall: the cannon turns and the guide line shows
        // where the bubble settles, on the right half of the board after the bounces.
        level.touch(InputEvent.Type.touchDown, 30f, 400f);
        assertTrue(shooter.cannon.getRotation() > 40f);
        assertTrue(shooter.trajectory.isVisible());
        HoverGroup highlight = c.passActor.getSelectionHighlight();
        GridPoint2 aimed = new GridPoint2(highlight.hoverX, highlight.hoverY);
        assertEquals(1, aimed.y);
        assertTrue(aimed.x >= 5, "aimed at " + aimed);

        level.touch(InputEvent.Type.touchUp, 30f, 400f);
        assertEquals(9, shooter.getMovesLeft());
        assertEquals("9", shooter.countLabel.getText().toString());
        assertTrue(level.runUntil(() -> c.state.inputEnabled, 10f));

        // It made no match: it stays in the aimed cell, nothing else left the board, no score.
        assertSame(shot, c.state.getElement(aimed.x, aimed.y));
        assertSame(c.passActor.board, shot.getParent());
        assertEquals(16, c.state.cells.values().stream().filter(e -> e != null).count());
        assertEquals(0, c.state.levelStats.score);
        // The next bubble is loaded, and a new one waits in the preview.
        assertNotNull(shooter.loadedElement);
        assertSame(shooter.loadSlot, shooter.loadedElement.getParent());
        assertSame(shooter.previewSlot, shooter.nextElement.getParent());
    }
}
