/*
 * Runnable that opens a door element: plays the door-open sound, unlocks the door, then starts its
 * one-shot explode animation.
 */
package app.match.action;

import app.elements.DoorAnimation;
import game.element.DoorElement;
import app.util.SoundPlayer;

public final class DoorOpenTask implements Runnable {
    public final DoorElement door;

    public DoorOpenTask(DoorElement element) {
        door = element;
    }

    @Override
    public void run()
    {
        SoundPlayer.play("game/sound.door.open");
        // The opened door leaves its cell and the physics.
        door.unlock();
        // The drawer must be a DoorAnimation or the cast throws.
        DoorAnimation anim = (DoorAnimation) door.drawer;
        anim.spine.setAnimation("explode", false);
    }
}
