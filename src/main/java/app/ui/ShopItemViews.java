/*
 * Field holder for one shop item's actors, with no behaviour. Every field starts null until
 * assigned. Each field's declared type, such as ActionButton or TexturedProgressBar, fixes which
 * actor class it can store.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widgets.ActionButton;
import app.ui.widgets.LabelButton;
import app.ui.widgets.TexturedProgressBar;

/**
 * Holds the scene2d actors of one layout.
 */
public final class ShopItemViews {
    public Group coinGroup;
    public Image iconImage;
    public Label titleLabel;
    public ActionButton buyButton;
    public TexturedProgressBar progressBar;
    public Label infoLabel;
    public Image badgeImage;
    public Group infoGroup;
    public Image lockImage;
    public Image starImage;
    public Image coinImage;
    public Label littleLabel;
    public LabelButton confirmButton;
    public Image frameImage;
    public Image checkImage;
}
