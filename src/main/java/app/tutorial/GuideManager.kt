/*
 * Loads tutorial guides from guides.xml into a lazily built singleton and plays them step by step
 * on a scene2d group. getInstance parses each root child into a Guide keyed by its type attribute,
 * with one GuideStep per nested element. start picks the guide for a type, resets its callbacks
 * and hands it to runNextStep. runNextStep schedules each step as a GuideStepTask after the step's
 * delay, passing it a runnable that schedules the following step. When the steps run out, the
 * stored guideSeq preference or the guide's done flag is updated and onDone fires; those values
 * later decide in findGuide whether the guide is offered again.
 */
package app.tutorial

import app.game.level.DoneCallback
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.XmlReader
import util.FloatParser
import app.util.PrefsUtil
import java.io.File
import java.util.ArrayList
import java.util.HashMap

class GuideManager {


    @JvmField
    var group: Group? = null
    var overlay: Group? = null
    val tmpPoint : Vector2 = Vector2();
    val guidesFile: File = kotlin.jvm.internal.f_2.K("guides.xml");
    /**
     * Replaced as a whole by getInstance once parsing finishes.
     */
    var guidesByType: HashMap<String?, GuideManager.Guide> = HashMap()

    init {
        System.currentTimeMillis();
        System.currentTimeMillis();
    }


    fun getGuide(type:String?): Guide? {
        // Tries the exact type first, then the type with "_" and the stored guideSeq appended;
        // e.g. "shop" with guideSeq 2 falls back to "shop_2".
        var guide = findGuide(type);
        if(guide==null){
            guide = findGuide(type+"_"+ PrefsUtil.getInt(GameData.getInstance().prefs, "guideSeq"));
        }
        return guide;
    }

    fun findGuide(type:String?): Guide? {
        val r = guidesByType[type];
        if(r!=null){
            // Guides with seq 0 or less are offered every time.
            if(r.seq<=0){
                return r;
            }
            val guideSeq: Int = PrefsUtil.getInt(GameData.getInstance().prefs, "guideSeq");
            // e.g. with guideSeq 3, a seq 5 guide is offered, while a seq 2 guide is offered only
            // if it is firstTime and not yet done.
            if(r.seq > guideSeq || (r.firstTime && !GameData.getInstance().isGuideDone(r.type, false))){
                return r;
            }
        }
        return null;
    }


    fun runNextStep(guide: Guide?):Boolean {
        if(guide ==null) return false;
        val steps = guide.steps;
        if(steps==null) return false;


        if(steps.size>0){
            // removeAt consumes the cached guide's own list, so its steps play once per loaded
            // instance. A later start of the same guide goes straight to the completion branch.
            val step = steps.removeAt(0);
            val next: Runnable = Runnable { run { runNextStep(guide) } };
            val action: Runnable = GuideStepTask(
                this,  guide, step, next
            );
            group!!.addAction(Actions.delay(step.delay, Actions.run(action)));
            // true means a step was scheduled; the completion branch returns false.
            return true;
        } else{ //没有下一步了
            // firstTime guides are marked done. Others raise guideSeq to their seq, which hides
            // guides with seq at or below it.
            if(guide.firstTime){
                GameData.getInstance().markGuideDone(guide.type, true);
            }else if(guide.seq > PrefsUtil.getInt(GameData.getInstance().prefs, "guideSeq")){
                PrefsUtil.putInt(GameData.getInstance().prefs, "guideSeq", guide.seq, true);
            }
            guide.onDone?.run();
        }
        return false;
    }

    fun start(type: String?, group: Group?, onDone: DoneCallback?):Boolean {
        if(group==null){
            // Without a group nothing can be scheduled, so the callback runs at once.
            onDone?.run();
            return false;
        }

        this.group = group;

        val guide = getGuide(type);
        if(guide!=null){
            // onDone and callbacks are overwritten on the shared cached Guide, so only the latest
            // caller's callback is kept.
            guide.onDone = onDone;
            guide.callbacks = null;
            return runNextStep(guide);
        }else{
            onDone?.run();
        }
        return false;
    }

    fun showGuide(type: String?, group: Group?, onDone: DoneCallback?): Boolean {
        return start(type, group, onDone);
    }

    fun startForCurrentLevel(type: String?, group: Group?, onDone: DoneCallback?): Boolean {
        // Looks up type + "_" + the current level key, with the same guideSeq fallback as
        // getGuide.
        return start(type + "_" + GameData.getInstance().getLevelKey(), group, onDone);
    }

    class GuideStep {
        /**
         * Filled from the padding attribute, four comma-separated floats in left, top, right,
         * bottom order; all stay 0 when it is absent.
         */
        var paddingLeft: Float = 0f;
        var paddingTop: Float = 0f;
        var paddingRight: Float = 0f;
        var paddingBottom: Float = 0f;

        /**
         * Filled from fingerOffset, x then y.
         */
        var fingerOffsetX: Float = 0f;
        var fingerOffsetY: Float = 0f;


        var key: String? = null;
        var textY: Float = 0f;
        /**
         * Seconds to wait before the step runs, passed to Actions.delay.
         */
        @JvmField
        var delay: Float = 0f;
        var delegateActor: String? = null;
        var eventType: String? = null;
        var showFinger: Boolean = false;
        var canSkip: Boolean = false;
        var id: String? = null;

    }

    class Guide {
        var type: String = "";
        /**
         * Compared with the guideSeq preference in findGuide; 0 or less means the guide is not
         * gated.
         */
        var seq: Int = 0;
        @JvmField
        var steps: ArrayList<GuideStep>? = null;
        var firstTime: Boolean = false;
        var callbacks: Map<String, java.lang.Runnable>? = null;
        @JvmField
        var onDone: Runnable? = null;
    }

    companion object {
        var guideManager: GuideManager? = null;

        /**
         * Maps (x, y) from scope's local space through the stage into each guide's local space.
         * Returns the first guide hit with touchability respected, or null. Reuses m.tmpPoint
         * instead of allocating a new point.
         */
        fun findHitActor(m: GuideManager, scope: Actor, guides: List<Actor>, x:Float, y:Float) : Actor? {

            for(guide in guides){
                val tmp = m.tmpPoint;
                scope.localToStageCoordinates(tmp.set(x, y));
                guide.stageToLocalCoordinates(tmp);
                if(guide.hit(tmp.x, tmp.y, true)!=null){
                    return guide;
                }
            }
            return null;
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): GuideManager {
            run{
                if(guideManager==null){
                    guideManager = GuideManager();
                    val text = kotlin.jvm.internal.f_2.a0("guides.xml");
                    guideManager!!.guidesFile.lastModified();
                    System.currentTimeMillis();

                    val root = XmlReader().parse(text);
                    val guides = HashMap<String?, Guide>()
                    for(childIndex in 0 until root.childCount){
                        val g = root.getChild(childIndex);
                        // Read without a default, so libGDX throws when a guide has no type; seq
                        // below behaves the same, while optional attributes fall back to null,
                        // true or 0.
                        val type = g.getAttribute("type");
                        val guide = Guide();
                        val steps = ArrayList<GuideStep>();

                        for(c in 0 until g.childCount){
                            val step = g.getChild(c);


                            var paddingSpec: String? = step.getAttribute("padding", null);
                            val fingerOffsetSpec = step.getAttribute("fingerOffset", null);

                            // showFinger and canSkip default to true when absent.
                            val showFinger = step.getBooleanAttribute("showFinger", true);
                            val canSkip = step.getBooleanAttribute("canSkip", true);

                            val delegateActor = step.getAttribute("delegateActor", null);
                            val eventType = step.getAttribute("eventType", null);

                            val key = step.getAttribute("key", null);

                            step.getFloatAttribute("textX", 0f);
                            val textY = step.getFloatAttribute("textY", 0f);
                            val delay: Float = step.getFloatAttribute("delay", 0f);

                            val id = step.getAttribute("id", null);

                            val gs = GuideStep();
                            if(paddingSpec!=null){
                                // The spec must have four comma-separated parts, or the indexing
                                // throws.
                                val sp: List<String> = paddingSpec.split(",");
                                gs.paddingLeft = FloatParser.parse(sp[0]);
                                gs.paddingTop = FloatParser.parse(sp[1]);
                                gs.paddingRight = FloatParser.parse(sp[2]);
                                gs.paddingBottom = FloatParser.parse(sp[3]);
                            }
                            if(fingerOffsetSpec!=null){
                                val sp: List<String> = fingerOffsetSpec.split(",");
                                gs.fingerOffsetX = FloatParser.parse(sp[0]);
                                gs.fingerOffsetY = FloatParser.parse(sp[1]);
                            }

                            gs.key = key;
                            gs.textY = textY;
                            gs.delay = delay;
                            gs.delegateActor = delegateActor;
                            gs.eventType = eventType;
                            gs.showFinger = showFinger;
                            gs.canSkip = canSkip;
                            gs.id = id;

                            steps.add(gs);
                        }
                        val seq: Int = g.getIntAttribute("seq");
                        val type2: String = g.getAttribute("type", "");
                        val firstTime: String = g.getAttribute("firstTime", "false");
                        guide.steps = steps;
                        guide.seq = seq;
                        guide.type = type2;
                        // Only "true", in any letter case, counts; any other text leaves firstTime
                        // false.
                        guide.firstTime = firstTime.toBoolean();
                        // A later guide with the same type replaces an earlier one in the map.
                        guides[type] = guide;
                    }

                    guideManager!!.guidesByType = guides;
                }
            }
            return guideManager!!;
        }
    }
}
