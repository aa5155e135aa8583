package cn.lorrolix.screens;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.jupiter.api.Test;
import support.LevelMap;
import support.Rooms;

class RoomProbeTest {
    @Test
    void explore() {
        Rooms.fresh();
        LevelMap map = LevelMap.open(0);
        Actor b = map.level().btnRoom;
        Vector2 p = b.localToStageCoordinates(new Vector2(b.getWidth() / 2, b.getHeight() / 2));
        System.out.println("DEBUGX first " + p + " hit " + map.stage().hit(p.x, p.y, true) + " parent " + b.getParent());
        map.tap(b);
        map.run(0.5f);
        System.out.println("DEBUGX " + map.screen());
        map.tap(map.actor("back"));
        System.out.println("DEBUGX touch " + map.runUntil(() -> map.level().isCanTouch(), 5f));
        b = map.level().btnRoom;
        p = b.localToStageCoordinates(new Vector2(b.getWidth() / 2, b.getHeight() / 2));
        Actor h = map.stage().hit(p.x, p.y, true);
        System.out.println("DEBUGX second " + p + " hit " + h + " parent " + (h == null ? null : h.getParent()) + " stage " + map.stage().getActors());
    }
}
