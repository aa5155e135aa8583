/*
 * Opens the map at level 250 and checks the location dialog: rows exist for sections 1 to 3 but
 * not 4, only section 3 shows its current marker, and the button in section 1's row closes the
 * dialog and shows level1 on the map.
 */
package dialog;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.jupiter.api.Test;

import support.Billing;
import support.LevelMap;

/** The map's location button: one row per opened section, the current one marked; a row opens the map there. */
class MapLocationDialogTest {

    @Test
    void aSectionRowReopensTheMapAtItsFirstLevel() {
        LevelMap map = LevelMap.open(250); // sections 1..3 opened, the map shows section 3
        // level1 is absent before the tap, so finding it at the end shows the map moved to section
        // 1.
        assertNull(map.actor("level1"));
        map.tap(map.actor("btnLocation"));
        map.run(0.5f);
        MapLocationDialog dialog = map.top(MapLocationDialog.class);

        assertNotNull(dialog.findActor("section3"));
        assertNull(dialog.findActor("section4"));
        assertTrue(((Group) dialog.findActor("section3")).findActor("current").isVisible());
        assertFalse(((Group) dialog.findActor("section1")).findActor("current").isVisible());

        Group first = dialog.findActor("section1");
        // Brings section 1's row into the visible part of the list before its button is tapped.
        Billing.scrollTo(first);
        map.tap(first.findActor("button"));
        // A second of frames lets the dialog close and the map rebuild before the last checks.
        map.run(1f);

        assertNull(map.top(MapLocationDialog.class));
        assertNotNull(map.actor("level1"));
    }
}
