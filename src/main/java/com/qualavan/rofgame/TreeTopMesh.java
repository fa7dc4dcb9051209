/*
 * Builds a single upright triangle mesh textured with a pine image, sized by the static fields at
 * construction time.
 */
package com.qualavan.rofgame;

import com.qualavan.assets.AssetManager;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;

class TreeTopMesh {
  /**
   * These fields are public and not final, so changes only affect meshes built afterwards.
   */
  public static float TREE_TOP_WIDTH = 16;
  public static float TREE_TOP_HEIGHT = 64;
  public static float TREE_TOP_BASE = -0.6f;

  
  int texId;
  int nearTexId;
  
  GE3DMesh mesh;

  TreeTopMesh(GE3DEnvironment gs) {
    // nearTexId is currently unused.
    texId = AssetManager.getTexId(gs, "fatpine128.png", false);
    nearTexId = AssetManager.getTexId(gs, "fatpine128.png", false);
    // a single upright triangle textured with the tree top.
    mesh = gs.createGE3DMesh(3, 1, texId);
    // Vertices lie in the x-z plane with y 0: the base spans x from -16 to 16 at z -0.6, and the
    // apex sits at z 63.4.
    mesh.setPosition(0, -TREE_TOP_WIDTH, 0, TREE_TOP_BASE);
    // U runs from -0.3 to 1.3 and the apex V is -0.3, so the image's 0 to 1 range maps onto an
    // inner part of the triangle.
    mesh.setTextureUV(0,-0.3f,1f);
    mesh.setPosition(1, TREE_TOP_WIDTH, 0, TREE_TOP_BASE);
    mesh.setTextureUV(1,1.3f,1f);
    mesh.setPosition(2, 0, 0, TREE_TOP_BASE + TREE_TOP_HEIGHT);
    mesh.setTextureUV(2,0.5f,-0.3f);
    mesh.setTriangle(0, (short) 2, (short) 1, (short) 0);
  }
  
}
