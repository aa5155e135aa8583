package cn.lorrolix.match3.core.enums;

import java.util.HashMap;

/**
 * Bubble types. The code is what level data and the shooter queue store in a cell's "elements"
 * key: "A".."E" for the five colours, "@" for a random colour from the level's chances, "0" for an
 * empty cell, and the constant's own name for everything else. Booster codes equal
 * BoosterType.code.
 */
public enum ElementType {
    eleA("A"), eleB("B"), eleC("C"), eleD("D"), eleE("E"),
    eleNull("0"), randomAll("@"),
    doubleAB, doubleAC, doubleAD, doubleAE, doubleBC, doubleBD, doubleBE, doubleCD, doubleCE, doubleDE, randomDouble,
    babyA, babyB, babyC, babyD, babyE, randomBaby,
    bomb, horizontal, vertical, tint, mirror, clone,
    directL, directR, directLT, directRT, randomDirect,
    same, barrier, barrierStone, feather,
    incr1, decr1, randomIncrDecr, incr5,
    vortex, wheel, rotateboss, helper3, threeEye,
    bubbleProducerL, bubbleProducerR, randomBubbleProducer,
    broom, beehive, randomHelper, jar, helperBottle,
    boosterBomb, boosterVertical, boosterHorizontal, boosterColor,
    vortexBomb, cryolite, cryolite2, key, fan, soap, circle, bubbleMachine;

    public final String code;

    private static final HashMap<String, ElementType> BY_CODE = new HashMap<>();

    static {
        for (ElementType type : values()) {
            BY_CODE.put(type.code, type);
        }
    }

    ElementType() {
        this.code = name();
    }

    ElementType(String code) {
        this.code = code;
    }

    /** The type stored under code, or null for an unknown code. */
    public static ElementType getElementType(String code) {
        return BY_CODE.get(code);
    }
}
