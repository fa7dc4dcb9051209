package com.qualavan.rofgame;

/**
 * Heights sit on the corners of tiles, so a grid of N by M tiles has (N+1) by (M+1) height points
 * but only N by M hole flags.
 */
public class TerrainGrid {

  public float[] hmap;
  
  public int gridWidth;
  public int gridHeight;
  
  public int tileSpanX;
  public int tileSpanY;
  
  public boolean[] holes;
  
  public TerrainGrid(int tileSpanX, int tileSpanY) {
    this.tileSpanX = tileSpanX;
    this.tileSpanY = tileSpanY;
    gridWidth = tileSpanX + 1;
    gridHeight = tileSpanY + 1;
    
    hmap = new float[gridWidth * gridHeight];
    holes = new boolean[tileSpanX * tileSpanY];
  }

  
  /**
   * Takes x and y in tile units. Casting to int truncates toward zero, so negative coordinates
   * fall into the wrong tile. Corners off the grid read as height 0.
   */
  float getHeight(float x, float y) {
    
    // determine which tile we are in.
    int tileX = (int) x;
    int tileY = (int) y;
    
    int x1 = tileX + 0;
    int y1 = tileY + 0;
    float z1 = getGridHeight(x1,y1);
    
    // 2nd grid point is right 1 from top-left.
    int x2 = tileX + 1;
    int y2 = tileY + 0;
    float z2 = getGridHeight(x2,y2);
    
    // 3rd grid point is right/down 1
    int x3 = tileX + 1;
    int y3 = tileY + 1;
    float z3 = getGridHeight(x3,y3);
    
    // 4th is down 1
    int x4 = tileX + 0;
    int y4 = tileY + 1;
    float z4 = getGridHeight(x4,y4);
    
    
    float h;
    // pick triangle by comparing the x and y offsets within the tile.
    boolean inBR = (((x - (float)x1) > (y - (float)y1)));
    if (inBR) {
      // point is in top-right triangle
      h = interpolatePlane(x,y,x1,y1,z1,x2,y2,z2,x3,y3,z3);
    } else {
      // point is in bottom-left triangle
      h = interpolatePlane(x,y,x1,y1,z1,x3,y3,z3,x4,y4,z4);
    }
    
    return h;
  }

  
  /**
   * Builds the plane through three points and solves it for z at (x, y). C is zero when the three
   * points are collinear in x and y, which the tile corners used here never are.
   */
  float interpolatePlane(float x, float y, float x1, float y1, float z1,
                         float x2, float y2, float z2, float x3, float y3, float z3) {
    // ax + by + cz + d = 0
    
    float A = (y1 * (z2 - z3) + (y2 * (z3 - z1)) + (y3 * (z1 - z2)));
    float B = (z1 * (x2 - x3) + (z2 * (x3 - x1)) + (z3 * (x1 - x2)));
    float C = (x1 * (y2 - y3) + (x2 * (y3 - y1)) + (x3 * (y1 - y2)));
    
    float D = -(  ((x1 * (y2*z3 - y3*z2)) + (x2*(y3*z1 - y1*z3)) + (x3*(y1*z2 - y2*z1)))  );
    
    
    return -(A*x + B*y + D) / C;
  }
  
  
  /**
   * No bounds check, unlike getGridHeight; out-of-range x or y writes to the wrong cell or throws.
   */
  public void setGridHeight(int x, int y, float h) {
    hmap[x + (y * gridWidth)] = h;
  }
  
  /**
   * Points outside the grid read as 0 rather than throwing.
   */
  public float getGridHeight(int x, int y) {
    if (x < 0 || y < 0 || x >= gridWidth || y >= gridHeight) {
      return 0f;
    } else {
      return hmap[x + (y * gridWidth)];
    }
  }
  
  
}
