/*
 * Generates a solid wall mesh along a 2D polyline, spanning bot to top in the third coordinate. At
 * each point calcWallBoundPts finds two side corners half the width from the centre line by
 * intersecting the offset lines of the segments before and after it. generateWall adds a
 * fixed-seed jitter to those corners, writes four vertices per point, then eight triangles per
 * segment for both sides, top and bottom, plus two end caps on an open wall. In loop mode the
 * first point is written again after the last, so the closing segment uses the same indexing as
 * the others.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math2d.Line2D;
import com.qualavan.math2d.Vector2D;
import com.qualavan.math3d.Vector3D;

import java.util.Random;

public class WallGenerator
{
    /**
     * bot, top and width are indexed alongside pts and need at least pts.length entries; an open
     * wall needs at least two points because its ends are built from a neighbour.
     */
    public GE3DMesh generateWall( GE3DEnvironment gs, Vector2D pts[], float bot[], float top[], float width[], boolean jig, boolean loop )
    {
        // Random inset/outset position
        Vector3D jpta[] = new Vector3D[ pts.length ];
        Vector3D jpba[] = new Vector3D[ pts.length ];
        Vector3D jptb[] = new Vector3D[ pts.length ];
        Vector3D jpbb[] = new Vector3D[ pts.length ];
        {
            // Seed 0 gives the same jitter on every call, so identical inputs yield an identical
            // mesh.
            Random rand = new Random( 0 );
            
            for ( int i = 0; i < pts.length; ++i )
            {
                jpta[ i ] = new Vector3D();
                jpba[ i ] = new Vector3D();
                jptb[ i ] = new Vector3D();
                jpbb[ i ] = new Vector3D();
                
                // Both branches draw the same floats; with jig false each vector is scaled to
                // length 0. Only x and y of these vectors are used below.
                if( jig )
                {
                    setVectorToRandom( jpta[ i ], rand, width[ i ] / 4.0f );
                    setVectorToRandom( jpba[ i ], rand, width[ i ] / 4.0f );
                    setVectorToRandom( jptb[ i ], rand, width[ i ] / 4.0f );
                    setVectorToRandom( jpbb[ i ], rand, width[ i ] / 4.0f );
                }
                else
                {
                    setVectorToRandom( jpta[ i ], rand, 0.0f );
                    setVectorToRandom( jpba[ i ], rand, 0.0f );
                    setVectorToRandom( jptb[ i ], rand, 0.0f );
                    setVectorToRandom( jpbb[ i ], rand, 0.0f );
                }
            }
        }
        
        // Create wall mesh
        //                                     
        //        v0--------v3   
        //       / |        / |  
        //      v1---------v2 |  
        // Y    |  |        |  |  
        // ^  Z | v4........|.v7 
        // | /  | /        | /   
        // |/   X v5 _ _ _ _v6   
        // +---> X               
        final int vertsPerPoint = 4;
        // The four vertices per point are written as A-bottom, B-bottom, B-top, A-top, and the
        // triangle code relies on that order.
        final int trisPerFace = 2;
        final int facesPerSeg = 4;
        final int numPts = pts.length;
        final int numSeg = numPts - 1;
        final int drawPts = loop ? numPts + 1 : numPts;
        final int drawSeg = loop ? numSeg + 1 : numSeg;
        // Open walls reserve triangles for two end caps, written after the segment faces.
        final int endsPerWall = loop ? 0 : 2;
        
        // Generate mesh
        GE3DMesh m = gs.createGE3DMesh( drawPts * vertsPerPoint, ( drawSeg * facesPerSeg * trisPerFace ) + ( endsPerWall * trisPerFace ), 0 );

        // Generate wall data for each point on the wall
        Vector2D curPtA = new Vector2D();
        Vector2D curPtB = new Vector2D();
        final float texScale = 0.25f;
        int vidx = 0;
        float d = 0.0f;
        

        // In loop mode i reaches numPts, which wraps to point 0, so that copy carries the full
        // running distance as u instead of 0.
        for ( int i = 0; i < drawPts; ++i )
        {
            int curIdx = i;
            if( curIdx >= numPts )
                curIdx -= numPts;
            
            int prevIdx = curIdx - 1;
            // Adds numPts, so for curIdx 0 the previous index is the last point.
            if( prevIdx < 0 )
                prevIdx += numPts;
            
            // Calculate wall bounding points
            calcWallBoundPts( pts, curIdx, width[ curIdx ] / 2, loop, curPtA, curPtB );
            
            // Running tally of distance through wall for texture mapping
            if( i > 0 )
                d += pts[ curIdx ].calcDistance( pts[ prevIdx ] );
            
            // Write data into 4 vertices
            m.setPosition( vidx, curPtA.x + jpba[ curIdx ].x, curPtA.y + jpba[ curIdx ].y, bot[ curIdx ] );
            // A-side v values are offset by width from B-side ones at the same height.
            m.setTextureUV( vidx, d * texScale, ( bot[ curIdx ] + width[ curIdx ] ) * texScale );
            vidx++;
            
            m.setPosition( vidx, curPtB.x + jpbb[ curIdx ].x, curPtB.y + jpbb[ curIdx ].y, bot[ curIdx ] );
            m.setTextureUV( vidx, d * texScale, bot[ curIdx ] * texScale );
            vidx++;
            
            m.setPosition( vidx, curPtB.x + jptb[ curIdx ].x, curPtB.y + jptb[ curIdx ].y, top[ curIdx ] );
            m.setTextureUV( vidx, d * texScale, top[ curIdx ] * texScale );
            vidx++;
            
            m.setPosition( vidx, curPtA.x + jpta[ curIdx ].x, curPtA.y + jpta[ curIdx ].y, top[ curIdx ] );
            m.setTextureUV( vidx, d * texScale, ( top[ curIdx ] + width[ curIdx ] ) * texScale );
            vidx++;
        }
        
        // Generate triangle data for each segment of the wall
        int tidx = 0;
        // Indices never wrap here, since loop mode already wrote the repeated first point.
        for ( int i = 0; i < drawSeg; ++i )
        {
            // Vertex indices for wall segment
            int curVIdx = i * vertsPerPoint;
            int nextVIdx = ( i + 1 ) * vertsPerPoint;
            
            short v0 = ( short )( curVIdx + 0 );
            short v1 = ( short )( curVIdx + 1 );
            short v2 = ( short )( curVIdx + 2 );
            short v3 = ( short )( curVIdx + 3 );
            short v4 = ( short )( nextVIdx + 0 );
            short v5 = ( short )( nextVIdx + 1 );
            short v6 = ( short )( nextVIdx + 2 );
            short v7 = ( short )( nextVIdx + 3 );
            
            // Build triangles for faces
            m.setTriangle( tidx++, v1, v5, v6 );
            m.setTriangle( tidx++, v1, v6, v2 );
            m.setTriangle( tidx++, v4, v0, v3 );
            m.setTriangle( tidx++, v4, v3, v7 );
            m.setTriangle( tidx++, v3, v2, v6 );
            m.setTriangle( tidx++, v3, v6, v7 );
            m.setTriangle( tidx++, v1, v0, v4 );
            m.setTriangle( tidx++, v1, v4, v5 );
        }
        
        // Close the two ends of an open wall
        if( !loop )
        {
            // e is the last point's first vertex; its cap lists the corners in reverse order from
            // the cap at point 0.
            short e = ( short )( ( drawPts - 1 ) * vertsPerPoint );
            m.setTriangle( tidx++, ( short )0, ( short )1, ( short )2 );
            m.setTriangle( tidx++, ( short )0, ( short )2, ( short )3 );
            m.setTriangle( tidx++, e, ( short )( e + 3 ), ( short )( e + 2 ) );
            m.setTriangle( tidx++, e, ( short )( e + 2 ), ( short )( e + 1 ) );
        }
        
        return m;
    }
    
    private void setVectorToRandom( Vector3D v, Random rand, float d )
    {
        // Components lie in (-0.5, 0.5] before normalizing, so v ends as a length-d offset in a
        // random direction.
        v.x = 0.5f-rand.nextFloat();
        v.y = 0.5f-rand.nextFloat();
        v.z = 0.5f-rand.nextFloat();
        v.normalize();
        v.multiply( d );
    }
    
    /**
     * Writes the two side corners of the wall at point i, offset w from the centre line, into ptA
     * and ptB.
     */
    void calcWallBoundPts( Vector2D pts[], int i, float w, boolean loop, Vector2D ptA, Vector2D ptB )
    {
        int numPts = pts.length;
        
        // Current center point along wall
        Vector2D curPt = new Vector2D();
        curPt.setTo( pts[ i ] );
        
        // Points before and after current point along the wall
        Vector2D prevPt = new Vector2D();
        // An open wall's first point has no predecessor, so one is mirrored through pts[i];
        // pts[0]=(0,0) and pts[1]=(2,1) give prevPt (-2,-1).
        if( i == 0 )
        {
            if( !loop )
            {
                prevPt.setTo( pts[ i ] );
                prevPt.add( -( pts[ i+1 ].x - pts[ i ].x ), -( pts[ i+1 ].y - pts[ i ].y ) );
            }
            else
            {
                prevPt.setTo( pts[ pts.length - 1 ] );
            }
        }
        else
        {
            prevPt.setTo( pts[ i - 1 ] );
        }

        Vector2D nextPt = new Vector2D();
        // Same mirroring for the last point of an open wall, using pts[i-1].
        if( i == numPts-1 )
        {
            if( !loop )
            {
                nextPt.setTo( pts[ i ] );
                nextPt.add( pts[ i ].x - pts[ i - 1 ].x, pts[ i ].y - pts[ i - 1 ].y );
            }
            else
            {
                nextPt.setTo( pts[ 0 ] );
            }
        }
        else
        {
            nextPt.setTo( pts[ i + 1 ] );
        }
        
        // Lines backwards and forwards from current point of wall
        Line2D bakLine = new Line2D();
        bakLine.setTo( prevPt, curPt );
        bakLine.calcNormal();
        Vector2D bakN = new Vector2D();
        bakN.setTo( bakLine.vn );
        bakN.multiply( w );
        
        Line2D bakLineA = new Line2D();
        bakLineA.setTo( prevPt, curPt );
        bakLineA.v1.add( bakN.x, bakN.y );
        bakLineA.v2.add( bakN.x, bakN.y );

        Line2D bakLineB = new Line2D();
        bakLineB.setTo( prevPt, curPt );
        bakLineB.v1.add( -bakN.x, -bakN.y );
        bakLineB.v2.add( -bakN.x, -bakN.y );
        
        Line2D fwdLine = new Line2D();
        fwdLine.setTo( curPt, nextPt );
        fwdLine.calcNormal();
        Vector2D fwdN = new Vector2D();
        fwdN.setTo( fwdLine.vn );
        fwdN.multiply( w );
        
        Line2D fwdLineA = new Line2D();
        fwdLineA.setTo( curPt, nextPt );
        fwdLineA.v1.add( fwdN.x, fwdN.y );
        fwdLineA.v2.add( fwdN.x, fwdN.y );

        Line2D fwdLineB = new Line2D();
        fwdLineB.setTo( curPt, nextPt );
        fwdLineB.v1.add( -fwdN.x, -fwdN.y );
        fwdLineB.v2.add( -fwdN.x, -fwdN.y );
        
        // Intersect wall "face" lines
        int resA = fwdLineA.calcIntersect( bakLineA, ptA );
        int resB = fwdLineB.calcIntersect( bakLineB, ptB );
        
        // Handle coincident wall segments
        if( resA == Line2D.LINE_COINCIDENT )
        {
            ptA.setTo( curPt );
            ptA.add( fwdN.x, fwdN.y );
        }
        if( resB == Line2D.LINE_COINCIDENT )
        {
            ptB.setTo( curPt );
            ptB.add( -fwdN.x, -fwdN.y );
        }
    }
}
