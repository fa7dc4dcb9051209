/*
 * Holds one wall outline as a list of 2D points in dungeon units, saved as a count followed by the
 * points. convertSVGPath fills it from a parsed SVG path: each point is offset by the group and
 * path translations, moved relative to a start point, scaled from pixels to dungeon units,
 * rotated, shifted, and the outline is closed.
 */
package com.qualavan.rofgame.dungeon;

import com.qualavan.assets.AssetUtil;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math2d.Vector2D;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;

import java.io.IOException;
import java.util.ArrayList;

class RoomWall {

    /**
     * Points in order around the wall outline.
     */
    ArrayList<Vector2D> path = new ArrayList<Vector2D>();

    public void store(GE3DEnvironment gs, GE3DOutputStream os) throws IOException {
        os.writeInt(path.size());
        for (int i = 0; i < path.size(); i++) {
            AssetUtil.storeVector2D(path.get(i), os);
        }
    }

    public void load(GE3DEnvironment gs, GE3DInputStream is) throws IOException {
        int n = is.readInt();
        for (int i = 0; i < n; i++) {
            Vector2D v = new Vector2D();
            AssetUtil.loadVector2D(v, is);
            path.add(v);
        }
    }

    public void convertSVGPath(SVGPath svgPath, SVGGroup group, Vector2D start, Matrix3D mSpin, float tx, float ty) {
        for (int i = 0; i < svgPath.path.size(); i++) {
            Vector2D v2d = new Vector2D();
            Vector3D v3d = new Vector3D();
            v3d.x = svgPath.path.get(i).x +
                    group.translate.x +
                    svgPath.translate.x -
                    (start.x);
            // Pixels to dungeon units: if PIXELS_PER_TILE were 32 and tileSize 2, a point 64
            // pixels from start would end up 4 units away.
            v3d.x *= Dungeon.tileSize / RoomImporter.PIXELS_PER_TILE;
            v3d.y = svgPath.path.get(i).y +
                    group.translate.y +
                    svgPath.translate.y -
                    (start.y);
            v3d.y *= Dungeon.tileSize / RoomImporter.PIXELS_PER_TILE;
            // Rotation is applied after scaling and before the tx, ty shift, so the room turns
            // around the start point.
            v3d.transform(mSpin);
            v3d.add(tx, ty, 0);
            v2d.setTo(v3d.x, v3d.y);
            path.add(v2d);
        }

        // Close the path if it is not already closed
        Vector2D firstPt = path.get(0);
        Vector2D lastPt = path.get(path.size() - 1);
        if ((firstPt.x != lastPt.x) || (firstPt.y != lastPt.y)) {
            path.add(new Vector2D(firstPt));
        }
    }

    @Override
    public String toString() {
        return "path=" + path;
    }

}
