/*
 * Holds one PanelActor reference, which is null until some caller assigns it.
 */
package app.ui;

import app.ui.widgets.PanelActor;

public final class ScorePanelHolder {

    public PanelActor panel;
}
