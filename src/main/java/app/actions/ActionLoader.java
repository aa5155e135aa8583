/*
 * Turns action XML files into new scene2d action trees. A caller takes the singleton, names a file
 * and may pass parameters. file() parses each file once and caches its root element, and build()
 * walks that element recursively, creating new actions on every call. Every attribute read goes
 * through value(), so a parameter keyed by element id and attribute name overrides the file's
 * attribute for that call only, and the cached tree is left unchanged.
 */
package app.actions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.XmlReader;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds scene2d actions from action files. The action "action_dialog/DialogShow" is the file
 * actions/action_dialog/DialogShow.xml, whose root element is one action:
 * <pre>
 * &lt;sequence&gt;
 *   &lt;parallel&gt;
 *     &lt;moveTo id="bmt" x="0" y="0" duration="0.3" align="center" interpolation="pow2Out"/&gt;
 *     &lt;sequence&gt;&lt;scaleTo id="st1" x="1.3" y="1.3" duration="0.15"/&gt;&lt;scaleTo id="st2" x="1" y="1" duration="0.15"/&gt;&lt;/sequence&gt;
 *   &lt;/parallel&gt;
 *   &lt;run id="r"/&gt;
 * &lt;/sequence&gt;
 * </pre>
 * Elements: sequence, parallel, repeat (count), forever, delay (duration), alpha (alpha),
 * fadeIn, fadeOut, color (color rrggbbaa), scaleTo / scaleBy (x, y), moveTo (x, y, align) /
 * moveBy (x, y), rotateTo / rotateBy (rotation), visible (visible), touchable (touchable), run
 * (runnable), removeActor, originCenter; timed ones take duration and interpolation (a name of
 * {@link Interpolation}, e.g. pow2Out). Callers set values by element id: the parameter
 * "bmt.x" sets attribute x of the element with id "bmt", "r.runnable" the Runnable of a run
 * element.
 */
public class ActionLoader {

    private static final ActionLoader INSTANCE = new ActionLoader();
    /**
     * Parsed root elements by action name. Entries are never removed, so a changed file is not
     * re-read while this instance lives.
     */
    private final Map<String, XmlReader.Element> files = new HashMap<String, XmlReader.Element>();

    public static ActionLoader getInstance() {
        return INSTANCE;
    }

    /** Same as {@link #createAction(String)}. */
    public Action a(String name) {
        return createAction(name);
    }

    public <T extends Action> T createAction(String name) {
        return createAction(name, null);
    }

    /**
     * The cast is unchecked: asking for a SequenceAction from a file whose root is parallel fails
     * with ClassCastException at the caller's assignment, not here.
     */
    @SuppressWarnings("unchecked")
    public <T extends Action> T createAction(String name, Map<String, ?> params) {
        return (T) build(file(name), params);
    }

    /**
     * Synchronized, so that two threads asking for the same new name cannot race on the HashMap;
     * only the parse and cache are guarded, and building happens outside the lock.
     */
    private synchronized XmlReader.Element file(String name) {
        XmlReader.Element root = files.get(name);
        if (root == null) {
            root = new XmlReader().parse(Gdx.files.internal("actions/" + name + ".xml"));
            files.put(name, root);
        }
        return root;
    }

    /**
     * Container elements recurse into their children in document order, so a sequence runs its
     * children top to bottom; every other element is a leaf that reads its own attributes.
     */
    private Action build(XmlReader.Element e, Map<String, ?> params) {
        String type = e.getName();
        if ("sequence".equals(type)) {
            SequenceAction sequence = Actions.sequence();
            for (int i = 0; i < e.getChildCount(); i++) {
                sequence.addAction(build(e.getChild(i), params));
            }
            return sequence;
        }
        if ("parallel".equals(type)) {
            ParallelAction parallel = Actions.parallel();
            for (int i = 0; i < e.getChildCount(); i++) {
                parallel.addAction(build(e.getChild(i), params));
            }
            return parallel;
        }
        // repeat and forever use only the first child; any further children are ignored. A missing
        // count repeats once.
        if ("repeat".equals(type)) {
            return Actions.repeat((int) num(e, params, "count", 1), build(e.getChild(0), params));
        }
        if ("forever".equals(type)) {
            return Actions.forever(build(e.getChild(0), params));
        }
        // These are read before the leaf type is known, so an unknown interpolation name throws
        // even on delay, run or removeActor elements. With no interpolation attribute, null is
        // passed on to the timed actions as is.
        float duration = num(e, params, "duration", 0f);
        Interpolation interpolation = interpolation(e, params);
        if ("delay".equals(type)) {
            return Actions.delay(duration);
        }
        if ("alpha".equals(type)) {
            return Actions.alpha(num(e, params, "alpha", 1f), duration, interpolation);
        }
        if ("fadeIn".equals(type)) {
            return Actions.fadeIn(duration, interpolation);
        }
        if ("fadeOut".equals(type)) {
            return Actions.fadeOut(duration, interpolation);
        }
        if ("color".equals(type)) {
            // The colour is a hex string in rrggbbaa order; when it is absent, ffffffff gives
            // opaque white.
            return Actions.color(Color.valueOf(str(e, params, "color", "ffffffff")), duration, interpolation);
        }
        if ("scaleTo".equals(type)) {
            return Actions.scaleTo(num(e, params, "x", 1f), num(e, params, "y", 1f), duration, interpolation);
        }
        if ("scaleBy".equals(type)) {
            return Actions.scaleBy(num(e, params, "x", 0f), num(e, params, "y", 0f), duration, interpolation);
        }
        if ("moveTo".equals(type)) {
            // Without align, x and y place the actor's bottom-left corner; for example,
            // align="center" with x=0, y=0 moves the actor's centre to the parent origin.
            String align = str(e, params, "align", null);
            int alignment = align == null ? Align.bottomLeft : app.util.UiLoader.align(align);
            return Actions.moveToAligned(num(e, params, "x", 0f), num(e, params, "y", 0f), alignment, duration,
                    interpolation);
        }
        if ("moveBy".equals(type)) {
            return Actions.moveBy(num(e, params, "x", 0f), num(e, params, "y", 0f), duration, interpolation);
        }
        if ("rotateTo".equals(type)) {
            return Actions.rotateTo(num(e, params, "rotation", 0f), duration, interpolation);
        }
        if ("rotateBy".equals(type)) {
            return Actions.rotateBy(num(e, params, "rotation", 0f), duration, interpolation);
        }
        // parseBoolean is true only for "true" (in any case), so a typo such as "yes" hides the
        // actor.
        if ("visible".equals(type)) {
            return Actions.visible(Boolean.parseBoolean(str(e, params, "visible", "true")));
        }
        if ("touchable".equals(type)) {
            return Actions.touchable(Boolean.parseBoolean(str(e, params, "touchable", "true"))
                    ? Touchable.enabled : Touchable.disabled);
        }
        // A missing runnable, or a parameter that is not a Runnable, becomes a no-op, so the
        // enclosing sequence still goes on.
        if ("run".equals(type)) {
            Object runnable = value(e, params, "runnable");
            return Actions.run(runnable instanceof Runnable ? (Runnable) runnable : NOTHING);
        }
        if ("removeActor".equals(type)) {
            return Actions.removeActor();
        }
        // Sets the target's origin to its centre and finishes on its first act, so rotate and
        // scale steps placed after it in a sequence turn around the centre.
        if ("originCenter".equals(type)) {
            return new Action() {
                @Override
                public boolean act(float delta) {
                    target.setOrigin(Align.center);
                    return true;
                }
            };
        }
        // Any element name not matched above aborts the whole build.
        throw new IllegalArgumentException("unknown action <" + type + ">");
    }

    private static final Runnable NOTHING = new Runnable() {
        @Override
        public void run() {
        }
    };

    /** The value of an attribute: the caller's "id.attribute" parameter, else the file's. */
    private static Object value(XmlReader.Element e, Map<String, ?> params, String attribute) {
        // containsKey is checked rather than the value, so a parameter such as "r.runnable" mapped
        // to null hides the file's attribute and the caller's default applies. Elements without an
        // id ignore all parameters.
        String id = e.getAttribute("id", null);
        if (id != null && params != null && params.containsKey(id + "." + attribute)) {
            return params.get(id + "." + attribute);
        }
        return e.getAttribute(attribute, null);
    }

    private static String str(XmlReader.Element e, Map<String, ?> params, String attribute, String defValue) {
        Object value = value(e, params, attribute);
        return value == null ? defValue : value.toString();
    }

    /**
     * A Number parameter is used directly; anything else is parsed from its text. A blank string
     * gives the default, and non-numeric text throws NumberFormatException. For example, "bmt.x"
     * set to 120 gives x = 120f, and the text "0.3" gives 0.3f.
     */
    private static float num(XmlReader.Element e, Map<String, ?> params, String attribute, float defValue) {
        Object value = value(e, params, attribute);
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        return value == null || value.toString().trim().isEmpty() ? defValue : Float.parseFloat(value.toString());
    }

    /**
     * Looks up a public static field of Interpolation by its exact name, for example pow2Out; a
     * name that does not match a field becomes an IllegalArgumentException.
     */
    private static Interpolation interpolation(XmlReader.Element e, Map<String, ?> params) {
        String name = str(e, params, "interpolation", null);
        if (name == null) {
            return null;
        }
        try {
            return (Interpolation) Interpolation.class.getField(name).get(null);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalArgumentException("unknown interpolation " + name, ex);
        }
    }
}
