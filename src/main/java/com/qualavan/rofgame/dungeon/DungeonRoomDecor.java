package com.qualavan.rofgame.dungeon;

import com.qualavan.assets.Model;
import com.qualavan.math3d.Vector3D;

/**
 * Places a decor model at an offset from its room's origin.
 */
public class DungeonRoomDecor {

    public Model model;
    public Vector3D pos = new Vector3D();
    
}
