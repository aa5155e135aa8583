package app.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.XmlReader;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.scene2d.ui.actors.FntLabel;

import java.util.HashMap;
import java.util.Map;

import app.ui.widgets.ActionButton;
import app.ui.widgets.LabelButton;
import app.ui.widgets.PanelActor;
import app.ui.widgets.SpineActor;
import util.ActorFactory;

/**
 * Builds actors from XML layouts. A layout name with a '/' is a path ("ui/dialog/x.xml"); a bare
 * name ("head") is ui/widget/&lt;name&gt;.xml. The root element's attributes apply to the group
 * passed in, and its children are created and added to it in order.
 * <p>
 * Elements: group, image, label, imageButton, labelButton, actionButton, spine, progressBar,
 * textField, actor (attribute {@code class}: any Actor with a no-arg constructor). Common
 * attributes: name, x, y, width, height, visible, touchable, color (rrggbbaa), scale,
 * originCenter. image/imageButton/labelButton/actionButton/progressBar take {@code region}
 * (imageButton also {@code down}; progressBar also {@code fill}, with which region is the track
 * behind the fill, else region is the fill, and {@code vertical});
 * label/labelButton/actionButton/textField take {@code text} ("vstring/..." is a localization
 * key), label also {@code align}, {@code fontScale}, {@code wrap}; spine takes {@code skeleton},
 * {@code skin}, {@code animation}, {@code loop} (default true), {@code scale}. Group-like elements
 * (group, labelButton, actionButton) may hold children; a child named "target" of an
 * actionButton becomes its target. An empty attribute counts as absent.
 */
public class UiLoader {

    private static final UiLoader INSTANCE = new UiLoader();
    private static final Map<String, XmlReader.Element> layouts = new HashMap<String, XmlReader.Element>();
    private static BitmapFont font;

    public static UiLoader getInstance() {
        return INSTANCE;
    }

    /** The file of a layout name. */
    public static String path(String name) {
        return name.indexOf('/') >= 0 ? name : "ui/widget/" + name + ".xml";
    }

    /** True when a layout of that name exists. */
    public static boolean exists(String name) {
        return Gdx.files.internal(path(name)).exists();
    }

    /** Loads a layout into a new group and returns it. */
    public Group loadGroup(String name) {
        Group group = new Group();
        load(group, name);
        return group;
    }

    /** Loads the layout into the group; a null name loads nothing. */
    public static void load(Group group, String name) {
        if (name == null) {
            return;
        }
        XmlReader.Element root = layout(name);
        applyCommon(group, root);
        addChildren(group, root);
    }

    /** The font of every layout label: fonts/font.fnt, or libGDX's built-in font without it. */
    public static synchronized BitmapFont getFont() {
        if (font == null) {
            FileHandle file = Gdx.files.internal("fonts/font.fnt");
            font = file.exists() ? new BitmapFont(file) : new BitmapFont();
            font.setUseIntegerPositions(false);
        }
        return font;
    }

    private static synchronized XmlReader.Element layout(String name) {
        String path = path(name);
        XmlReader.Element root = layouts.get(path);
        if (root == null) {
            root = new XmlReader().parse(Gdx.files.internal(path));
            layouts.put(path, root);
        }
        return root;
    }

    private static void addChildren(Group group, XmlReader.Element element) {
        for (int i = 0; i < element.getChildCount(); i++) {
            XmlReader.Element child = element.getChild(i);
            Actor actor = create(child);
            group.addActor(actor);
            if (group instanceof ActionButton && "target".equals(actor.getName())) {
                ((ActionButton) group).target = actor;
            }
        }
    }

    /** Creates the actor of one layout element (with its children). */
    public static Actor create(XmlReader.Element e) {
        String type = e.getName();
        Actor actor;
        if ("group".equals(type)) {
            Group group = new Group();
            applyCommon(group, e);
            addChildren(group, e);
            return group;
        } else if ("image".equals(type)) {
            String region = attr(e, "region");
            Image image = region != null ? new Image(ActorFactory.getDrawable(region)) : new Image();
            image.setSize(image.getPrefWidth(), image.getPrefHeight());
            actor = image;
        } else if ("label".equals(type)) {
            Label label = newLabel(e);
            String align = attr(e, "align");
            if (align != null) {
                label.setAlignment(align(align));
            }
            if (bool(e, "wrap", false)) {
                label.setWrap(true);
            }
            label.setSize(label.getPrefWidth(), label.getPrefHeight());
            actor = label;
        } else if ("imageButton".equals(type)) {
            ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
            style.imageUp = drawable(attr(e, "region"));
            style.imageDown = drawable(attr(e, "down"));
            ImageButton button = new ImageButton(style);
            button.setSize(button.getPrefWidth(), button.getPrefHeight());
            actor = button;
        } else if ("labelButton".equals(type) || "actionButton".equals(type)) {
            FntLabel label = newLabel(e);
            com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable up =
                    ActorFactory.getDrawable(attr(e, "region"));
            LabelButton button = "actionButton".equals(type) ? new ActionButton(up, label) : new LabelButton(up, label);
            button.setSize(up.getMinWidth(), up.getMinHeight());
            applyCommon(button, e);
            addChildren(button, e);
            return button;
        } else if ("spine".equals(type)) {
            SpineActor spine = new SpineActor(attr(e, "skeleton"), num(e, "scale", 1f));
            String skin = attr(e, "skin");
            if (skin != null) {
                spine.setSkin(skin);
            }
            String animation = attr(e, "animation");
            if (animation != null) {
                spine.setAnimation(animation, bool(e, "loop", true));
            }
            applyCommon(spine, e);
            return spine;
        } else if ("progressBar".equals(type)) {
            String region = attr(e, "region");
            String fill = attr(e, "fill");
            // With a fill image, region is the track behind it; alone, region is the fill.
            String track = fill != null ? region : null;
            String fillName = fill != null ? fill : region;
            PanelActor bar = new PanelActor(track != null ? ActorFactory.getRegion(track) : null,
                    fillName != null ? ActorFactory.getRegion(fillName) : null);
            bar.vertical = bool(e, "vertical", false);
            if (fillName != null) {
                bar.setSize(bar.fillRegion.getRegionWidth(), bar.fillRegion.getRegionHeight());
            }
            actor = bar;
        } else if ("textField".equals(type)) {
            TextField.TextFieldStyle style = new TextField.TextFieldStyle();
            style.font = getFont();
            style.fontColor = Color.WHITE;
            style.background = drawable(attr(e, "region"));
            String text = attr(e, "text");
            actor = new TextField(text != null ? text(text) : "", style);
        } else if ("actor".equals(type)) {
            String className = attr(e, "class");
            try {
                actor = (Actor) Class.forName(className).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException ex) {
                throw new IllegalArgumentException("cannot create actor " + className, ex);
            }
            if (actor instanceof Group) {
                applyCommon(actor, e);
                addChildren((Group) actor, e);
                return actor;
            }
        } else {
            throw new IllegalArgumentException("unknown layout element <" + type + ">");
        }
        applyCommon(actor, e);
        return actor;
    }

    private static FntLabel newLabel(XmlReader.Element e) {
        String text = attr(e, "text");
        FntLabel label = new FntLabel(text != null ? text(text) : "", new Label.LabelStyle(getFont(), Color.WHITE));
        float fontScale = num(e, "fontScale", 1f);
        label.setFontScale(fontScale);
        return label;
    }

    /** Applies the common attributes to an actor. */
    public static void applyCommon(Actor actor, XmlReader.Element e) {
        String name = attr(e, "name");
        if (name != null) {
            actor.setName(name);
        }
        if (attr(e, "width") != null || attr(e, "height") != null) {
            actor.setSize(num(e, "width", actor.getWidth()), num(e, "height", actor.getHeight()));
        }
        actor.setPosition(num(e, "x", actor.getX()), num(e, "y", actor.getY()));
        if (attr(e, "visible") != null) {
            actor.setVisible(bool(e, "visible", true));
        }
        String touchable = attr(e, "touchable");
        if (touchable != null) {
            if ("true".equals(touchable) || "enabled".equals(touchable)) {
                actor.setTouchable(Touchable.enabled);
            } else if ("childrenOnly".equals(touchable)) {
                actor.setTouchable(Touchable.childrenOnly);
            } else {
                actor.setTouchable(Touchable.disabled);
            }
        }
        String color = attr(e, "color");
        if (color != null) {
            actor.setColor(Color.valueOf(color));
        }
        if (attr(e, "scale") != null && !"spine".equals(e.getName())) {
            actor.setScale(num(e, "scale", 1f));
        }
        if (bool(e, "originCenter", false)) {
            actor.setOrigin(Align.center);
        }
    }

    /** A text attribute: "vstring/..." keys are localized. */
    public static String text(String text) {
        if (text.startsWith("vstring/") && LorroLix.localization != null) {
            return LorroLix.localization.getString(text);
        }
        return text;
    }

    private static Drawable drawable(String region) {
        return region != null ? ActorFactory.getDrawable(region) : null;
    }

    private static String attr(XmlReader.Element e, String name) {
        String value = e.getAttribute(name, null);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    private static float num(XmlReader.Element e, String name, float defValue) {
        String value = attr(e, name);
        return value == null ? defValue : Float.parseFloat(value);
    }

    private static boolean bool(XmlReader.Element e, String name, boolean defValue) {
        String value = attr(e, name);
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    /** Align names: center, top, bottom, left, right, topLeft, topRight, bottomLeft, bottomRight. */
    public static int align(String name) {
        if ("top".equals(name)) return Align.top;
        if ("bottom".equals(name)) return Align.bottom;
        if ("left".equals(name)) return Align.left;
        if ("right".equals(name)) return Align.right;
        if ("topLeft".equals(name)) return Align.topLeft;
        if ("topRight".equals(name)) return Align.topRight;
        if ("bottomLeft".equals(name)) return Align.bottomLeft;
        if ("bottomRight".equals(name)) return Align.bottomRight;
        return Align.center;
    }
}
