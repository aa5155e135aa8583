/*
 * Builds one board element for a grid cell from a map of layer codes read for that cell.
 * createElement reads the "elements" code and resolves a random code through randomElementType,
 * using the level's per-code chances. It then turns each decoration layer ("helpers", "switchs",
 * "masks" and the rest) into an optional effect object and picks the concrete element class by
 * type. Finally it links every effect it created to the element and to the element's board group.
 * A missing element code, or the eleNull code, gives null, and a decoration is only built when its
 * layer holds the one exact code checked.
 */
package game.factory;

import aim.BoardGroup;

import app.game.level.BaseElement;
import app.game.level.CountdownEffect;
import app.game.level.CoveringElement;
import app.game.level.BurstAnim;
import app.game.level.ElementBadge;
import app.game.level.ElementCover;
import app.game.level.ElementFlyAnim;
import app.game.level.ElementFrame;
import app.game.level.ElementGlow;
import app.game.level.ElementRingEffect;
import app.game.level.GlowEffect;
import app.game.level.HelperElement;
import app.game.level.LevelState2;
import app.game.level.MaskElement;
import app.game.level.SwitchElement;
import app.game.level.WingElement;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.MathUtils;

import util.FloatParser;

import game.element.BabyElement;
import game.element.BarrierElement;
import game.element.BoosterColorElement;
import game.element.BoosterBombElement;
import game.element.BoosterHorizontalElement;
import game.element.BoosterVerticalElement;
import game.element.BroomElement;
import game.element.BubbleMachineElement;
import game.element.BubbleProducerElement;
import game.element.CloneElement;
import game.element.CommonHelperElement;
import game.element.CounterElement;
import game.element.CryoliteElement;
import game.element.DirectElement;
import game.element.DoorElement;
import game.element.DoubleElement;
import game.element.FanElement;
import game.element.FeatherElement;
import game.element.FrozenElement;
import game.element.FuseBombElement;
import game.element.GameBoardStage;
import game.element.HelperBooster;
import game.element.HorizontalBooster;
import game.element.Incr5Element;
import game.element.PartnerElement;
import game.element.PulseBooster;
import game.element.RandomHelperElement;
import game.element.RotateBossElement;
import game.element.SameHelperElement;
import game.element.SoapBubbleElement;
import game.element.SoapElement;
import game.element.StandardBarrierElement;
import game.element.StoneElement;
import game.element.TimerElement;
import game.element.TrackedElement;
import game.element.TypedElement;
import game.element.VerticalElement;
import game.element.WheelElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ElementFactory {
    /**
     * i and i2 are the cell position printed as posX and posY; boardGroup must be non-null because
     * its state is read first. The returned element has already had initDrawer called, and each
     * decoration it carries points back to it through owner or element.
     */
    public static BaseElement createElement(int i, int i2, Map<String, String> map, BoardGroup boardGroup) {
        BaseElement baseElement;
        LevelState2 levelState2 = boardGroup.state;
        // Chances are fetched up front even when the cell holds a fixed code; they are used only
        // in the randomAll case.
        Map<String, Integer> elementChance = levelState2.levelData.getElementChance();
        String str = null;
        // Only the map lookup is guarded: if it throws, for instance with a null map, the position
        // is printed to stderr, str stays null and the method returns null below.
        try {
            str = map.get("elements");
        } catch (Exception e) {
            System.err.println("posX=" + i + ",posY=" + i2);
        }
        if (str == null) {
            return null;
        }
        // Three-way choice: the randomAll code draws a weighted type, the eleNull code yields null
        // directly, and anything else is looked up by code through ElementType.getElementType; a
        // null from either lookup also ends the method here.
        ElementType elementType = ElementType.randomAll.code.equals(str) ? randomElementType(elementChance) : ElementType.eleNull.code.equals(str) ? null : ElementType.getElementType(str);
        if (elementType == null) {
            return null;
        }
        String str2 = map.get("helpers");
        // A helper is attached only for the exact value "h"; its frame comes from the "numbers"
        // entry, and a parse failure is printed and leaves the frame as constructed, so a bad
        // number never drops the helper.
        HelperElement helperElement = (str2 == null || !str2.equals("h")) ? null : new HelperElement();
        if (helperElement != null) {
            String str3 = map.get("numbers");
            if (str3 != null) {
                try {
                    helperElement.frame = FloatParser.parseNumber(str3);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        String str4 = map.get("switchs");
        SwitchElement switchElement = null;
        // Three values are accepted: "c" builds a closed switch, "d" an open one, and "e" passes a
        // coin flip to the constructor without setting open afterwards; any other value leaves no
        // switch.
        if (str4 != null) {
            if (str4.equals("c")) {
                switchElement = new SwitchElement(false);
                switchElement.open = false;
            } else if (str4.equals("d")) {
                switchElement = new SwitchElement(true);
                switchElement.open = true;
            } else if (str4.equals("e")) {
                switchElement = new SwitchElement(MathUtils.randomBoolean());
            }
        }
        // Each of the following layers works the same way: the effect object exists only when the
        // key's value equals its single code, and a missing key or any other value gives null.
        String str5 = map.get("masks");
        MaskElement maskElement = (str5 == null || !str5.equals("k")) ? null : new MaskElement();
        String str6 = map.get("frozens");
        ElementBadge elementBadge = (str6 == null || !str6.equals("a")) ? null : new ElementBadge();
        String str7 = map.get("flyings");
        ElementFlyAnim elementFlyAnim = (str7 == null || !str7.equals("f")) ? null : new ElementFlyAnim();
        String str8 = map.get("coverings");
        ElementRingEffect elementRingEffect = (str8 == null || !str8.equals("b")) ? null : new ElementRingEffect();
        String str9 = map.get("locks");
        ElementGlow elementGlow = (str9 == null || !str9.equals("g")) ? null : new ElementGlow();
        // "producers" is read twice: value "i" creates the frame effect and "j" the cover effect,
        // so a cell gets at most one of the two.
        String str10 = map.get("producers");
        ElementFrame elementFrame = (str10 == null || !str10.equals("i")) ? null : new ElementFrame();
        String str11 = map.get("producers");
        ElementCover elementCover = (str11 == null || !str11.equals("j")) ? null : new ElementCover();
        String str12 = map.get("wings");
        WingElement wingElement = (str12 == null || !str12.equals("l")) ? null : new WingElement();
        String str13 = map.get("chameleons");
        BurstAnim burstAnim = (str13 == null || !str13.equals("m")) ? null : new BurstAnim();
        String str14 = map.get("unionCoverings");
        CoveringElement coveringElement = null;
        // "o" makes a covering with count 0, while "n" takes its count from the "unionNumbers"
        // entry; unlike the helper's number, this parse has no try block, so anything it throws
        // leaves createElement.
        if (str14 != null) {
            if (str14.equals("o")) {
                coveringElement = new CoveringElement(false, 0);
            } else if (str14.equals("n")) {
                coveringElement = new CoveringElement(true, FloatParser.parseNumber(map.get("unionNumbers")));
            }
        }
        String str15 = map.get("dCoverings");
        // The countdown always gets the fixed argument 2; no map entry supplies it.
        CountdownEffect countdownEffect = (str15 == null || !str15.equals("p")) ? null : new CountdownEffect(2);
        String str16 = map.get("converters");
        GlowEffect glowEffect = (str16 == null || !str16.equals("q")) ? null : new GlowEffect();
        // Selects the concrete class by type; colour variants and their random forms share one
        // class each, and that class receives the type itself to tell them apart.
        switch (elementType) {
            case eleA:
            case eleB:
            case eleC:
            case eleD:
            case eleE:
                baseElement = new PartnerElement(i, i2, elementType, boardGroup);
                break;
            case doubleAB:
            case doubleAC:
            case doubleAD:
            case doubleAE:
            case doubleBC:
            case doubleBD:
            case doubleBE:
            case doubleCD:
            case doubleCE:
            case doubleDE:
            case randomDouble:
                baseElement = new DoubleElement(i, i2, elementType, boardGroup);
                break;
            case babyA:
            case babyB:
            case babyC:
            case babyD:
            case babyE:
            case randomBaby:
                baseElement = new BabyElement(i, i2, elementType, boardGroup);
                break;
            case bomb:
                baseElement = new FuseBombElement(i, i2, elementType, boardGroup);
                break;
            case horizontal:
                baseElement = new HorizontalBooster(i, i2, elementType, boardGroup);
                break;
            case vertical:
                baseElement = new VerticalElement(i, i2, elementType, boardGroup);
                break;
            case tint:
                baseElement = new TrackedElement(i, i2, elementType, boardGroup);
                break;
            case mirror:
                baseElement = new TypedElement(i, i2, elementType, boardGroup);
                break;
            case clone:
                baseElement = new CloneElement(i, i2, elementType, boardGroup);
                break;
            case directL:
            case directR:
            case directLT:
            case directRT:
            case randomDirect:
                baseElement = new DirectElement(i, i2, elementType, boardGroup);
                break;
            case same:
                baseElement = new SameHelperElement(i, i2, elementType, boardGroup);
                break;
            case barrier:
                // The barrier class depends on the level rather than the cell: isFb() true picks
                // BarrierElement, otherwise StandardBarrierElement.
                baseElement = levelState2.levelData.isFb() ? new BarrierElement(i, i2, elementType, boardGroup) : new StandardBarrierElement(i, i2, elementType, boardGroup);
                break;
            case barrierStone:
                baseElement = new StoneElement(i, i2, elementType, boardGroup);
                break;
            case feather:
                baseElement = new FeatherElement(i, i2, elementType, boardGroup);
                break;
            case incr1:
            case decr1:
            case randomIncrDecr:
                baseElement = new GameBoardStage(i, i2, elementType, boardGroup);
                break;
            case incr5:
                baseElement = new Incr5Element(i, i2, elementType, boardGroup);
                break;
            case vortex:
                baseElement = new PulseBooster(i, i2, elementType, boardGroup);
                break;
            case wheel:
                // wheel and beehive share WheelElement and differ only in the last argument, 1
                // here and 0 for beehive.
                baseElement = new WheelElement(i, i2, elementType, boardGroup, 1);
                break;
            case rotateboss:
                baseElement = new RotateBossElement(i, i2, elementType, boardGroup);
                break;
            case helper3:
                baseElement = new CommonHelperElement(i, i2, elementType, boardGroup);
                break;
            case threeEye:
                baseElement = new TimerElement(i, i2, elementType, boardGroup);
                break;
            case bubbleProducerL:
            case bubbleProducerR:
            case randomBubbleProducer:
                baseElement = new BubbleProducerElement(i, i2, elementType, boardGroup);
                break;
            case broom:
                baseElement = new BroomElement(i, i2, elementType, boardGroup);
                break;
            case beehive:
                baseElement = new WheelElement(i, i2, elementType, boardGroup, 0);
                break;
            case randomHelper:
                baseElement = new RandomHelperElement(i, i2, elementType, boardGroup);
                break;
            case jar:
                // Fully qualified because the simple name HelperElement refers to the imported
                // app.game.level class used for the "helpers" layer.
                baseElement = new game.element.HelperElement(i, i2, elementType, boardGroup);
                break;
            case helperBottle:
                baseElement = new HelperBooster(i, i2, elementType, boardGroup);
                break;
            case boosterBomb:
                baseElement = new BoosterBombElement(i, i2, elementType, boardGroup);
                break;
            case boosterVertical:
                baseElement = new BoosterVerticalElement(i, i2, elementType, boardGroup);
                break;
            case boosterHorizontal:
                baseElement = new BoosterHorizontalElement(i, i2, elementType, boardGroup);
                break;
            case boosterColor:
                baseElement = new BoosterColorElement(i, i2, elementType, boardGroup);
                break;
            case vortexBomb:
                baseElement = new CounterElement(i, i2, elementType, boardGroup);
                break;
            case cryolite:
                baseElement = new CryoliteElement(i, i2, elementType, boardGroup);
                break;
            case cryolite2:
                baseElement = new FrozenElement(i, i2, elementType, boardGroup);
                break;
            case key:
                // The key reads the same "unionNumbers" entry as the "n" covering, again without a
                // try block, so one value in the cell map feeds both when they appear together.
                baseElement = new DoorElement(i, i2, elementType, boardGroup, FloatParser.parseNumber(map.get("unionNumbers")));
                break;
            case fan:
                baseElement = new FanElement(i, i2, elementType, boardGroup);
                break;
            case soap:
                baseElement = new SoapElement(i, i2, elementType, boardGroup);
                break;
            case circle:
                baseElement = new SoapBubbleElement(i, i2, elementType, boardGroup);
                break;
            case bubbleMachine:
                baseElement = new BubbleMachineElement(i, i2, elementType, boardGroup);
                break;
            default:
                baseElement = null;
                break;
        }
        // The drawer is set up before any decoration is linked; decorations take their actor from
        // the element's own context, not directly from the boardGroup argument.
        baseElement.initDrawer();
        BoardGroup boardGroup2 = baseElement.context;
        // Each block below stores the effect in the element's matching field and sets the effect's
        // back-reference to the element; all but the glow effect also get that context as their
        // actor or effectActor.
        if (helperElement != null) {
            baseElement.helperAnim = helperElement;
            helperElement.owner = baseElement;
            helperElement.actor = boardGroup2;
            LevelState2 levelState22 = boardGroup2.state;
        }
        if (switchElement != null) {
            baseElement.chainEffect = switchElement;
            switchElement.element = baseElement;
            LevelState2 levelState23 = boardGroup2.state;
        }
        if (maskElement != null) {
            baseElement.lockEffect = maskElement;
            maskElement.element = baseElement;
            maskElement.effectActor = boardGroup2;
            LevelState2 levelState24 = boardGroup2.state;
        }
        if (elementBadge != null) {
            baseElement.badge = elementBadge;
            elementBadge.owner = baseElement;
            elementBadge.actor = boardGroup2;
            LevelState2 levelState25 = boardGroup2.state;
        }
        if (elementFlyAnim != null) {
            baseElement.flyAnim = elementFlyAnim;
            elementFlyAnim.owner = baseElement;
            elementFlyAnim.actor = boardGroup2;
            LevelState2 levelState26 = boardGroup2.state;
        }
        if (elementRingEffect != null) {
            baseElement.ringEffect = elementRingEffect;
            elementRingEffect.owner = baseElement;
            elementRingEffect.actor = boardGroup2;
            LevelState2 levelState27 = boardGroup2.state;
        }
        if (elementGlow != null) {
            baseElement.overlay = elementGlow;
            elementGlow.owner = baseElement;
            elementGlow.actor = boardGroup2;
            LevelState2 levelState28 = boardGroup2.state;
        }
        if (elementGlow != null) {
            baseElement.overlay = elementGlow;
            elementGlow.owner = baseElement;
            elementGlow.actor = boardGroup2;
            LevelState2 levelState29 = boardGroup2.state;
        }
        if (elementFrame != null) {
            baseElement.sparkles = elementFrame;
            elementFrame.owner = baseElement;
            elementFrame.actor = boardGroup2;
            LevelState2 levelState210 = boardGroup2.state;
        }
        if (elementCover != null) {
            baseElement.smoke = elementCover;
            elementCover.owner = baseElement;
            elementCover.actor = boardGroup2;
            LevelState2 levelState211 = boardGroup2.state;
        }
        if (wingElement != null) {
            baseElement.spinAnim = wingElement;
            wingElement.owner = baseElement;
            wingElement.effectActor = boardGroup2;
            LevelState2 levelState212 = boardGroup2.state;
        }
        if (burstAnim != null) {
            baseElement.burstAnim = burstAnim;
            burstAnim.owner = baseElement;
            burstAnim.actor = boardGroup2;
            LevelState2 levelState213 = boardGroup2.state;
        }
        if (coveringElement != null) {
            baseElement.chain = coveringElement;
            coveringElement.element = baseElement;
            coveringElement.effectActor = boardGroup2;
            LevelState2 levelState214 = boardGroup2.state;
        }
        if (countdownEffect != null) {
            baseElement.countdown = countdownEffect;
            countdownEffect.owner = baseElement;
            countdownEffect.actor = boardGroup2;
            LevelState2 levelState215 = boardGroup2.state;
        }
        if (glowEffect != null) {
            baseElement.glow = glowEffect;
            glowEffect.owner = baseElement;
            LevelState2 levelState216 = boardGroup2.state;
        }
        return baseElement;
    }

    // Weighted random pick among the element codes whose chance is positive.
    public static ElementType randomElementType(Map<String, Integer> map) {
        ArrayList arrayList = new ArrayList();
        HashMap hashMap = new HashMap();
        int i = 0;
        // Codes with a zero or negative chance are dropped entirely; i accumulates the total
        // weight of the rest.
        for (String str : map.keySet()) {
            Integer num = map.get(str);
            if (num.intValue() > 0) {
                i += num.intValue();
                hashMap.put(str, num);
                arrayList.add(str);
            }
        }
        // Sorting the codes fixes the order of the cumulative table, so the same map and the same
        // random number always select the same code, whatever the map's iteration order.
        Collections.sort(arrayList);
        int[] iArr = new int[arrayList.size()];
        // iArr holds running totals: for chances x=2 and y=3 the sorted codes [x, y] get [2, 5],
        // and the last entry always equals the total i.
        for (int i3 = 0; i3 < arrayList.size(); i3++) {
            String str2 = (String) arrayList.get(i3);
            if (i3 == 0) {
                iArr[i3] = ((Integer) hashMap.get(str2)).intValue();
            } else {
                iArr[i3] = iArr[i3 - 1] + ((Integer) hashMap.get(str2)).intValue();
            }
        }
        // MathUtils.random(int, int) includes both ends, so random lies in 0..i-1; with total 5,
        // values 0 and 1 pick x and 2 to 4 pick y. The map must hold at least one positive chance,
        // otherwise there is nothing to pick.
        int random = MathUtils.random(0, i - 1);
        int index = 0;
        // The first running total above random wins; since random is below i, which equals the
        // last total, the loop always finds a match.
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            if (random < iArr[i2]) {
                index = i2;
                break;
            }
        }
        // The chosen code is resolved to a type the same way as a fixed cell code.
        String str3 = (String) arrayList.get(index);
        return ElementType.getElementType(str3);
    }
}
