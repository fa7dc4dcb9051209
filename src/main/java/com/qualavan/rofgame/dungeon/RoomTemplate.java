/*
 * Describes one room shape for dungeon building: a tile grid iw wide and ih high, the features,
 * walls and doors that came with it, and a wall model and a floor model. After the features are
 * filled in, createGrid turns them into the grid and the free and floor tile counts. store and
 * load write and read the same fields in the same order, so a change to one must be made in the
 * other. The static helpers map a door direction to its opposite direction and to the step toward
 * the neighboring tile.
 */
package com.qualavan.rofgame.dungeon;

import com.qualavan.assets.MeshUtil;
import com.qualavan.assets.Model;
import com.qualavan.assets.TunnelCaveGenerator;
import com.qualavan.assets.TunnelGenerator;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;

import java.io.IOException;
import java.util.ArrayList;

public class RoomTemplate {

    // Door directions
    public static int N = 0;
    public static int E = 1;
    public static int S = 2;
    public static int W = 3;
    public static int O = 4;
    public static int C = 5;
    // Empty tile
    public static int o = 6;
    // Solid tile
    public static int X = 7;

    /**
     * Codes for floorType, set through the constructor.
     */
    public static int FLAT_FLOOR = 0;
    public static int CAVE_WELL_FLOOR = 1;
    public static int CAVE_FLOOR = 2;

    public ArrayList<RoomFeature> features = new ArrayList<RoomFeature>();
    public ArrayList<RoomWall> walls = new ArrayList<RoomWall>();
    public ArrayList<DoorTemplate> doors = new ArrayList<DoorTemplate>();
    /**
     * Grid size in tiles; grid is row-major, so tile (x, y) is at index iw * y + x.
     */
    int iw;
    int ih;
    public Model model; // Base Mesh
    public Model floorModel;
    public boolean isHall;
    public boolean isInitHall;
    /**
     * One value per tile: a door direction N to W, the empty marker o, or the solid marker X.
     */
    int[] grid;
    /**
     * Number of features of FREE_TYPE counted by createGrid.
     */
    int freeTiles;
    /**
     * Every tile not marked free, so door tiles and solid tiles both count here.
     */
    int floorTiles;
    public int floorType;
    String name;

    public RoomTemplate() {
    }

    public RoomTemplate(float w, float h, boolean isHall, int floorType) {
        // Truncating division gives whole tiles; the small offset keeps a size that is a float
        // hair under an exact multiple from losing a tile, e.g. with tileSize 2, w = 5.9999 gives
        // 6.0009 / 2 = 3, not 2.
        iw = (int) ((w + .001f) / Dungeon.tileSize);
        ih = (int) ((h + .001f) / Dungeon.tileSize);
        this.isHall = isHall;
        this.floorType = floorType;
    }

    /**
     * Order written: features, walls, doors, the first mesh of each model, flags, grid size, grid
     * values, tile counts, then name.
     */
    public void store(GE3DEnvironment gs, GE3DOutputStream os) throws IOException {
        os.writeInt(features.size());
        for (int i = 0; i < features.size(); i++) {
            features.get(i).store(gs, os);
        }
        os.writeInt(walls.size());
        for (int i = 0; i < walls.size(); i++) {
            walls.get(i).store(gs, os);
        }
        os.writeInt(doors.size());
        for (int i = 0; i < doors.size(); i++) {
            doors.get(i).store(gs, os);
        }
        MeshUtil.store(model.meshList[0], os);
        MeshUtil.store(floorModel.meshList[0], os);
        os.writeBoolean(isHall);
        os.writeBoolean(isInitHall);
        os.writeInt(iw);
        os.writeInt(ih);
        os.writeInt(grid.length);
        for (int i = 0; i < grid.length; i++) {
            os.writeInt(grid[i]);
        }
        os.writeInt(freeTiles);
        os.writeInt(floorTiles);
        os.writeString(name);
    }

    /**
     * Items are appended to the existing lists, so this expects a freshly built instance; loading
     * twice doubles the features, walls and doors.
     */
    public void load(GE3DEnvironment gs, GE3DInputStream is) throws IOException {
        int n = is.readInt();
        for (int i = 0; i < n; i++) {
            RoomFeature f = new RoomFeature();
            f.load(gs, is);
            features.add(f);
        }
        n = is.readInt();
        for (int i = 0; i < n; i++) {
            RoomWall w = new RoomWall();
            w.load(gs, is);
            walls.add(w);
        }
        n = is.readInt();
        for (int i = 0; i < n; i++) {
            DoorTemplate d = new DoorTemplate();
            d.load(gs, is);
            doors.add(d);
        }
        // The stored mesh comes back with a fixed texture name, and its bounds and geometry arrays
        // are rebuilt here because store does not save them.
        GE3DMesh mesh = MeshUtil.load(gs, is);
        model = new Model(mesh);
        model.textureName[0] = "stonewall64.png";
        model.calcBoundingBox();
        model.createGeometryArrays();

        mesh = MeshUtil.load(gs, is);
        floorModel = new Model(mesh);
        floorModel.textureName[0] = "stonewall64.png";
        floorModel.calcBoundingBox();
        floorModel.createGeometryArrays();

        isHall = is.readBoolean();
        isInitHall = is.readBoolean();
        iw = is.readInt();
        ih = is.readInt();
        // The grid length comes from the stream, not from iw * ih.
        grid = new int[is.readInt()];
        for (int i = 0; i < grid.length; i++) {
            grid[i] = is.readInt();
        }
        freeTiles = is.readInt();
        floorTiles = is.readInt();
        name = is.readString();
    }

    /**
     * Builds a vertical tunnel as the base model: r1 is a one-tile square ring at height 0, offset
     * one tile along x, r2 is that ring raised segs1 tiles and narrowed, and r3 is r2 raised segs2
     * more tiles.
     */
    public void setMeshToEntryTunnel(GE3DEnvironment gs) {
        isInitHall = true;

        int segs1 = 6;
        int segs2 = 1;

        TunnelGenerator tgen = new TunnelCaveGenerator(4);

        Vector3D[] r1 = new Vector3D[4];
        Vector3D[] r2 = new Vector3D[4];
        Vector3D[] r3 = new Vector3D[4];
        for (int i = 0; i < r1.length; i++) {
            r1[i] = new Vector3D();
            r2[i] = new Vector3D();
            r3[i] = new Vector3D();
        }
        // With tile size t, r1 is (t,0,0), (2t,0,0), (2t,0,t), (t,0,t).
        r1[0].setTo(Dungeon.tileSize, 0, 0);
        r1[1].setTo(r1[0]);
        r1[1].add(Dungeon.tileSize, 0, 0);
        r1[2].setTo(r1[0]);
        r1[2].add(Dungeon.tileSize, 0, Dungeon.tileSize);
        r1[3].setTo(r1[0]);
        r1[3].add(0, 0, Dungeon.tileSize);
        // Each side moves inward along x by nudge, so with tileSize 8 the raised ring spans x 9 to
        // 15 instead of 8 to 16.
        float nudge = Dungeon.tileSize / 8.0f;
        r2[0].setTo(r1[0]);
        r2[0].add(nudge, Dungeon.tileSize * segs1, 0);
        r2[1].setTo(r1[1]);
        r2[1].add(-nudge, Dungeon.tileSize * segs1, 0);
        r2[2].setTo(r1[2]);
        r2[2].add(-nudge, Dungeon.tileSize * segs1, 0);
        r2[3].setTo(r1[3]);
        r2[3].add(nudge, Dungeon.tileSize * segs1, 0);
        r3[0].setTo(r2[0]);
        r3[0].add(0, Dungeon.tileSize * segs2, 0);
        r3[1].setTo(r2[1]);
        r3[1].add(0, Dungeon.tileSize * segs2, 0);
        r3[2].setTo(r2[2]);
        r3[2].add(0, Dungeon.tileSize * segs2, 0);
        r3[3].setTo(r2[3]);
        r3[3].add(0, Dungeon.tileSize * segs2, 0);

        // Texture origin is moved back by the initial room's tile position from DungeonCreator.
        Vector3D texOrg = new Vector3D(
                -DungeonCreator.initRoomX * Dungeon.tileSize,
                -DungeonCreator.initRoomY * Dungeon.tileSize,
                0);

        // The second segment starts at 96 and 48, which is segs1 (6) times 16 and 8; one more
        // section of each brings the counts to 112 and 56, so changing segs1 or segs2 means
        // changing these numbers as well.
        GE3DMesh tmesh = gs.createGE3DMesh(112, 56, 0);
        tgen.addSegment(tmesh, 0, 0, r1, r2, segs1, texOrg);
        tgen.addSegment(tmesh, 96, 48, r2, r3, segs2, texOrg);
        model = new Model(tmesh);
        model.textureName[0] = "stonewall64.png";
        model.calcBoundingBox();
        model.createGeometryArrays();

        // The entry tunnel has no separate floor model.
        floorModel = null;
    }

    /**
     * Call after features are added; every feature tile must lie inside iw by ih or the index runs
     * past the grid.
     */
    public void createGrid() {
        grid = new int[iw * ih];
        for (int i = 0; i < grid.length; i++) {
            // Tiles start solid, so any tile without a door or free feature stays X.
            grid[i] = X;
        }
        freeTiles = 0;
        for (int i = 0; i < features.size(); i++) {
            RoomFeature feature = features.get(i);
            int gx = feature.getTileX();
            int gy = feature.getTileY();
            if (feature.type == RoomFeature.DOOR_TYPE) {
                // A door tile holds the feature's direction value.
                grid[iw * gy + gx] = feature.dir;
            } else if (feature.type == RoomFeature.FREE_TYPE) {
                grid[iw * gy + gx] = o;
                freeTiles++;
            }
        }
        floorTiles = iw * ih - freeTiles;
    }

    /**
     * Truncates toward zero, so a coordinate from just below 0 down to -tileSize also maps to tile
     * 0.
     */
    public int getTileX(float x) {
        return (int) (x / Dungeon.tileSize);
    }

    public int getTileY(float y) {
        return (int) (y / Dungeon.tileSize);
    }

    /**
     * No bounds check; isEmpty(int, int) is the bounded query.
     */
    public int getTileVal(int tx, int ty) {
        return grid[iw * ty + tx];
    }

    @Override
    public String toString() {
        return "(" + iw + "," + ih + ") " + super.toString();
    }

    public Model getDoorModel(int i) {
        return doors.get(i).wallModel;
    }

    public Model getArchModel(int i) {
        return doors.get(i).archModel;
    }

    public void set(int x, int y, int val) {
        grid[iw * y + x] = val;
    }

    public int get(int x, int y) {
        return grid[iw * y + x];
    }

    /**
     * A door facing N pairs with an S door in the neighbor, and E with W; O, C and any other value
     * throw.
     */
    public static int getMatchingDoorType(int doorVal) {
        int i;
        if (doorVal == N) {
            i = (S);
        } else if (doorVal == S) {
            i = (N);
        } else if (doorVal == E) {
            i = (W);
        } else if (doorVal == W) {
            i = (E);
        } else {
            throw new RuntimeException("Invalid Door Type");
        }
        return i;
    }

    /**
     * Step in x to the tile a door leads to: E is +1, W is -1, N and S are 0.
     */
    public static int getMatchingDoorX(int doorVal) {
        int i = 0;
        if (doorVal == N || doorVal == S) {
            i = (0);
        } else if (doorVal == E) {
            i = (1);
        } else if (doorVal == W) {
            i = (-1);
        } else {
            throw new RuntimeException("Invalid Door Type");
        }
        return i;
    }

    /**
     * Step in y: N is +1 and S is -1, so north points toward higher y.
     */
    public static int getMatchingDoorY(int doorVal) {
        int i = 0;
        if (doorVal == N) {
            i = (1);
        } else if (doorVal == S) {
            i = (-1);
        } else if (doorVal == E || doorVal == W) {
            i = (0);
        } else {
            throw new RuntimeException("Invalid Door Type");
        }
        return i;
    }

    /**
     * Anything outside the grid counts as empty.
     */
    public boolean isEmpty(int x, int y) {
        return x < 0 || x > iw - 1 || y < 0 || y > ih - 1 ||
                get(x, y) == o;
    }

    public static boolean isDoor(int val) {
        return val == N || val == E || val == S || val == W;
    }

    public static boolean isEmpty(int val) {
        return val == o;
    }

    public void print() {
        // Rows are printed from the highest y down, so north is at the top of the output.
        for (int y = ih - 1; y >= 0; y--) {
            for (int x = 0; x < iw; x++) {
                System.out.print(" " + get(x, y));
            }
            System.out.println();
        }
        for (int i = 0; i < doors.size(); i++) {
            System.out.println(doors.get(i));
        }
        System.out.println("isHall=" + isHall);
    }

}
