/*
 * Builds and edits GE3D meshes: generated shapes (line strips, rectangles, a beveled octagon, a
 * billboard quad, a pin and damage-number text), frame edits of animated meshes, normal and
 * bounding-box calculation, in-place transforms, concatenation and a binary load/store pair. Every
 * method is static and works only on the meshes and lists passed in, so there is no shared state.
 * Shape builders ask the GE3DEnvironment for a mesh with exact vertex and triangle counts and then
 * fill each slot by index. The damage-number builder hands each character quad to a private helper
 * that picks its atlas tile. load reads exactly the layout that store writes, so the two must
 * change together.
 */
package com.qualavan.assets;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DAnimMesh;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math2d.Vector2D;
import com.qualavan.math3d.AABB;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Triangle3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.DamageNumber;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.DirectEffect;

import java.io.IOException;
import java.util.ArrayList;

public class MeshUtil {

    /**
     * Builds a thin two-triangle strip from pos1 to pos2 with vertices relative to pos1, so the
     * caller places the mesh at pos1. The x and y differences go through World.itof while heights
     * are subtracted directly, and each end is offset by plus and minus thickness in both y and
     * height.
     */
    public static GE3DMesh createLineMesh(GE3DEnvironment gs, WorldVector3D pos1, WorldVector3D pos2, float thickness) {
        GE3DMesh m = gs.createGE3DMesh(4, 4, 0);
        m.setPosition(0, 0, thickness, thickness);
        m.setPosition(1, 0, -thickness, -thickness);

        m.setPosition(2, World.itof(pos2.wux - pos1.wux), World.itof(pos2.wuy - pos1.wuy) + thickness,
                pos2.h - pos1.h + thickness);
        m.setPosition(3, World.itof(pos2.wux - pos1.wux), World.itof(pos2.wuy - pos1.wuy) - thickness,
                pos2.h - pos1.h - thickness);

        // Each triangle is stored twice with opposite winding so the strip shows from both sides;
        // that is why four triangles are allocated for one quad.
        m.setTriangle(0, (short) 0, (short) 1, (short) 2);
        m.setTriangle(1, (short) 2, (short) 1, (short) 0);

        m.setTriangle(2, (short) 1, (short) 2, (short) 3);
        m.setTriangle(3, (short) 3, (short) 2, (short) 1);

        return m;
    }

    // v1(x,y,h) v2(x,y,h)
    public static GE3DMesh createLineMesh(GE3DEnvironment gs, float x1, float y1, float h1, float x2, float y2, float h2,
            float thickness) {
        GE3DMesh m = gs.createGE3DMesh(4, 4, 0);

        {
            m.setPosition(0, -thickness + x1, y1, h1);
            m.setPosition(1, +thickness + x1, y1, h1);

            m.setPosition(2, +thickness + x2, y2, h2);
            m.setPosition(3, -thickness + x2, y2, h2);

            // The quad is split as (0,1,2) and (0,2,3), and each half is again doubled with
            // reversed winding for two-sided visibility.
            m.setTriangle(0, (short) 0, (short) 1, (short) 2);
            m.setTriangle(1, (short) 2, (short) 1, (short) 0);

            m.setTriangle(2, (short) 0, (short) 2, (short) 3);
            m.setTriangle(3, (short) 3, (short) 2, (short) 0);
        }

        return m;
    }

    /**
     * Appends start..end inclusive in rising order; for example start 2, end 4 adds 2, 3, 4, and
     * start greater than end adds nothing. Together with the reverse form this builds the list
     * handed to editFrames.
     */
    public static void addFrameRange(ArrayList<Integer> frameList, int start, int end) {
        for (int i = start; i <= end; i++) {
            frameList.add(i);
        }
    }

    /**
     * Same inclusive range walked downward, so start 2, end 4 adds 4, 3, 2; useful for ping-pong
     * animations.
     */
    public static void addReverseFrameRange(ArrayList<Integer> frameList, int start, int end) {
        for (int i = end; i >= start; i--) {
            frameList.add(i);
        }
    }

    public static GE3DAnimMesh editFrames(GE3DEnvironment gs, GE3DAnimMesh oam, ArrayList<Integer> frameList) {
        return editFrames(gs, oam, frameList, false);
    }

    /**
     * Builds a new animated mesh whose frame i is a copy of original frame frameList.get(i), so
     * frames may be repeated, dropped or reordered. Every list entry must be a valid frame index
     * of oam. UVs and triangles are copied unchanged, and the texture id is set to 0.
     */
    public static GE3DAnimMesh editFrames(GE3DEnvironment gs, GE3DAnimMesh oam, ArrayList<Integer> frameList,
            boolean reverseWinding) {
        int texId = 0;
        int numVerts = oam.getVertexCount();
        int numTris = oam.getTriangleCount();
        int newNumFrames = frameList.size();
        GE3DAnimMesh nam = gs.createGE3DAnimMesh(numVerts, numTris, newNumFrames, texId);

        for (int i = 0; i < newNumFrames; i++) {
            for (int vidx = 0; vidx < numVerts; vidx++) {

                float[] vertPos = new float[3];
                // The source frame is looked up per vertex; it is the same for every vidx in this
                // frame.
                int fidx = frameList.get(i);
                oam.getPosition(fidx, vidx, vertPos);
                nam.setPosition(i, vidx, vertPos[0], vertPos[1], vertPos[2]);
            }
        }

        for (int vidx = 0; vidx < numVerts; vidx++) {

            float[] tex = new float[3];
            oam.getTextureUV(vidx, tex);
            nam.setTextureUV(vidx, tex[0], tex[1]);
        }

        for (int tidx = 0; tidx < numTris; tidx++) {
            int[] tri = new int[3];
            oam.getTriangle(tidx, tri);

            // Swapping the first and last index flips the triangle's facing, for example (0,1,2)
            // becomes (2,1,0), which turns a mirrored or inside-out mesh the right way.
            if (reverseWinding == false) {
                nam.setTriangle(tidx, (short) tri[0], (short) tri[1], (short) tri[2]);
            } else {
                nam.setTriangle(tidx, (short) tri[2], (short) tri[1], (short) tri[0]);
            }
        }

        return nam;
    }

    /**
     * Keeps frames start..end inclusive; for example start 3, end 5 gives 3 frames, written to
     * slots 0, 1 and 2 by subtracting start.
     */
    public static GE3DAnimMesh cropFrames(GE3DEnvironment gs, GE3DAnimMesh oam, int start, int end) {
        int texId = 0;
        int numVerts = oam.getVertexCount();
        int numTris = oam.getTriangleCount();
        int newNumFrames = end - start + 1;
        GE3DAnimMesh nam = gs.createGE3DAnimMesh(numVerts, numTris, newNumFrames, texId);

        for (int fidx = start; fidx < end + 1; fidx++) {
            for (int vidx = 0; vidx < numVerts; vidx++) {

                float[] vertPos = new float[3];
                oam.getPosition(fidx, vidx, vertPos);
                nam.setPosition(fidx - start, vidx, vertPos[0], vertPos[1], vertPos[2]);

            }
        }

        for (int vidx = 0; vidx < numVerts; vidx++) {

            float[] tex = new float[3];
            oam.getTextureUV(vidx, tex);
            nam.setTextureUV(vidx, tex[0], tex[1]);
        }

        for (int tidx = 0; tidx < numTris; tidx++) {
            int[] tri = new int[3];
            oam.getTriangle(tidx, tri);

            nam.setTriangle(tidx, (short) tri[0], (short) tri[1], (short) tri[2]);
        }

        return nam;
    }

    /**
     * Doubles animation smoothness by inserting a midpoint frame between each neighbouring pair,
     * so N frames become 2N-1; for example 3 original frames give 5: orig0, mid(0,1), orig1,
     * mid(1,2), orig2.
     */
    public static GE3DAnimMesh addFrames(GE3DEnvironment gs, GE3DAnimMesh oam) {
        int texId = 0;
        int numVerts = oam.getVertexCount();
        int numTris = oam.getTriangleCount();

        int orgNumFrames = oam.getFrameCount();

        int newNumFrames = orgNumFrames * 2 - 1;

        GE3DAnimMesh nam = gs.createGE3DAnimMesh(numVerts, numTris, newNumFrames, texId);

        // The loop stops one short of the last frame and fills slots fidx*2 and fidx*2+1; the last
        // pass also fills the final slot (newNumFrames - 1) with the last original frame.
        for (int fidx = 0; fidx < orgNumFrames - 1; fidx++) {
            for (int vidx = 0; vidx < numVerts; vidx++) {

                float[] prevVertPos = new float[3];
                float[] nextVertPos = new float[3];
                float[] interpVertPos = new float[3];
                oam.getPosition(fidx, vidx, prevVertPos);
                oam.getPosition(fidx + 1, vidx, nextVertPos);

                // Each in-between vertex is the plain average of the two neighbours, so a vertex
                // moving from x=2 to x=6 sits at x=4 in the new frame.
                interpVertPos[0] = (prevVertPos[0] + nextVertPos[0]) / 2;
                interpVertPos[1] = (prevVertPos[1] + nextVertPos[1]) / 2;
                interpVertPos[2] = (prevVertPos[2] + nextVertPos[2]) / 2;

                nam.setPosition(fidx * 2, vidx, prevVertPos[0], prevVertPos[1], prevVertPos[2]);
                nam.setPosition(fidx * 2 + 1, vidx, interpVertPos[0], interpVertPos[1], interpVertPos[2]);
                if (fidx == orgNumFrames - 2) {
                    nam.setPosition(fidx * 2 + 2, vidx, nextVertPos[0], nextVertPos[1], nextVertPos[2]);
                }

            }
        }

        for (int vidx = 0; vidx < numVerts; vidx++) {

            float[] tex = new float[3];
            oam.getTextureUV(vidx, tex);
            nam.setTextureUV(vidx, tex[0], tex[1]);
        }

        for (int tidx = 0; tidx < numTris; tidx++) {
            int[] tri = new int[3];
            oam.getTriangle(tidx, tri);

            nam.setTriangle(tidx, (short) tri[0], (short) tri[1], (short) tri[2]);
        }

        return nam;
    }

    /**
     * Uses DamageNumber.DMG_TYPE as the display type, so no "xp" or "!" suffix is added.
     */
    public static GE3DMesh createDmgNumMesh(GE3DEnvironment gs, int dmgType, int num, float charSize) {
        return createDmgNumMesh(gs, dmgType, num, charSize, DamageNumber.DMG_TYPE);
    }

    /**
     * Turns a number into a row of textured quads in the x-z plane at y=0, centred on x=0 and
     * standing from z=0 up to charSize. For example num 25 with XP_TYPE and HEALTH gives "+25xp":
     * 5 characters, 20 vertices, 10 triangles, and the string spans x from -2.5*charSize to
     * +2.5*charSize.
     */
    public static GE3DMesh createDmgNumMesh(GE3DEnvironment gs, int dmgType, int num, float charSize, int displayType) {
        String str = String.valueOf(num);

        if (displayType == DamageNumber.XP_TYPE) {
            str += "xp";
        } else if (displayType == DamageNumber.CRIT_TYPE) {
            str += "!";
        }

        // HEALTH puts a '+' in front, which goes before any "xp" or "!" suffix added above.
        if (dmgType == DirectEffect.HEALTH) {
            str = "+" + str;
        }

        int strLen = str.length();

        int vcount = strLen * 4;
        int tcount = strLen * 2;
        GE3DMesh m = gs.createGE3DMesh(vcount, tcount, 0);

        float charW = charSize;
        float charH = charSize;

        // Starting each character at this offset centres the whole string around the mesh origin.
        float strNHW = -(charW * strLen) / 2.f; // negative half-width of string

        int vidx = 0;
        int tidx = 0;
        for (int i = 0; i < strLen; i++) {

            char c = str.charAt(i);

            float xPos = i * charW;

            // Corners go bottom-left, bottom-right, top-right, top-left; setTextureUV relies on
            // this order when it assigns the four UVs.
            m.setPosition(vidx + 0, strNHW + xPos, 0, 0);
            m.setPosition(vidx + 1, strNHW + xPos + charW, 0, 0);
            m.setPosition(vidx + 2, strNHW + xPos + charW, 0, charH);
            m.setPosition(vidx + 3, strNHW + xPos, 0, charH);

            setTextureUV(dmgType, m, vidx + 0, c);

            // Vertex indices are cast to short, so the string must stay short enough for 4*length
            // to fit in that range.
            m.setTriangle(tidx + 0, (short) (vidx + 0), (short) (vidx + 1), (short) (vidx + 2));
            m.setTriangle(tidx + 1, (short) (vidx + 0), (short) (vidx + 2), (short) (vidx + 3));

            vidx += 4;
            tidx += 2;
        }

        return m;
    }

    /**
     * Picks one tile in an atlas of 10 columns by 7 rows and writes its UVs to the four corners
     * starting at vidx. Digits use their value as the column, dmgType chooses the row (4 when no
     * case matches), and the symbols x, p, ! and + sit in row 6, overriding both.
     */
    private static void setTextureUV(int dmgType, GE3DMesh mesh, int vidx, char c) {
        int tileW = 10;
        int tileH = 7;

        // Only digits give a column of 0 to 9 here; for 'x', 'p', '!' and '+' this value is
        // replaced below.
        int charNum = c - '0';
        int tileX = charNum % tileW;
        int tileY = 4;

        if (dmgType == DirectEffect.FIRE) {
            tileY = 3;
        } else if (dmgType == DirectEffect.ICE) {
            tileY = 1;
        } else if (dmgType == DirectEffect.LIT) {
            tileY = 2;
        } else if (dmgType == DirectEffect.POISON) {
            tileY = 0;
        } else if (dmgType == DirectEffect.DISEASE) {
            tileY = 0;
        } else if (dmgType == DirectEffect.CORODE) {
            tileY = 0;
        } else if (dmgType == DirectEffect.NO_DMG) {
            tileY = 5;
        }

        if (c == 'x') {
            tileX = 0;
            tileY = 6;
        } else if (c == 'p') {
            tileX = 1;
            tileY = 6;
        } else if (c == '!') {
            tileX = 2;
            tileY = 6;
        } else if (c == '+') {
            tileX = 9;
            tileY = 6;
        }

        // For example '3' with FIRE gives column 3, row 3: uorg 0.3, vorg 3/7 about 0.4286, uw
        // 0.1, vw 1/7 about 0.1429.
        float uorg = (float) tileX / tileW;
        float vorg = (float) tileY / tileH;

        float uw = 1f / tileW;
        float vw = 1f / tileH;

        // The top tenth of each tile's height is skipped; in the FIRE '3' example vorg becomes
        // about 0.4429 and vw about 0.1286.
        vorg += 0.1f * vw;
        vw *= 0.9f;

        // The bottom corners of the quad take the larger v and the top corners the smaller, so v
        // runs downward in the atlas while z runs upward in the mesh.
        mesh.setTextureUV(vidx + 0, uorg, vorg + vw);
        mesh.setTextureUV(vidx + 1, uorg + uw, vorg + vw);
        mesh.setTextureUV(vidx + 2, uorg + uw, 0f + vorg);
        mesh.setTextureUV(vidx + 3, 0f + uorg, 0f + vorg);
    }

    /**
     * Copies each triangle into its own three vertices with a flat face normal, so vertices are
     * never shared. The mesh must already hold at least 3 vertices and 1 triangle per list entry;
     * vertex indices are cast to short, so the list must stay small enough for 3*size to fit. An
     * empty list throws.
     */
    public static void convertTriangles(GE3DMesh mesh, ArrayList<Triangle3D> triangles) {

        if (triangles.size() == 0) {
            throw new RuntimeException("Empty triangle list.");
        }

        for (int i = 0; i < triangles.size(); i++) {

            Triangle3D triangle = triangles.get(i);
            // The normal is computed before it is read below, and this call changes the caller's
            // Triangle3D.
            triangle.calcNormal();

            for (int j = 0; j < 3; j++) {
                short ptIdx = (short) (i * 3 + j);
                mesh.setPosition(ptIdx, triangle.vertex[j].x, triangle.vertex[j].y, triangle.vertex[j].z);
                mesh.setNormal(ptIdx, triangle.normal.x, triangle.normal.y, triangle.normal.z);
                mesh.setTextureUV(ptIdx, triangle.texture[j].x, triangle.texture[j].y);
            }

            mesh.setTriangle(i, (short) (i * 3 + 0), (short) (i * 3 + 1), (short) (i * 3 + 2));
        }
    }

    /**
     * Smooths normals: each triangle's face normal is added to the normals of its three vertices,
     * so a vertex shared by several triangles sums all their normals, and a second pass normalizes
     * every vertex normal. The sums start from whatever normals the mesh already holds, and one
     * Triangle3D is reused for every face.
     */
    public static void calcNormals(GE3DMesh mesh) {

        float v1[] = new float[3];
        float v2[] = new float[3];
        float v3[] = new float[3];
        float n1[] = new float[3];
        float n2[] = new float[3];
        float n3[] = new float[3];
        int tri[] = new int[3];

        Triangle3D triangle = new Triangle3D();

        for (int i = 0, triangleLimit = mesh.getTriangleLimit(); i < triangleLimit; i++) {

            mesh.getTriangle(i, tri);

            mesh.getPosition(tri[0], v1);
            mesh.getPosition(tri[1], v2);
            mesh.getPosition(tri[2], v3);

            mesh.getNormal(tri[0], n1);
            mesh.getNormal(tri[1], n2);
            mesh.getNormal(tri[2], n3);

            triangle.vertex[0].x = v1[0];
            triangle.vertex[0].y = v1[1];
            triangle.vertex[0].z = v1[2];

            triangle.vertex[1].x = v2[0];
            triangle.vertex[1].y = v2[1];
            triangle.vertex[1].z = v2[2];

            triangle.vertex[2].x = v3[0];
            triangle.vertex[2].y = v3[1];
            triangle.vertex[2].z = v3[2];

            triangle.calcNormal();

            n1[0] += triangle.normal.x;
            n1[1] += triangle.normal.y;
            n1[2] += triangle.normal.z;

            n2[0] += triangle.normal.x;
            n2[1] += triangle.normal.y;
            n2[2] += triangle.normal.z;

            n3[0] += triangle.normal.x;
            n3[1] += triangle.normal.y;
            n3[2] += triangle.normal.z;

            // Writing back straight away lets the next triangle that shares a vertex read the sum
            // so far.
            mesh.setNormal(tri[0], n1[0], n1[1], n1[2]);
            mesh.setNormal(tri[1], n2[0], n2[1], n2[2]);
            mesh.setNormal(tri[2], n3[0], n3[1], n3[2]);
        }

        float n[] = new float[3];
        Vector3D vector = new Vector3D();
        // Runs over the vertex limit, so every vertex slot is normalized, including ones no
        // triangle uses.
        for (int i = 0, vertexLimit = mesh.getVertexLimit(); i < vertexLimit; i++) {

            mesh.getNormal(i, n);

            vector.x = n[0];
            vector.y = n[1];
            vector.z = n[2];

            vector.normalize();

            mesh.setNormal(i, vector.x, vector.y, vector.z);
        }

    }

    /**
     * Scans every vertex reached through a triangle in every frame and writes the enclosing box as
     * a minimum corner plus spans. Because the extremes start at zero, the box always contains the
     * origin; for example a mesh with all x between 2 and 5 gives x 0 and xSpan 5.
     */
    public static void calcAnimBoundingBox(GE3DAnimMesh mesh, AABB boundingBox) {
        float minX = 0, minY = 0, minZ = 0;
        float maxX = 0, maxY = 0, maxZ = 0;

        float v1[] = new float[3];
        float v2[] = new float[3];
        float v3[] = new float[3];
        int tri[] = new int[3];

        int triangleLimit = mesh.getTriangleCount();

        for (int curFrame = 0; curFrame < mesh.getFrameCount(); curFrame++) {
            for (int i = 0; i < triangleLimit; i++) {

                mesh.getTriangle(i, tri);

                mesh.getPosition(curFrame, tri[0], v1);
                mesh.getPosition(curFrame, tri[1], v2);
                mesh.getPosition(curFrame, tri[2], v3);

                minX = Math.min(minX, Math.min(v1[0], Math.min(v2[0], v3[0])));
                minY = Math.min(minY, Math.min(v1[1], Math.min(v2[1], v3[1])));
                minZ = Math.min(minZ, Math.min(v1[2], Math.min(v2[2], v3[2])));

                maxX = Math.max(maxX, Math.max(v1[0], Math.max(v2[0], v3[0])));
                maxY = Math.max(maxY, Math.max(v1[1], Math.max(v2[1], v3[1])));
                maxZ = Math.max(maxZ, Math.max(v1[2], Math.max(v2[2], v3[2])));

            }
        }

        boundingBox.x = minX;
        boundingBox.xSpan = maxX - minX;
        boundingBox.y = minY;
        boundingBox.ySpan = maxY - minY;
        boundingBox.z = minZ;
        boundingBox.zSpan = maxZ - minZ;
    }

    /**
     * Builds an upside-down square pyramid: a 2x2 top face at height 5 and its apex at the origin,
     * all multiplied by scale, so scale 0.5 puts the top at height 2.5. Four triangles form the
     * sides and two close the top. The texture comes from "sand.png" through
     * AssetManager.getTexId.
     */
    public static GE3DMesh createPinMesh(GE3DEnvironment gs, float scale) {

        Vector3D v1 = new Vector3D( -1, 1, 5);
        Vector3D v2 = new Vector3D( 1, 1, 5);
        Vector3D v3 = new Vector3D( 1, -1, 5);
        Vector3D v4 = new Vector3D( -1, -1, 5);

        Vector3D v5 = new Vector3D( 0, 0, 0);

        v1.multiply(scale);
        v2.multiply(scale);
        v3.multiply(scale);
        v4.multiply(scale);
        v5.multiply(scale);

        ArrayList<Triangle3D> triangles = new ArrayList<Triangle3D>();

        triangles.add(new Triangle3D(v1, v2, v5));
        triangles.add(new Triangle3D(v2, v3, v5));
        triangles.add(new Triangle3D(v3, v4, v5));
        triangles.add(new Triangle3D(v4, v1, v5));

        triangles.add(new Triangle3D(v3, v1, v4));
        triangles.add(new Triangle3D(v2, v1, v3));

        // Exactly three vertices and one triangle per Triangle3D, as convertTriangles requires.
        GE3DMesh mesh = gs.createGE3DMesh(triangles.size() * 3, triangles.size(), AssetManager.getTexId(gs, "sand.png"));
        convertTriangles(mesh, triangles);

        return mesh;
    }

    /**
     * Flat quad in the z=0 plane from (x,y) to (x+width,y+height), with UVs from (0,0) at the
     * first corner to (1,1) at the opposite one.
     */
    public static GE3DMesh createRectangle(GE3DEnvironment gs, float x, float y, float width, float height, int texId) {

        Vector2D p1 = new Vector2D(0 + x, 0 + y);
        Vector2D p2 = new Vector2D(width + x, 0 + y);
        Vector2D p3 = new Vector2D(width + x, height + y);
        Vector2D p4 = new Vector2D(0 + x, height + y);

        GE3DMesh m = gs.createGE3DMesh(4, 2, texId); // 2 triangles

        m.setPosition(0, p1.x, p1.y, 0);
        m.setTextureUV(0, 0, 0);

        m.setPosition(1, p2.x, p2.y, 0);
        m.setTextureUV(1, 1, 0);

        m.setPosition(2, p3.x, p3.y, 0);
        m.setTextureUV(2, 1, 1);

        m.setPosition(3, p4.x, p4.y, 0);
        m.setTextureUV(3, 0, 1);

        // Winding must be counter-clockwise when looking toward sky
        m.setTriangle(0, (short) 2, (short) 1, (short) 0);

        m.setTriangle(1, (short) 3, (short) 2, (short) 0);

        return m;
    }

    /**
     * Flat octagon in the z=0 plane centred on (cx,cy): a width by height rectangle with each
     * corner cut back by bevel along both edges. For example width 10, height 6, bevel 1 at the
     * origin gives p1 (-5,-2), p2 (-4,-3) and p3 (4,-3). It is drawn as a fan of 8 triangles
     * around the centre vertex 0; no UVs are set.
     */
    public static GE3DMesh createRectangle(GE3DEnvironment gs, float cx, float cy, float width, float height,
            float bevel, int texId) {

        float halfWidth = width * 0.5f;
        float halfHeight = height * 0.5f;

        // p1->p8 are clockwise around the octagon

        Vector2D pc = new Vector2D(cx, cy);

        Vector2D p1 = new Vector2D(cx - halfWidth, cy - halfHeight + bevel);
        Vector2D p2 = new Vector2D(cx - halfWidth + bevel, cy - halfHeight);
        Vector2D p3 = new Vector2D(cx + halfWidth - bevel, cy - halfHeight);

        Vector2D p4 = new Vector2D(cx + halfWidth, cy - halfHeight + bevel);
        Vector2D p5 = new Vector2D(cx + halfWidth, cy + halfHeight - bevel);

        Vector2D p6 = new Vector2D(cx + halfWidth - bevel, cy + halfHeight);
        Vector2D p7 = new Vector2D(cx - halfWidth + bevel, cy + halfHeight);

        Vector2D p8 = new Vector2D(cx - halfWidth, cy + halfHeight - bevel);

        GE3DMesh m = gs.createGE3DMesh(9, 8, texId); // p1->p8, center

        m.setPosition(0, pc.x, pc.y, 0);

        m.setPosition(1, p1.x, p1.y, 0);
        m.setPosition(2, p2.x, p2.y, 0);
        m.setPosition(3, p3.x, p3.y, 0);
        m.setPosition(4, p4.x, p4.y, 0);

        m.setPosition(5, p5.x, p5.y, 0);
        m.setPosition(6, p6.x, p6.y, 0);
        m.setPosition(7, p7.x, p7.y, 0);
        m.setPosition(8, p8.x, p8.y, 0);

        // Winding must be counter-clockwise when looking toward sky
        m.setTriangle(0, (short) 0, (short) 2, (short) 1);
        // Each fan triangle runs centre, next point, previous point; the last one wraps from p8
        // back to p1.
        m.setTriangle(1, (short) 0, (short) 3, (short) 2);
        m.setTriangle(2, (short) 0, (short) 4, (short) 3);
        m.setTriangle(3, (short) 0, (short) 5, (short) 4);
        m.setTriangle(4, (short) 0, (short) 6, (short) 5);
        m.setTriangle(5, (short) 0, (short) 7, (short) 6);
        m.setTriangle(6, (short) 0, (short) 8, (short) 7);
        m.setTriangle(7, (short) 0, (short) 1, (short) 8);

        return m;
    }

    // Upright quad at the origin, turned to face the point (vx, vy) as seen from (bbx, bby).
    public static GE3DMesh createBillboard(GE3DEnvironment gs, float vx, float vy, float bbx, float bby, float width,
            float height) {

        float halfWidth = width * 0.5f;
        float halfHeight = height * 0.5f;

        float xdif = vx - bbx;
        float ydif = vy - bby;
        // If the two points coincide, len is zero and both divisions below give NaN.
        float len = (float) Math.sqrt(xdif * xdif + ydif * ydif);
        float sinVal = xdif / len;
        float cosVal = ydif / len;

        // Rotate v2 and v1 by sine and cosine
        float sin1 = -cosVal;
        float cos1 = sinVal;

        float sin2 = cosVal;
        float cos2 = -sinVal;

        // Calc v1/v2 coordinates off origin
        float v1x = sin1 * halfWidth;
        float v1y = cos1 * halfWidth;

        float v2x = sin2 * halfWidth;
        float v2y = cos2 * halfWidth;

        GE3DMesh m = gs.createGE3DMesh(9, 8, 0);

        // The centre vertex with UV (0.5,0.5) lets the fan triangles below share one hub.
        m.setPosition(0, 0, 0, 0);
        m.setTextureUV(0, .5f, .5f);

        m.setPosition(1, v1x, v1y, -halfHeight);
        m.setTextureUV(1, 0, 0);

        m.setPosition(2, v2x, v2y, -halfHeight);
        m.setTextureUV(2, 1, 0);

        m.setPosition(3, v2x, v2y, halfHeight);
        m.setTextureUV(3, 1, 1);

        m.setPosition(4, v1x, v1y, halfHeight);
        m.setTextureUV(4, 0, 1);

        // Winding must be counter-clockwise when looking toward sky
        m.setTriangle(0, (short) 0, (short) 2, (short) 1);
        m.setTriangle(1, (short) 0, (short) 3, (short) 2);
        m.setTriangle(2, (short) 0, (short) 4, (short) 3);

        m.setTriangle(7, (short) 0, (short) 1, (short) 4);

        return m;
    }

    /**
     * Moves every vertex slot in place: first through tran, which may be null to skip the matrix,
     * then by adding pos, which must not be null. The order matters: the matrix works around the
     * mesh origin before the offset is added.
     */
    public static void transformMesh(GE3DMesh mesh, Matrix3D tran, Vector3D pos) {

        Vector3D v = new Vector3D();
        float vbuf[] = new float[3];

        for (int i = 0, vLimit = mesh.getVertexLimit(); i < vLimit; i++) {

            mesh.getPosition(i, vbuf);

            v.setTo(vbuf[0], vbuf[1], vbuf[2]);

            if (tran != null) {
                v.transform(tran);
            }
            mesh.setPosition(i, v.x + pos.x, v.y + pos.y, v.z + pos.z);
        }

    }

    /**
     * Reads the layout written by store: triangle count, vertex count, three ints per triangle,
     * two UV floats per vertex, then three position floats per vertex. Normals are not part of the
     * stream, and the texture id is set to 0. Any exception inside is printed, and the method then
     * returns the mesh built so far, or null if reading failed before it was created.
     */
    public static GE3DMesh load(GE3DEnvironment gs, GE3DInputStream dis) throws IOException {

        GE3DMesh m = null;
        try {

            float[] pos = new float[3];
            float[] tex = new float[2];
            int[] tri = new int[3];

            int triangleCount = dis.readInt();
            int vertexCount = dis.readInt();

            // The counts are read first because the mesh must be sized before any slot can be
            // filled.
            m = gs.createGE3DMesh(vertexCount, triangleCount, 0);

            for (int tidx = 0; tidx < triangleCount; tidx++) {
                tri[0] = dis.readInt();
                tri[1] = dis.readInt();
                tri[2] = dis.readInt();

                m.setTriangle(tidx, (short) tri[0], (short) tri[1], (short) tri[2]);
            }

            for (int vidx = 0; vidx < vertexCount; vidx++) {
                tex[0] = dis.readFloat();
                tex[1] = dis.readFloat();

                m.setTextureUV(vidx, tex[0], tex[1]);
            }

            for (int vidx = 0; vidx < vertexCount; vidx++) {
                pos[0] = dis.readFloat();
                pos[1] = dis.readFloat();
                pos[2] = dis.readFloat();

                m.setPosition(vidx, pos[0], pos[1], pos[2]);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return m;
    }

    /**
     * Writes triangles, then UVs, then positions, using the mesh limits as counts; load must read
     * in this same order.
     */
    public static void store(GE3DMesh m, GE3DOutputStream dos) throws IOException {
        float[] pos = new float[3];
        float[] tex = new float[2];
        int[] tri = new int[3];

        dos.writeInt(m.getTriangleLimit());
        dos.writeInt(m.getVertexLimit());

        for (int tidx = 0; tidx < m.getTriangleLimit(); tidx++) {
            m.getTriangle(tidx, tri);

            dos.writeInt(tri[0]);
            dos.writeInt(tri[1]);
            dos.writeInt(tri[2]);
        }

        for (int vidx = 0; vidx < m.getVertexLimit(); vidx++) {
            m.getTextureUV(vidx, tex);

            dos.writeFloat(tex[0]);
            dos.writeFloat(tex[1]);
        }

        for (int vidx = 0; vidx < m.getVertexLimit(); vidx++) {
            m.getPosition(vidx, pos);

            dos.writeFloat(pos[0]);
            dos.writeFloat(pos[1]);
            dos.writeFloat(pos[2]);
        }
    }

    /**
     * Merges the list into one mesh whose vertex and triangle counts are the sums over all meshes,
     * copying positions and UVs but not normals, with texture id 0. An empty list gives a mesh
     * with zero vertices and triangles.
     */
    public static GE3DMesh concatMeshList(GE3DEnvironment gs, ArrayList<GE3DMesh> list) {
        int listSize = list.size();
        int catVerts = 0;
        int catTris = 0;

        for (int i = 0; i < listSize; i++) {
            GE3DMesh m = list.get(i);

            catVerts += m.getVertexLimit();
            catTris += m.getTriangleLimit();
        }

        GE3DMesh catm = gs.createGE3DMesh(catVerts, catTris, 0);

        int catVidx = 0;
        int catTidx = 0;

        float[] pos = new float[3];
        float[] tex = new float[2];
        int[] tri = new int[3];

        for (int i = 0; i < listSize; i++) {
            GE3DMesh m = list.get(i);

            int catVidxStart = catVidx;
            int vertLimit = m.getVertexLimit();
            for (int vidx = 0; vidx < vertLimit; vidx++) {
                m.getPosition(vidx, pos);
                m.getTextureUV(vidx, tex);

                catm.setPosition(catVidxStart + vidx, pos[0], pos[1], pos[2]);
                catm.setTextureUV(catVidxStart + vidx, tex[0], tex[1]);
            }
            catVidx += vertLimit;

            int catTidxStart = catTidx;
            int triLimit = m.getTriangleLimit();
            for (int tidx = 0; tidx < triLimit; tidx++) {
                m.getTriangle(tidx, tri);

                // Triangle indices are moved by the number of vertices copied before this mesh;
                // for example after a 4-vertex mesh, triangle (0,2,1) of the next one becomes
                // (4,6,5). The total must fit in a short.
                catm.setTriangle(catTidxStart + tidx, (short) (tri[0] + catVidxStart),
                        (short) (tri[1] + catVidxStart), (short) (tri[2] + catVidxStart));
            }

            catTidx += triLimit;
        }

        return catm;
    }

}
