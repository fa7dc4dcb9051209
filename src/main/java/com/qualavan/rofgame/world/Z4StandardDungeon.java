/*
 * Sets up one stone-textured dungeon variant and overrides two hooks inherited from Dungeon.
 * spawnCreature turns each spawn point into an entity according to its type. addDecorModels fills
 * a room's decorList from its template features, handing off to addCaveFeature and addFlairDecor.
 * All of these draw from the inherited rand and use jig to scatter positions. Because they share
 * one generator, adding, removing or reordering a draw shifts every later random outcome in the
 * room.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.ai.FalloutShade;
import com.qualavan.rofgame.ai.LesserWight;
import com.qualavan.rofgame.ai.Necroplasm;
import com.qualavan.rofgame.ai.special.BonePile;
import com.qualavan.rofgame.ai.special.DungeonStoneChest;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.dungeon.DungeonRoom;
import com.qualavan.rofgame.dungeon.DungeonRoomDecor;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;
import com.qualavan.rofgame.dungeon.RoomFeature;
import com.qualavan.rofgame.dungeon.RoomTemplate;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z4StandardDungeon extends Dungeon {
    public Z4StandardDungeon(Sector sec, long seed, GE3DEnvironment gs) {
        // The last two constructor arguments, -2.0f and false, are passed through unchanged to the
        // Dungeon constructor.
        super(sec, seed, Dungeon.STANDARD, Dungeon.DUNGEON_ROOM_SET, -2.0f, false, gs);
        // level is later passed to rubble piles, bone piles, the boss chest and traps.
        this.level = 14;
        this.ruinTex = "stone9.jpg";
        this.wallTex = "stone9.jpg";
        this.floorTex = "stone9.jpg";
        this.dungeonSubType = Dungeon.Z4_STANDARD;
    }

    @Override
    protected Creature spawnCreature(DungeonSpawnPoint sp, GameEnvironment env) {
        // Spawn types are checked in a fixed order, and a point whose type matches none of them
        // yields null.
        if (sp.type == DungeonSpawnPoint.CREATURE) {
            int spawn = SpawnUtil.getDungeonSpawn();
            // Values 0, 2 and 4 give a FalloutShade and 1 and 3 give a Necroplasm. Any other value
            // leaves the switch and reaches the final return null.
            switch(spawn) {
                case 0: return new FalloutShade().create(sp.center, sp.spid);
                case 1: return new Necroplasm().create(sp.center, sp.spid);
                case 2: return new FalloutShade().create(sp.center, sp.spid);
                case 3: return new Necroplasm().create(sp.center, sp.spid);
                case 4: return new FalloutShade().create(sp.center, sp.spid);
            }
        } else if (sp.type == DungeonSpawnPoint.RUBBLE_PILE) {
            return new RubblePile().create(sp.center, sp.spid, env, level);
        } else if (sp.type == DungeonSpawnPoint.BONE_PILE) {
            return new BonePile().create(sp.center, sp.spid, env, level);
        } else if (sp.type == DungeonSpawnPoint.BOSS) {
            return new LesserWight().create(sp.center, sp.spid);
        } else if (sp.type == DungeonSpawnPoint.BOSS_TREASURE) {
            return new DungeonStoneChest().create(sp.center, sp.spid, env, level);
        } else if (sp.type == DungeonSpawnPoint.TRAP) {
            return SpawnUtil.getDungeonTrap(sp, level, env);
        } else if (sp.type == DungeonSpawnPoint.PLANT) {
            return SpawnUtil.getCavePlant(sp);
        }
        return null;
    }

    @Override
    protected void addDecorModels(GE3DEnvironment gs, DungeonRoom room) {
        // Each GROUPA feature in a room gets the same model, and so does each GROUPB feature,
        // because the group choices below are drawn once per room rather than once per feature.
        int featureCount = room.template.features.size();

        String groupAFeature = "statue";
        String groupBFeature = "statue";

        // groupa: statue vs column
        float pct = 100.0f*rand.nextFloat();
        if (pct >= 0.0f && pct < 50.0f) {
            groupAFeature = "statue";
        } else if (pct >= 50.0f && pct < 100.0f) {
            groupAFeature = "column";
        }
        // groupb: statue vs sarcophagus vs column
        pct = 100.0f*rand.nextFloat();
        if (pct >= 0.0f && pct < 35.0f) {
            groupBFeature = "statue";
        } else if (pct >= 35.0f && pct < 70.0f) {
            groupBFeature = "sarcophagus";
        } else if (pct >= 70.0f && pct < 100.0f) {
            groupBFeature = "column";
        }


        for(int i = 0; i < featureCount; i++) {
            RoomFeature feature = room.template.features.get(i);

            // A direction outside N, E, S and W keeps spin at 0.
            int spin = 0;
            if (feature.dir == RoomTemplate.N) {
                spin = 0;
            } else if (feature.dir == RoomTemplate.E) {
                spin = 90;
            } else if (feature.dir == RoomTemplate.S) {
                spin = 180;
            } else if (feature.dir == RoomTemplate.W) {
                spin = 270;
            }

            if (feature.type == RoomFeature.GROUPA_TYPE) {
                DungeonRoomDecor decor = new DungeonRoomDecor();
                decor.pos.setTo(feature.pos);
                decor.model = AssetManager.getModel(gs, groupAFeature, spin);
                room.decorList.add(decor);

                // Each group-A feature has a 50% chance of also getting cave decor at the same
                // spot.
                pct = 100.0f*rand.nextFloat();
                if (pct >= 0.0f && pct < 50.0f) {
                    addCaveFeature(gs, room, feature);
                }
            }
            if (feature.type == RoomFeature.GROUPB_TYPE) {
                DungeonRoomDecor decor = new DungeonRoomDecor();
                decor.pos.setTo(feature.pos);
                decor.model = AssetManager.getModel(gs, groupBFeature, spin);
                room.decorList.add(decor);

                pct = 100.0f*rand.nextFloat();
                if (pct >= 0.0f && pct < 50.0f) {
                    addCaveFeature(gs, room, feature);
                }
            } else if (feature.type == RoomFeature.FLAIR_TYPE) {
                addCaveFeature(gs, room, feature);
                addFlairDecor(gs, room, feature);
            } else if (feature.type == RoomFeature.BOSS_SPAWN_TYPE) {
                // nothing is placed at the boss spawn
            } else if (feature.type == RoomFeature.CORNER_FLAIR_TYPE) {
                // Corner sheets appear on about half of the corner-flair features and use the
                // feature's spin.
                if (rand.nextFloat() < 0.5f) {
                    addCornerSheet(gs, room, feature, spin);
                }
            } else if (feature.type == RoomFeature.BOSS_DOOR_TYPE) {
                addBossWarningObject(gs, room, feature);
            }
        }
    }

    private void addCaveFeature(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature) {
        // This stays null if neither range below matches, and the extra-stalactite step checks for
        // that.
        DungeonRoomDecor decor = null;
        Vector3D prevDecorPos = new Vector3D();
        int randSpin = 0;
        float pct = 100.0f*rand.nextFloat();
        if (pct >= 0.0f && pct < 50.0f) {
            decor = new DungeonRoomDecor();
            decor.pos.setTo(feature.pos);
            // The column sits at the feature's height, while the stalactite branch adds tileSize
            // to place it at ceiling height.
            decor.model = AssetManager.getModel(gs, "sandcavecolumn", randSpin);
            jig(1.5f, decor.pos);
            room.decorList.add(decor);
        } else if (pct >= 50.0f && pct < 100.0f) {
            decor = new DungeonRoomDecor();
            decor.pos.setTo(feature.pos);
            decor.pos.z += tileSize;
            decor.model = AssetManager.getModel(gs, "sandstalactite", randSpin);
            jig(1.5f, decor.pos);
            room.decorList.add(decor);
        }
        if (rand.nextFloat() < 0.5f && decor != null) {
            prevDecorPos.setTo(decor.pos);
            // might add a stalactite near the previous decor
            DungeonRoomDecor decor1 = new DungeonRoomDecor();
            decor1.pos.setTo(prevDecorPos);
            // z is set absolutely, not offset, so the extra stalactite hangs at tileSize + 0.5
            // whatever the first decor's height. Only its x and y follow that decor.
            decor1.pos.z = tileSize + 0.5f;
            decor1.model = AssetManager.getModel(gs, "sandstalactite", randSpin);
            jig(1.0f, decor1.pos);
            room.decorList.add(decor1);
        }
        if (rand.nextFloat() < 0.8f) {
            // draw sand
            DungeonRoomDecor decor1 = new DungeonRoomDecor();
            decor1.pos.setTo(feature.pos);
            // The sand drift is lowered by 0.25 and scattered the widest, by up to 2.0, and it
            // appears about 80% of the time.
            decor1.pos.z -= 0.25f;
            jig(2.0f, decor1.pos);
            decor1.model = AssetManager.getModel(gs, "sanddrift", randSpin);
            room.decorList.add(decor1);
        }
    }

    // randomly offsets x and y by up to d in each direction
    private void jig(float d, Vector3D v) {
        // The offset is rand*2d - d. For d = 1.5 and a draw of 0.25, that is 0.75 - 1.5 = -0.75.
        v.x += rand.nextFloat()*d*2 - d;
        v.y += rand.nextFloat()*d*2 - d;
    }

    @Override
    protected void addFlairDecor(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature) {
        DungeonRoomDecor decor = new DungeonRoomDecor();
        // Java's % keeps the sign of nextInt, so spin can be negative. For example, -7 % 4 is -3,
        // which gives -270.
        int randSpin = rand.nextInt() % 4 * 90;
        // abs folds the remainder into 0 to 3, so -7 gives "smallrock3".
        int randRock = Math.abs(rand.nextInt() % 4);

        float pct = 100.0f*rand.nextFloat();
        // The decor object is created in every call, but it is only positioned and added to the
        // room half the time.
        if (pct >= 0.0f && pct < 50.0f) {
            decor.pos.setTo(feature.pos);
            decor.pos.z += tileSize;
            jig(2.0f, decor.pos);
            decor.model = AssetManager.getModel(gs, "smallrock" + randRock, randSpin);
            room.decorList.add(decor);
        }
    }
}
