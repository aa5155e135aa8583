package cn.lorrolix.match3.core.entity;

import com.badlogic.gdx.math.GridPoint2;

/** Where an aimed shot would come to rest: the grid cell, or null when it hits nothing. */
public class ShootResult {
    public GridPoint2 hitPosition;

    public ShootResult() {
    }

    public ShootResult(GridPoint2 hitPosition) {
        this.hitPosition = hitPosition;
    }
}
