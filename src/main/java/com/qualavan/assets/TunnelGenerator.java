/*
 * Builds a tube-shaped mesh one ring pair at a time, where each ring is a closed loop of ringDiv
 * points and adjacent rings are joined by one quad (four vertices, two triangles) per ring edge.
 * The subSeg overload interpolates evenly between two rings using the three scratch arrays made in
 * the constructor, and hands each adjacent pair to the six-argument overload, which writes
 * positions, UVs and triangles. Each pair uses ringDiv*4 vertex slots and ringDiv*2 triangle slots
 * from the indices the caller passes.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.World;

public class TunnelGenerator
{
    /**
     * Points per ring and quads per ring pair; every ring array passed in must hold at least this
     * many points.
     */
    int ringDiv;
    
    /**
     * Scratch rings reused by every subSeg call, so one instance cannot run two such calls at
     * once.
     */
    Vector3D curRing[];
    Vector3D nextRing[];
    Vector3D ringStep[];
    
    public TunnelGenerator( int ringDiv )
    {
        this.ringDiv = ringDiv;
        
        // Each slot gets its own vector up front because the segment code only copies into them
        // with setTo.
        curRing = new Vector3D[ ringDiv ];
        for ( int i = 0; i < ringDiv; ++i )
            curRing[ i ] = new Vector3D();
        nextRing = new Vector3D[ ringDiv ];
        for ( int i = 0; i < ringDiv; ++i )
            nextRing[ i ] = new Vector3D();
        ringStep = new Vector3D[ ringDiv ];
        for ( int i = 0; i < ringDiv; ++i )
            ringStep[ i ] = new Vector3D();
    }
    
    public void addSegment( GE3DMesh mesh, int vidx, int tidx, Vector3D r1[], Vector3D r2[], int subSeg, Vector3D texOrg )
    {
        // Calculate per-subsegment step between r1 and r2 points
        for ( int i = 0; i < ringDiv; ++i )
        {
            // ringStep holds the per-step offset, e.g. r1=(0,0,0), r2=(0,0,8), subSeg=4 gives a step
            // of (0,0,2).
            curRing[ i ].setTo( r1[ i ] );
            ringStep[ i ].setTo( r2[ i ] );
            ringStep[ i ].subtract( r1[ i ] );
            ringStep[ i ].divide( subSeg );
        }
        
        // Step out sub segments
        for ( int i = 0; i < subSeg; ++i )
        {
            // Calculate next ring points
            for ( int j = 0; j < ringDiv; ++j )
            {
                // Each ring is built from the previous one rather than from r1, so the last ring
                // matches r2 only up to float rounding.
                nextRing[ j ].setTo( curRing[ j ] );
                nextRing[ j ].add( ringStep[ j ] );
            }
            
            // Generate mesh for subsegment
            addSegment( mesh, vidx, tidx, curRing, nextRing, texOrg );
            // The inner call advances only its own copies of vidx and tidx, so the caller skips
            // what it wrote; with ringDiv 8 that is 32 vertices and 16 triangles.
            vidx += ( ringDiv * 4 );
            tidx += ( ringDiv * 2 );
            
            for ( int j = 0; j < ringDiv; ++j )
                curRing[ j ].setTo( nextRing[ j ] );
        }
    }
    
    public void addSegment( GE3DMesh mesh, int vidx, int tidx, Vector3D r1[], Vector3D r2[], Vector3D texOrg )
    {
        for ( int iter = 0; iter < ringDiv; ++iter )
        {
            // Wraps the last edge back to point 0 to close the ring; with ringDiv 4, iter 3 pairs
            // with point 0.
            int iterN = iter + 1;
            if( iterN == ringDiv )
                iterN = 0;

            // Build position verts..
            mesh.setPosition( vidx + 0, r1[ iter ].x, r1[ iter ].y, r1[ iter ].z );
            mesh.setPosition( vidx + 1, r1[ iterN ].x, r1[ iterN ].y, r1[ iterN ].z );
            mesh.setPosition( vidx + 2, r2[ iterN ].x, r2[ iterN ].y, r2[ iterN ].z );
            mesh.setPosition( vidx + 3, r2[ iter ].x, r2[ iter ].y, r2[ iter ].z );
            
            // Build texture verts..
            if( iter == 0 || iter == 2 )
            {
                float texSize = 0.5f / World.itof( Dungeon.TILE_SIZE );
                mesh.setTextureUV( vidx + 0, ( r1[ iter ].x - texOrg.x ) * texSize, ( r1[ iter ].y - texOrg.y ) * texSize );
                mesh.setTextureUV( vidx + 1, ( r1[ iterN ].x - texOrg.x ) * texSize, ( r1[ iterN ].y - texOrg.y ) * texSize );
                mesh.setTextureUV( vidx + 2, ( r2[ iterN ].x - texOrg.x ) * texSize, ( r2[ iterN ].y - texOrg.y ) * texSize );
                mesh.setTextureUV( vidx + 3, ( r2[ iter ].x - texOrg.x ) * texSize, ( r2[ iter ].y - texOrg.y ) * texSize );
            }
            else
            {
                float texSize = 1.5f / World.itof( Dungeon.TILE_SIZE );
                mesh.setTextureUV( vidx + 0, ( ( r1[ iter ].x - texOrg.x ) + ( r1[ iter ].y - texOrg.y ) ) * texSize, ( r1[ iter ].z - texOrg.z ) * texSize );
                mesh.setTextureUV( vidx + 1, ( ( r1[ iterN ].x - texOrg.x ) + ( r1[ iterN ].y - texOrg.y ) ) * texSize, ( r1[ iterN ].z - texOrg.z ) * texSize );
                mesh.setTextureUV( vidx + 2, ( ( r2[ iterN ].x - texOrg.x ) + ( r2[ iterN ].y - texOrg.y ) ) * texSize, ( r2[ iterN ].z - texOrg.z ) * texSize );
                mesh.setTextureUV( vidx + 3, ( ( r2[ iter ].x - texOrg.x ) + ( r2[ iter ].y - texOrg.y ) ) * texSize, ( r2[ iter ].z - texOrg.z ) * texSize );
            }
            
            // Write triangles
            mesh.setTriangle( tidx + 0, ( short )( vidx + 0 ), ( short )( vidx + 1 ), ( short )( vidx + 2 ) );
            mesh.setTriangle( tidx + 1, ( short )( vidx + 0 ), ( short )( vidx + 2 ), ( short )( vidx + 3 ) );
            
            vidx += 4;
            tidx += 2;
        }
    }
}
