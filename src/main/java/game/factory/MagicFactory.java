/*
 * Maps each magic type to a newly created pattern object, giving null for any type without a case.
 */
package game.factory;

import cn.lorrolix.match3.core.enums.MagicType;

import app.game.level.MagicPattern;

import magic.BombMagic;
import magic.GroupMagic;
import magic.IncrementMagic;
import magic.LineMagic;
import magic.MagicDirectionHandle;

public final class MagicFactory {
    public static MagicPattern createMagic(MagicType magicType) {
        switch (magicType) {
            // Several types reuse one class with a different argument: BombMagic takes 1 for bomb,
            // 0 for bigBomb and 2 for incr5, and LineMagic takes 1, 2 and 0 for horizontal,
            // vertical and bigVertical.
            case bomb:
                return new BombMagic(1);
            case bigBomb:
                return new BombMagic(0);
            case horizontal:
                return new LineMagic(1);
            case bigHorizontal:
                return new GroupMagic(0);
            case vertical:
                return new LineMagic(2);
            case bigVertical:
                return new LineMagic(0);
            case same:
                return new GroupMagic(2);
            // The four direction types and the incr1/decr1 pair pass the type itself, leaving the
            // class to tell its cases apart.
            case directL:
            case directLT:
            case directRT:
            case directR:
                return new MagicDirectionHandle(magicType);
            case incr5:
                return new BombMagic(2);
            case incr1:
            case decr1:
                return new IncrementMagic(magicType);
            case common:
                return new GroupMagic(1);
            default:
                return null;
        }
    }
}
