/*
 * Holds public references to a header's group, title label, panel actor and spine actor; nothing
 * here assigns them.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.ui.widgets.PanelActor;
import app.ui.widgets.SpineActor;

public final class HeaderPanel {
    public Group container;
    public Label titleLabel;
    public PanelActor icon;
    public SpineActor badge;
}
