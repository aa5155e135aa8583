/*
 * Holds public references to three groups, a title label, two images, three ImageButtons, a
 * LabelButton and a PanelActor. It has no behaviour of its own, and each field stays null until
 * other code assigns it.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widgets.LabelButton;
import app.ui.widgets.PanelActor;

public final class DialogPanel {

    public Group buttonGroup;
    public Group bodyGroup;
    public Group footerGroup;
    public Label titleLabel;
    public Image backgroundImage;
    public Image frameImage;
    public ImageButton closeButton;
    public ImageButton confirmButton;
    public LabelButton buttonPanel;
    public ImageButton cancelButton;
    public PanelActor bodyPanel;
}
