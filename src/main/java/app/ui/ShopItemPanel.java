/*
 * Holds public references to five groups, a name label, a star image, a close button and a
 * LabelButton; it has no logic, and every field starts null.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widgets.LabelButton;

public final class ShopItemPanel {

    public Group headerGroup;
    public Group starGroup;
    public Label nameLabel;
    public Group nameGroup;
    public Group buyGroup;
    public Group rootGroup;
    public Image starImage;
    public ImageButton closeButton;
    public LabelButton canalButton;
}
