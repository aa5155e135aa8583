package cn.lorrolix.match3.core.utils;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

/** The aim points of the current touch, and whether the finger was dragged. */
public class ShotHistory {
    public final ArrayList<Vector2> records = new ArrayList<>();
    public boolean dragged;
}
