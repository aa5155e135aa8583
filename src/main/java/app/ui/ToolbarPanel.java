/*
 * Holds a background image, five groups and a menu image button, all public and null until
 * assigned elsewhere.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

public final class ToolbarPanel {
    public Image bgImage;
    public Group panelGroup;
    public Group iconGroup;
    public Group buttonGroup;
    public Group rowGroup;
    public ImageButton menuButton;
    public Group labelGroup;
}
