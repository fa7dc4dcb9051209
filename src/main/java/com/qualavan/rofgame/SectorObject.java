/*
 * Abstract base for static objects placed on sector terrain: it holds a world position, a model
 * and fog settings, and reports itself to the engine as a SET_PIECE with no dynamic collision.
 * calcCenter must run after pos and model are set, because getBoundingCenter and getBoundingRadius
 * only return what it stored. Subclasses call draw here first to fill location, then set fog and
 * draw the model.
 */
package com.qualavan.rofgame;

import com.qualavan.assets.Model;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math2d.Vector2D;

public abstract class SectorObject implements ActionObject {


  
  public Model model;
  /**
   * Subclasses compare this with TerrainExplorer.ABOVE_WATER; fogStart and fogEnd are only used in
   * that branch.
   */
  public int fogState;
  public float fogStart;
  public float fogEnd;
  
  int id;
  
  // for world coords on terrain
  public WorldVector3D pos = new WorldVector3D();
  /**
   * Stays null, and boundRad stays 0, until calcCenter runs.
   */
  public WorldVector3D center = null;
  
  public float boundRad;
  
  // for rendering...
  public float[] location = new float[] {0f, 0f, 0f};
  public float[] rotation = new float[] {0f, 0f, 0f};
  
  GameEnvironment gameEnv;
  
  
  /**
   * Needs a non-null model; shifts pos horizontally by the model's 2D center, keeps the height
   * unchanged, and allocates a fresh center on each call.
   */
  public void calcCenter() {
    center = new WorldVector3D();
    Vector2D cv = model.center2D;
    center.wux = pos.wux + World.ftoi(cv.x);
    center.wuy = pos.wuy + World.ftoi(cv.y);
    center.h = pos.h;
    boundRad = model.boundingRadius2D;
  }
  

  public boolean isActive() {
    return true;
  }




  public void deactivate() {
  }




  public boolean isTransparent() {
    return false;
  }






  /**
   * location holds the offset from drawOrigin rather than absolute coordinates, while height is
   * copied as is.
   */
  public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer) {
    // convert position to wuv coords, use as render location.
    
    location[0] = World.itof(pos.wux - drawOrigin.wux);
    location[1] = World.itof(pos.wuy - drawOrigin.wuy);
    location[2] = pos.h;
  }
  
  
  @Override
  public WorldVector3D getBoundingCenter() {
    return center;
  }




  @Override
  public float getBoundingRadius() {
    return boundRad;
  }




  public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2,
                                CollisionResult res) {
  }

  @Override
  public int getId() {
    return 0;
  }




  @Override
  public void setId(int id) {
    
  }


  @Override
  public WorldVector3D getPosition() {
    return pos;
  }




  @Override
  public int getType() {
    return GameEnvironment.SET_PIECE;
  }




  @Override
  public void joinEnvironment(GameEnvironment gameEnv) {
    this.gameEnv = gameEnv;
  }

  @Override
  public void load(GE3DInputStream is) {
    
  }

  @Override
  public void store(GE3DOutputStream os) {
    
  }


  @Override
  public void update(long timeElapsed, WorldVector3D observer) {
  }




  @Override
  public boolean hasDynamicCollision() {
    return false;
  }
  
}
