/*
 * Holds a Label and a PanelActor reference, both null until assigned.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widgets.PanelActor;

public final class TitleBarHolder {

    public Label titleLabel;
    public PanelActor panel;
}
