/*
 * Holds fourteen public scene2d groups for layout regions; no code here assigns them, so each
 * stays null until a caller sets it.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;

public final class LayoutRegions {
    public Group topGroup;
    public Group centerGroup;
    public Group bottomGroup;
    public Group headerGroup;
    public Group bodyGroup;
    public Group footerGroup;
    public Group leftGroup;
    public Group rightGroup;
    public Group overlayGroup;
    public Group listGroup;

    public Group itemGroup;
    public Group tabGroup;

    public Group popupGroup;
    public Group effectGroup;
}
