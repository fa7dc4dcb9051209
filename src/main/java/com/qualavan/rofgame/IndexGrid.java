/*
 * Builds an indexed triangle list over a gridWidth by gridHeight lattice of points. addTriangle
 * passes each corner through getIdx, which appends a vertex the first time a point is used and
 * returns that same compact index afterwards, so shared corners are stored once. The triangle and
 * vertex arrays are filled with reusable objects in the constructor. reset clears the
 * point-to-vertex map and both counts, so the next batch starts again at vertex 0.
 */
package com.qualavan.rofgame;

/**
 * IndexGrid is a utility class that aids in generating indexed triangles for drawing later.
 */
public class IndexGrid {

    int triangleCount;
    int verticeCount;

    int gridWidth;
    int gridHeight;

    int triangleCapacity;
    GridTriangle triangles[];
    
    int verticeCapacity;
    GridVertex vertices[];

    short[] idxGrid;

    public IndexGrid(int gridWidth,int gridHeight){
        this.gridWidth = gridWidth;
        this.gridHeight = gridHeight;

        // Two triangles per grid cell is the most the array holds; addTriangle writes at
        // triangleCount with no check, so callers must stay within this.
        triangleCapacity = gridWidth * gridHeight * 2; 
        triangles = new GridTriangle[triangleCapacity];
        for(int i = 0 ; i < triangleCapacity ; i++) {
            triangles[i] = new GridTriangle();
        }

        verticeCapacity = gridWidth * gridHeight;
        vertices = new GridVertex[verticeCapacity];
        for(int i = 0 ; i < verticeCapacity ; i++) {
            vertices[i] = new GridVertex();
        }
        idxGrid = new short[ gridWidth * gridHeight ];
    }

    public void reset(){
        for(int i=0;i<idxGrid.length;i++){
            idxGrid[i] = 0;
        }
        triangleCount = 0;
        verticeCount = 0;
    }

    public void addTriangle(int gx1,int gy1,int gx2,int gy2,int gx3,int gy3){
        short p1 = getIdx( gx1, gy1 );
        short p2 = getIdx( gx2, gy2 );
        short p3 = getIdx( gx3, gy3 );
        triangles[ triangleCount ].set(p1,p2,p3);
        triangleCount++;
    }

    /**
     * Example: with gridWidth 4, point (1,2) maps to slot 9; if that slot is 0 and verticeCount is
     * 5, the point becomes vertices[5], the slot is set to 6 and 5 is returned.
     */
    public short getIdx(int gx,int gy){
        int idx = gx + (gridWidth*gy);

        // idxGrid stores the vertex index plus one, so that zero means "not yet assigned".
        if( idxGrid[idx] == 0 ){
            vertices[verticeCount].set(gx,gy);
            verticeCount++;
            idxGrid[idx] = (short)verticeCount;
        }
        
        return (short)(idxGrid[idx]-1);
    }

    class GridTriangle {
        short p1,p2,p3;
        short tx,ty;

        void set(short p1,short p2,short p3){
            this.p1 = p1;
            this.p2 = p2;
            this.p3 = p3;
        }
    }

    class GridVertex {
        int x,y;

        void set(int x,int y){
            this.x = x;
            this.y = y;
        }
    }


}
