/*
 * Holds an info label and a spine box actor in public fields.
 */
package app.ui;

import app.ui.widgets.SpineActor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class InfoPanel2 {

    public Label infoLabel;
    public SpineActor boxActor;
}
