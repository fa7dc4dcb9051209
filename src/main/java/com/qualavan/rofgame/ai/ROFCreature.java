/*
 * Simulates one game creature: its place and heading in the world, its animation frames, its stats
 * and inventory, and how it draws. It also steers the creature toward or away from a point using
 * collision probes, tilts it onto the slope when it dies, queues damage numbers and hit particles,
 * and saves and loads its state. Body parts are kept as local offsets: x to the side, y forward, z
 * up. transformPartToWC turns an offset into a world point using pos and the rotation matrices
 * that spin and look rebuild. gameEnv must be set through joinEnvironment before any update,
 * steering, damage or visibility call, because they all query it. Many methods reuse per-instance
 * scratch vectors and CollisionResults, so each call overwrites what the previous one left in
 * them.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.AnimModel;
import com.qualavan.assets.Animation;
import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.ItemContainer;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.DamageNumber;
import com.qualavan.rofgame.DebugUtil;
import com.qualavan.rofgame.ROFUtil;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.effects.BasicDmgEffect;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ReadiedItem;
import com.qualavan.rofgame.items.Gold;
import com.qualavan.rofgame.quests.AchievementId;

import java.io.IOException;
import java.util.ArrayList;

/**
 * A live creature is a Creature, and once killed its corpse is an ItemContainer whose loot is
 * handed out through takeContents.
 */
public class ROFCreature implements Creature, ItemContainer {
  /**
   * Given in world integer units, a quarter of a sector, and turned into a float by World.itof for
   * penRadius. Because it is a mutable static, a new value only reaches creatures constructed
   * after the change.
   */
  public static int DEFAULT_PEN_RADIUS = World.SECTOR_SIZE / 4;

  public static float DEFAULT_WALK_RATE = 0.02f;
  public static float DEFAULT_SWIM_RATE = 0.02f;
  public static float DEFAULT_RUN_RATE = 0.04f;

  /**
   * Values for specialEffectType; draw shows the buf texture for BUF_EFFECT and the debuf texture
   * for anything else.
   */
  public static int BUF_EFFECT = 0;
  public static int DEBUF_EFFECT = 1;
  /**
   * At most one queued damage display is shown each time more than this much time has built up, so
   * a burst of hits comes out as a stream of numbers.
   */
  public static int TIME_BETWEEN_DISPLAY_DAMAGE = 300;

  /**
   * Label used by toString, and saved and loaded along with the rest of the state.
   */
  String     debug = "CREATURE";
  int        id;
  /**
   * Holds health, level, gold, inventory, attributes such as MOVE_MOD, and active effects. The
   * array is sized by AttributeEnum.CRE_ATTRIB_COUNT.
   */
  EntityStatus status =
      new EntityStatus(AttributeEnum.CRE_ATTRIB_COUNT, false);
  WorldVector3D pos = new WorldVector3D();    // Location in world.
  /**
   * Set to the spawn position by createROFCreature and persisted with pos.
   */
  WorldVector3D penCenter = new WorldVector3D();    // Location in world.
  SpawnPointId      spid = new SpawnPointId();
  // for displaying correct hitpoints per attack
  ArrayList<DisplayDamage> displayDmgList = new ArrayList<>();
  /**
   * curFrame moves from startFrame to endFrame in updateROFCreature. Reaching actionFrame exactly
   * raises animPerformAction.
   */
  int       curFrame = 0;
  int       startFrame;
  int       endFrame;
  int       actionFrame;
  int       timeBetweenFrames;
  int       timeSinceLastFrameChange = 0;
  float     moveRate;
  boolean   looped;
  /**
   * Once both dead and itemsTaken are true, the bounding, head and torso radii drop to 0.01, so
   * the looted corpse hardly registers in hit tests.
   */
  boolean   dead = false;
  boolean   itemsTaken = false;
  /**
   * A timed texture swap started by addEOT. It ends when specialEffectTimeElapsed passes
   * specialEffectDuration.
   */
  boolean   showSpecialEffect;
  int       specialEffectType;
  int       specialEffectDuration;
  int       specialEffectTimeElapsed;
  int       timeSinceLastDisplayDmg = 0;

  GameEnvironment gameEnv;
  boolean     active = true;

  public float     customLift = 0.0f;
  public float     customScale = 1.0f;
  public float     customSpeed = 1.0f;
  float     scale = 1.0f;
  float     animRate = 1.0f;
  float     horizDeg;
  float     twistDeg;
  float     vertDeg;
  float     spinRate = 0.2f;
  /**
   * Turn direction used when both feelers are blocked. moveToTarget negates it after every 5000
   * units of elapsed time.
   */
  float     collideSpinDir = 1.0f;
  int timeSinceSpinDirFlip = 0;
  /**
   * Passed to isTerrainAccessible, so it sets how deep water can be before a spot counts as
   * blocked.
   */
  float     maxWaterDepth = 0.0f;
  float     penRadius = World.itof(DEFAULT_PEN_RADIUS);
  float     boundRad = 3.0f;
  boolean   useRangeOnce = false;
  boolean   notifyOfHeadshotKill = false;
  public boolean   isQuad = false;
  public boolean   isSwimming = false;
  public boolean   isIncorporeal = false;
  long      seed;

  static int FRAMES_BETWEEN_V_CHECK = 8;
  /**
   * Starting at Integer.MAX_VALUE makes the first adjustVertical call sample the ground slope at
   * once instead of waiting.
   */
  int framesSinceLastVCheck = Integer.MAX_VALUE;
  float     targetVertDeg = 90.0f;
  float     killTargetVertDeg;
  float     killTargetTwistDeg;

  Matrix3D mHorizRotation = new Matrix3D();
  Matrix3D mVertRotation = new Matrix3D();
  public float eyeHeight = 2.0f;
  public float frontDist = 1.0f;
  public float sideDist = 1.0f;
  /**
   * Vertical probe segments running from one unit above to one unit below: under the creature,
   * frontDist ahead of it, and sideDist to its side. They are built from frontDist and sideDist as
   * those fields stand at construction, so later changes to the fields do not move the probes.
   */
  Vector3D groundCheckTop = new Vector3D(0, 0, 1.0f);
  Vector3D groundCheckBot = new Vector3D(0, 0, -1.0f);
  Vector3D groundCheckFrontTop = new Vector3D(0, frontDist, 1.0f);
  Vector3D groundCheckFrontBot = new Vector3D(0, frontDist, -1.0f);
  Vector3D groundCheckSideTop = new Vector3D(sideDist, 0, 1.0f);
  Vector3D groundCheckSideBot = new Vector3D(sideDist, 0, -1.0f);

  /**
   * eye is set from eyeHeight at construction. eyeTarget sits frontDist ahead at the same height,
   * so eyeTarget minus eye is the horizontal facing direction.
   */
  Vector3D eye = new Vector3D(0, 0, eyeHeight);
  public Vector3D eyeTarget = new Vector3D(0, frontDist, eyeHeight);
  /**
   * Each shoulder and its feeler form a probe segment reaching forward and outward on one side.
   * moveToTarget uses them to detect obstacles before it walks.
   */
  Vector3D shoulder1 = new Vector3D(0.5f, 0, 0.5f);
  Vector3D shoulder2 = new Vector3D(-0.5f, 0, 0.5f);
  public Vector3D feeler1 = new Vector3D(1.0f, 2.0f, 1.5f);
  public Vector3D feeler2 = new Vector3D(-1.0f, 2.0f, 1.5f);
  Vector3D foot = new Vector3D(0, 0, 0);
  /**
   * The two points where a body hit's particle effect can appear. showDamage picks one of them at
   * random.
   */
  Vector3D dmgPt1 = new Vector3D(0.6f, 0, 1.6f);
  Vector3D dmgPt2 = new Vector3D(-0.6f, 0, 1.6f);
  /**
   * Local offsets for hit spheres. After death, deadLocation replaces both the head and the torso
   * position.
   */
  public Vector3D deadLocation = new Vector3D(0, 0, 0);
  public Vector3D torsoLocation = new Vector3D(0, 0, 0);
  public Vector3D headLocation = new Vector3D(0, 0, 0);
  public float torsoRadius = 1.0f;
  public float headRadius = 1.0f;

  /**
   * Meshes and texture ids are resolved lazily in draw, because loading them needs the
   * GE3DEnvironment.
   */
  AnimModel        animModel;
  boolean          modelInit = false;
  String           modelName;
  String           texName;
  int              texId;
  boolean          texLoaded = false;

  AnimModel        weapAnimModel;
  String           weapModelName;
  String           weapTexName;
  boolean          hasWeaponModel = false;
  int              weapTexId;
  boolean          weapTexLoaded = false;
  int              bufTexId;
  int              debufTexId;

  /**
   * Arrays reused on every draw to pass position and Euler angles to drawAnimMesh.
   */
  float[] objLocation =
      new float[] {
          0, 0, 0
      };
  float[] objRotation =
      new float[] {
          0, 0, 0
      };
  boolean animCycleComplete = false;
  boolean animPerformAction = false;

  /**
   * Ensures kill samples the ground slope only on its first call of the death sequence.
   */
  boolean killDegAdjustCalculated = false;

  WorldVector3D lastStuckCheckPos = new WorldVector3D(0, 0, 0);
  int timeBetweenStuckChecks = 500;
  int timeSinceLastStuckCheck = 0;
  int stuckCount = 0;

  Vector3D look_temp = new Vector3D();

  /**
   * Starting from identity matrices means part transforms are unrotated until spin, look or init
   * rebuilds them.
   */
  public ROFCreature() {
    mHorizRotation.setToIdentity();
    mVertRotation.setToIdentity();
  }

  public void setModel(String modelName, String texName) {
    this.modelName = modelName;
    this.texName = texName;
    hasWeaponModel = false;
  }

  public void setModel(String modelName, String texName, String weapModelName,
      String weapTexName) {
    this.modelName = modelName;
    this.texName = texName;
    this.weapModelName = weapModelName;
    this.weapTexName = weapTexName;
    hasWeaponModel = true;
  }

  /**
   * Initializer that returns this for chaining. Appending "" turns a null label into the text
   * "null".
   */
  public ROFCreature createROFCreature(String debug, WorldVector3D initPos,
      SpawnPointId spid) {
    this.debug = debug + "";

    pos.setTo(initPos);
    penCenter.setTo(initPos);
    this.spid.setTo(spid);

    return this;
  }

  @Override
  public void load(GE3DInputStream is) throws IOException {
    id                        = is.readInt();
    debug                     = is.readString();
    status.load(is);

    pos.load(is);
    penCenter.load(is);
    horizDeg                  = is.readFloat();
    vertDeg                   = is.readFloat();
    twistDeg                  = is.readFloat();
    spid.load(is);

    curFrame                  = is.readInt();
    timeSinceLastFrameChange  = is.readInt();
    startFrame                = is.readInt();
    endFrame                  = is.readInt();
    actionFrame               = is.readInt();
    timeBetweenFrames         = is.readInt();
    moveRate                  = is.readFloat();
    looped                    = is.readBoolean();
    dead                      = is.readBoolean();
    itemsTaken                = is.readBoolean();
    showSpecialEffect         = is.readBoolean();
    specialEffectType         = is.readInt();
    specialEffectTimeElapsed  = is.readInt();
    specialEffectDuration     = is.readInt();
    timeSinceLastDisplayDmg   = is.readInt();

    int displayDmgListSize    = is.readInt();
    for ( int i = 0; i < displayDmgListSize; i++) {
      DisplayDamage displayDamage = new DisplayDamage();
      displayDamage.load(is);
      displayDmgList.add(displayDamage);
    }

    seed                      = is.readLong();
  }

  @Override
  public void store(GE3DOutputStream os) throws IOException {
    os.writeInt(id);
    os.writeString(debug);
    status.store(os);

    pos.store(os);
    penCenter.store(os);
    os.writeFloat(horizDeg);
    os.writeFloat(vertDeg);
    os.writeFloat(twistDeg);
    spid.store(os);

    os.writeInt(curFrame);
    os.writeInt(timeSinceLastFrameChange);
    os.writeInt(startFrame);
    os.writeInt(endFrame);
    os.writeInt(actionFrame);
    os.writeInt(timeBetweenFrames);
    os.writeFloat(moveRate);
    os.writeBoolean(looped);
    os.writeBoolean(dead);
    os.writeBoolean(itemsTaken);
    os.writeBoolean(showSpecialEffect);
    os.writeInt(specialEffectType);
    os.writeInt(specialEffectTimeElapsed);
    os.writeInt(specialEffectDuration);
    os.writeInt(timeSinceLastDisplayDmg);
    int displayDmgListSize      = displayDmgList.size();
    os.writeInt(displayDmgListSize);
    for ( int i = 0; i < displayDmgListSize; i++) {
      DisplayDamage displayDamage = displayDmgList.get(i);
      displayDamage.store(os);
    }

    os.writeLong(seed);
  }

  /**
   * Spinning and looking by zero leaves the angles as they are but rebuilds the rotation matrices
   * from horizDeg and vertDeg. This is needed after load, or after setting the angles directly.
   */
  protected void init() {
    spin(0);
    look(0);
  }

  public void recalcStatus() {
    status.recalcAttribs();
  }

  public void scaleCreature(float scale) {
    scaleCreature(scale, true);
  }

  /**
   * Multiplies the current values, so calls compound while this.scale only holds the last factor.
   * Calling with 2 and then 2 makes offsets four times larger, but scale reads 2. The ground
   * probes and boundRad are not scaled. With scaleFeelers false, the shoulders and feelers keep
   * their size.
   */
  public void scaleCreature(float scale, boolean scaleFeelers) {
    this.scale = scale;
    eyeHeight *= scale;
    eye.multiply(scale);
    eyeTarget.multiply(scale);
    if ( scaleFeelers) {
      shoulder1.multiply(scale);
      shoulder2.multiply(scale);
      feeler1.multiply(scale);
      feeler2.multiply(scale);
    }
    foot.multiply(scale);
    dmgPt1.multiply(scale);
    dmgPt2.multiply(scale);
    deadLocation.multiply(scale);
    torsoLocation.multiply(scale);
    headLocation.multiply(scale);
    torsoRadius *= scale;
    headRadius *= scale;
  }

  /**
   * Frame time shrinks and move rate grows with animRate. For example, timeBetweenFrames 100 with
   * animRate 2 gives 50. A moveRate of 0.02 with scale 1.5, animRate 2 and customSpeed 1 gives
   * 0.06. Both action flags are cleared for the new cycle.
   */
  public void setAnim(Animation anim) {
    curFrame = anim.startFrame;
    timeSinceLastFrameChange = 0;
    startFrame = anim.startFrame;
    endFrame = anim.endFrame;
    actionFrame = anim.actionFrame;
    timeBetweenFrames = (int) (anim.timeBetweenFrames / animRate);
    moveRate = anim.moveRate * scale * animRate * customSpeed;
    looped = anim.looped;
    animPerformAction = false;
    animCycleComplete = false;
  }

  /**
   * Unlike spin, this does not wrap the angle into the 0 to 360 range.
   */
  public void setHorizDeg(float angle) {
    horizDeg = angle;
    mHorizRotation.setToRotationZ((float) Math.toRadians(-horizDeg));
  }

  /**
   * Wraps only once, so it assumes the step is at most 360 from a heading already in range. For
   * example, 350 plus 20 gives 370, which becomes 10. A result of exactly 360 is left as it is.
   */
  void spin(float angle) {
    horizDeg += angle;
    if ( horizDeg < 0) {
      horizDeg += 360;
    }
    if ( horizDeg > 360) {
      horizDeg -= 360;
    }
    mHorizRotation.setToRotationZ((float) Math.toRadians(-horizDeg));
  }

  /**
   * vertDeg accumulates without wrapping. Only quads get a vertical matrix; for others it stays
   * identity and transformPartToWC ignores it.
   */
  void look(float degrees) {
    vertDeg += degrees;
    if ( isQuad) {
      mVertRotation.setToRotationX((float) Math.toRadians(vertDeg));
    }
  }

  Matrix3D transform_tmpM = new Matrix3D();
  Vector3D transform_tmpV = new Vector3D();

  /**
   * Rotates a local offset by the heading, and for quads also by the pitch, then adds pos. The
   * result goes into newPt, which is also returned, and the shared temporaries are overwritten.
   */
  WorldVector3D transformPartToWC(Vector3D orgPt, WorldVector3D newPt) {
    if ( isQuad) {
      transform_tmpM.setTo(mHorizRotation);
      transform_tmpM.multiply(mVertRotation);

      transform_tmpV.setTo(orgPt);
      transform_tmpV.transform(transform_tmpM);

      newPt.setTo(pos);
      newPt.add(transform_tmpV);
    } else {
      transform_tmpV.setTo(orgPt);
      transform_tmpV.transform(mHorizRotation);

      newPt.setTo(pos);
      newPt.add(transform_tmpV);
    }
    return newPt;
  }

  /**
   * Rotates by heading only, with no translation and no pitch. It turns local directions into
   * world directions.
   */
  public Vector3D transformLocal(Vector3D orgPt, Vector3D newPt) {
    newPt.setTo(orgPt);
    newPt.transform(mHorizRotation);
    return newPt;
  }

  Vector3D setRelPos_tmp = new Vector3D();

  /**
   * The reverse of the non-quad part transform. It places pos so that the given part lands on
   * partPos, that is pos = partPos − R·part.
   */
  void setPosRelativeToPart(Vector3D part, WorldVector3D partPos) {
    setRelPos_tmp.setTo(0.0f, 0.0f, 0.0f);
    setRelPos_tmp.subtract(part);
    setRelPos_tmp.transform(mHorizRotation);
    pos.setTo(partPos);
    pos.add(setRelPos_tmp);
  }

  Vector3D move_tmp = new Vector3D();

  /**
   * Forward is local +y rotated by the heading; a negative distance moves backward.
   */
  void move(float distance) {
    move_tmp.setTo(0, 1, 0);
    move_tmp.transform(mHorizRotation);
    move_tmp.multiply(distance);

    pos.add(move_tmp);
  }

  /**
   * Counts as underwater only when pos.h is more than one unit below the water level. This tick
   * function handles animation, status effects and the damage-display queue.
   */
  public void updateROFCreature(long timeElapsed) {
    if ( pos.h < gameEnv.getWaterLevel() - 1.0f) {
      status.isUnderWater = true;
    } else {
      status.isUnderWater = false;
    }
    status.isDead = dead;

    if ( showSpecialEffect) {
      specialEffectTimeElapsed += timeElapsed;
      if ( specialEffectTimeElapsed > specialEffectDuration) {
        showSpecialEffect = false;
      }
    }

    // Update animation sequence
    timeSinceLastFrameChange += timeElapsed;
    // MOVE_MOD is a percentage that shortens the frame interval. MOVE_MOD 25 gives a factor of
    // 0.75, so 100-unit frames become 75; a negative value slows the animation. A creature with no
    // health ignores it.
    float tbfMod = 1.0f
        - (status.getAttrib(AttributeEnum.MOVE_MOD) / 100.0f);
    if ( status.health <= 0) {
      tbfMod = 1.0f;
    }
    float moddedTBF = timeBetweenFrames * tbfMod;
    // Can step several frames in one tick when a lot of time has passed. For example, with start
    // 10, end 20 and looping, frame 20 sets animCycleComplete and frame 21 wraps back to 10.
    // Without looping, the frame holds at 20. animPerformAction needs curFrame to equal
    // actionFrame exactly.
    while ( timeSinceLastFrameChange > moddedTBF) {
      curFrame++;
      if ( curFrame == actionFrame) {
        animPerformAction = true;
      }
      if ( curFrame >= endFrame) {
        // set flag to let children know cycle is over
        animCycleComplete = true;
      }
      if ( curFrame < startFrame) {
        curFrame = startFrame;
      }
      if ( curFrame > endFrame) {
        // if looped, set back to start frame
        if ( looped) {
          curFrame = startFrame;
        } else {
          curFrame = endFrame;    // set back to end frame
        }
      }
      timeSinceLastFrameChange -= moddedTBF;
    }

    status.update(timeElapsed);
    // Effects that status applied during this tick are queued as plain damage displays, with no
    // headshot or critical flag.
    while ( status.hasDirectEffects()) {
      displayDmgList.add(new DisplayDamage(status.popDirectEffect(), false, false));
    }

    // If there are “damage effects to display”, then we need to see
    // if we can display some information on the screen.
    timeSinceLastDisplayDmg += timeElapsed;
    // The list works as a queue, first in, first out. The timer resets only when an entry is
    // shown, so after a quiet spell the next hit displays at once.
    if ( timeSinceLastDisplayDmg > TIME_BETWEEN_DISPLAY_DAMAGE) {
      if ( displayDmgList.size() > 0) {
        DisplayDamage displayDamage = displayDmgList.get(0);
        displayDmgList.remove(0);
        showDamage(displayDamage);
        timeSinceLastDisplayDmg = 0;
      }
    }
  }

  CollisionResult kill_res = new CollisionResult();

  /**
   * On the first call, samples the ground ahead and beside the creature to find the pitch and roll
   * the body should rest at. For example, ground 0.5 above pos.h at frontDist 1 gives d ≈ 1.118
   * and a pitch of asin(0.447) ≈ 26.6°. If a probe misses, that target keeps its previous value.
   */
  void kill(long timeElapsed) {
    if ( !killDegAdjustCalculated) {
      if ( checkCollision(groundCheckFrontTop, groundCheckFrontBot, kill_res)) {
        float x = frontDist;
        float y = kill_res.q.h - pos.h;
        float d = (float) Math.sqrt(x * x + y * y);
        killTargetVertDeg = (float) Math.toDegrees(Math.asin(y / d));
      }
      if ( checkCollision(groundCheckSideTop, groundCheckSideBot, kill_res)) {
        float x = sideDist;
        float y = kill_res.q.h - pos.h;
        float d = (float) Math.sqrt(x * x + y * y);
        killTargetTwistDeg = -(float) Math.toDegrees(Math.asin(y / d));
      }
      killDegAdjustCalculated = true;
    }
    // At the action frame the creature becomes dead and snaps to the final tilt. Before that, each
    // call closes the remaining gap divided by the frames left until actionFrame.
    if ( animPerformAction == true) {
      dead = true;
      animPerformAction = false;
      vertDeg = killTargetVertDeg;
      twistDeg = killTargetTwistDeg;
    } else {
      int dyingFramesLeft = actionFrame - curFrame;
      vertDeg += (killTargetVertDeg - vertDeg) / dyingFramesLeft;
      twistDeg += (killTargetTwistDeg - twistDeg) / dyingFramesLeft;
      look(0);
    }
  }

  /**
   * The angle difference is brought into the range −180 to 180, so the creature takes the short
   * way round. The step is spinRate·t·0.5, capped so it cannot overshoot. For example, heading 10
   * with the target at 350 gives −340, which becomes 20; with spinRate 0.2 and t 100 that is a 10°
   * turn in the negative direction, ending at 0.
   */
  void standAndFace(long timeElapsed, WorldVector3D target) {
    float targetAngle = ROFUtil.calcAngle(pos.wux, pos.wuy, target.wux,
        target.wuy);
    float currentAngle = horizDeg;
    float angleDif = currentAngle - targetAngle;
    while ( angleDif < -180) {
      angleDif += 360;
    }
    while ( angleDif >= 180) {
      angleDif -= 360;
    }
    float dirDelta = spinRate * timeElapsed * 0.5f;
    if ( dirDelta > Math.abs(angleDif)) {
      dirDelta = Math.abs(angleDif);
    }
    if ( angleDif > 0) {
      dirDelta = -dirDelta;
    }
    spin(dirDelta);
    if ( isQuad) {
      adjustVertical(timeElapsed);
    }
  }

  /**
   * Turns around, walks directly away (the moveAway aim matches the reversed heading), then turns
   * back, so the creature retreats while still facing the target.
   */
  void backUpFromTarget(long timeElapsed, WorldVector3D target) {
    spin(180);
    moveToTarget(timeElapsed, target, true);
    spin(-180);
  }

  /**
   * Unlike backUpFromTarget, the creature ends up turned away from the target.
   */
  void moveAwayFromTarget(long timeElapsed, WorldVector3D target) {
    moveToTarget(timeElapsed, target, true);
  }

  void moveToTarget(long timeElapsed, WorldVector3D target) {
    moveToTarget(timeElapsed, target, false);
  }

  /**
   * When both feelers are clear, the creature turns toward its aim and moves forward. When a
   * feeler is blocked, it only turns away and does not move this tick. checkCollision also counts
   * inaccessible terrain at a feeler tip as blocked. Incorporeal creatures skip the first probe,
   * so they always take the clear branch.
   */
  void moveToTarget(long timeElapsed, WorldVector3D target, boolean moveAway) {
    float dirDelta = 0.0f;
    float posDelta = 0.0f;
    timeSinceSpinDirFlip += timeElapsed;
    if ( timeSinceSpinDirFlip > 5000) {
      collideSpinDir = collideSpinDir * -1.0f;
      timeSinceSpinDirFlip = 0;
    }

    float targetHAngle = ROFUtil.calcAngle(pos.wux, pos.wuy, target.wux,
        target.wuy);
    float currentHAngle = horizDeg;
    if ( moveAway == true) {
      targetHAngle += 180.0f;
    }
    float angleDifH = currentHAngle - targetHAngle;
    while ( angleDifH < -180) {
      angleDifH += 360;
    }
    while ( angleDifH >= 180) {
      angleDifH -= 360;
    }

    // Don't rotate AND move at the same time if we detect a collision
    boolean feeler1Hit = false;
    boolean feeler2Hit = false;
    if ( this.isIncorporeal == false) {
      feeler1Hit = checkCollision(shoulder1, feeler1, mtt_res);
      feeler2Hit = checkCollision(shoulder2, feeler2, mtt_res);
    }
    if ( feeler1Hit == false && feeler2Hit == false) {
      dirDelta = spinRate * timeElapsed * 0.5f;
      if ( dirDelta > Math.abs(angleDifH)) {
        dirDelta = Math.abs(angleDifH);
      }
      if ( angleDifH > 0) {
        dirDelta = -dirDelta;
      }
      spin(dirDelta);

      // Rechecked after turning. If the new heading is blocked for a corporeal creature the turn is
      // undone, but the forward move for this tick still happens.
      feeler1Hit = checkCollision(shoulder1, feeler1, mtt_res);
      feeler2Hit = checkCollision(shoulder2, feeler2, mtt_res);
      if ( this.isIncorporeal == false && (feeler1Hit || feeler2Hit)) {
        spin(-dirDelta);
      }

      // MOVE_MOD scales speed. For example, −50 gives 0.5, and anything below −100 stops movement.
      // With moveRate 0.04, t 50 and modifier 1, the step is 0.2.
      float moveMod = 1.0f + (status.getAttrib(AttributeEnum.MOVE_MOD) / 100.0f);
      if ( moveMod < 0.0f) {
        moveMod = 0.0f;
      }

      posDelta = moveRate * timeElapsed * 0.1f * moveMod;
    } else {
      // A blocked feeler1 turns the creature negatively and a blocked feeler2 turns it positively.
      // When both are blocked it uses collideSpinDir, which flips periodically, so a boxed-in
      // creature tries both ways over time.
      if ( feeler1Hit == true && feeler2Hit == false) {
        dirDelta = (-1.0f * spinRate * timeElapsed * 0.5f);
        posDelta = 0.0f;
      } else if ( feeler1Hit == false && feeler2Hit == true) {
        dirDelta = (1.0f * spinRate * timeElapsed * 0.5f);
        posDelta = 0.0f;
      } else if ( feeler1Hit == true && feeler2Hit == true) {
        dirDelta = (collideSpinDir * spinRate * timeElapsed * 0.5f);
        posDelta = 0.0f;
      }
      spin(dirDelta);
    }
    move(posDelta);
    // Snaps height to the ground under the creature when the downward probe hits; otherwise pos.h
    // stays unchanged.
    if ( checkCollision(groundCheckTop, groundCheckBot, mtt_res)) {
      pos.h = mtt_res.q.h;
    }

    if ( isQuad) {
      adjustVertical(timeElapsed);
    }
  }

  /**
   * Eases pitch toward targetVertDeg at the same rate used for turning. It resamples the slope
   * ahead once every ten calls: the counter climbs from 0 and must exceed 8, and the first call
   * samples at once.
   */
  void adjustVertical(long timeElapsed) {
    float targetVAngle = targetVertDeg;
    float currentVAngle = vertDeg;
    float angleDifV = currentVAngle - targetVAngle;
    float dirDelta = spinRate * timeElapsed * 0.5f;
    if ( dirDelta > Math.abs(angleDifV)) {
      dirDelta = Math.abs(angleDifV);
    }
    if ( angleDifV > 0) {
      dirDelta = -dirDelta;
    }
    look(dirDelta);

    if ( framesSinceLastVCheck > FRAMES_BETWEEN_V_CHECK) {
      if ( checkCollision(groundCheckFrontTop, groundCheckFrontBot, av_res)) {
        float x = frontDist;
        float y = av_res.q.h - pos.h;
        float d = (float) Math.sqrt(x * x + y * y);
        targetVertDeg = (float) Math.toDegrees(Math.asin(y / d));
      }
      framesSinceLastVCheck = 0;
    } else {
      framesSinceLastVCheck++;
    }
  }

  WorldVector3D hlos_tmpwv = new WorldVector3D();
  CollisionResult hlos_cres = new CollisionResult();
  /**
   * Casts from eyeHeight above pos to the target. The target counts as visible only if the
   * environment reports no intersection along the way.
   */
  boolean hasLineOfSight(WorldVector3D losTarget) {
    hlos_tmpwv.setTo(pos);
    hlos_tmpwv.h += eyeHeight;
    gameEnv.getFirstIntersect(hlos_tmpwv, losTarget, hlos_cres);
    return !hlos_cres.collision;
  }

  Vector3D itv_p1 = new Vector3D();
  Vector3D itv_p2 = new Vector3D();
  /**
   * Compares the facing direction with the horizontal direction to the target. dot > 0 keeps only
   * targets in front, and cos² > 0.1 means within about 71.6° of straight ahead. A target at the
   * creature's own spot gives dot 0 and is rejected. Only targets that pass this check get the
   * line-of-sight test.
   */
  public boolean isTargetVisible(WorldVector3D fovTarget) {
    itv_p1.setTo(eyeTarget);
    itv_p1.subtract(eye);
    itv_p1.transform(mHorizRotation);
    itv_p2.setTo(World.itof(fovTarget.wux - pos.wux), World
        .itof(fovTarget.wuy - pos.wuy), 0.0f);
    float dot = (itv_p1.x * itv_p2.x) + (itv_p1.y * itv_p2.y);

    float dotNormSqr = (dot * dot)
        / (itv_p1.lengthSqr() * itv_p2.lengthSqr());

    if ( dot > 0 && dotNormSqr > 0.1f) {
      return hasLineOfSight(fovTarget);
    }

    return false;
  }

  Vector3D frs_moveDir = new Vector3D();
  WorldVector3D frs_tmpwv1 = new WorldVector3D();
  WorldVector3D frs_tmpwv2 = new WorldVector3D();
  CollisionResult frs_cres = new CollisionResult();
  /**
   * The random direction includes a z component before it is normalized and scaled, so the
   * horizontal offset is frsRadius or less. rdmSpot is written even when the method returns false.
   * A spot is accepted only if the terrain there is accessible and the line from the current eye
   * to the spot's eye height is clear.
   */
  boolean findRandomSpot(WorldVector3D rdmSpot, WorldVector3D frsCenter,
      float frsRadius) {

    frs_moveDir.x = 0.5f - (float) Math.random();
    frs_moveDir.y = 0.5f - (float) Math.random();
    frs_moveDir.z = 0.5f - (float) Math.random();
    frs_moveDir.normalize();
    frs_moveDir.multiply(frsRadius);

    rdmSpot.setTo(frsCenter);
    rdmSpot.wux += World.ftoi(frs_moveDir.x);
    rdmSpot.wuy += World.ftoi(frs_moveDir.y);
    rdmSpot.h = gameEnv.getTerrainHeight(rdmSpot.wux, rdmSpot.wuy);

    frs_tmpwv1.setTo(pos);
    frs_tmpwv1.h += eyeHeight;
    frs_tmpwv2.setTo(rdmSpot);
    frs_tmpwv2.h += eyeHeight;

    boolean spotIsOk = gameEnv.isTerrainAccessible(rdmSpot.wux, rdmSpot.wuy,
        maxWaterDepth);
    if ( spotIsOk) {
      gameEnv.getFirstIntersect(frs_tmpwv1, frs_tmpwv2, frs_cres);
      if ( !frs_cres.collision) {
        return true;
      }
    }
    return false;
  }

  CollisionResult mtt_res = new CollisionResult();
  CollisionResult av_res = new CollisionResult();
  WorldVector3D checkColl_tmpwv1 = new WorldVector3D();
  WorldVector3D checkColl_tmpwv2 = new WorldVector3D();
  /**
   * Sets ignoreEntId so the creature never hits itself, then tests the segment between two body
   * offsets in world space. The result also counts as blocked when the segment's end lies on
   * inaccessible terrain. res receives the hit details, such as q used for ground heights.
   */
  private boolean checkCollision(Vector3D part1, Vector3D part2,
      CollisionResult res) {
    res.ignoreEntId = this.id;

    transformPartToWC(part1, checkColl_tmpwv1);
    transformPartToWC(part2, checkColl_tmpwv2);
    gameEnv.getFirstIntersect(checkColl_tmpwv1, checkColl_tmpwv2, res);
    boolean accessible = gameEnv.isTerrainAccessible(checkColl_tmpwv2.wux,
        checkColl_tmpwv2.wuy, maxWaterDepth);
    return (res.collision || (accessible == false));
  }

  WorldVector3D fireWeapon_projPos = new WorldVector3D();
  Vector3D fireWeapon_projDir = new Vector3D();
  /**
   * Fires from the eyeTarget point toward the target's centre. Resources are consumed only after a
   * self, aimed or seeking effect has been generated. Any other targeting type, or a lack of
   * resources, does nothing.
   */
  public void fireWeapon(WorldVector3D target, int targetId) {
    transformPartToWC(eyeTarget, fireWeapon_projPos);
    fireWeapon_projDir.x = World.itof(target.wux - fireWeapon_projPos.wux);
    fireWeapon_projDir.y = World.itof(target.wuy - fireWeapon_projPos.wuy);
    fireWeapon_projDir.z = (target.h - fireWeapon_projPos.h);
    fireWeapon_projDir.normalize();

    int result = status.checkResourcesForActiveReadiedItem();
    if ( result == EntityStatus.RESOURCES_AVAILABLE) {
      ReadiedItem ri = status.inventory.getActiveReadiedItem();
      GameItem gameItem = ri.item.info;
      ActionProps ap = gameItem.getActionProps();
      if ( ap.targetingType == ActionProps.SELF) {
        gameItem.generateSelfEffect(gameEnv, status, this.id,
            fireWeapon_projPos, fireWeapon_projDir, this);
        status.consumeResourcesForActiveReadiedItem();
      } else
        if ( ap.targetingType == ActionProps.AIMED) {
          gameItem.generateAimedEffect(gameEnv, status, this.id,
              fireWeapon_projPos, fireWeapon_projDir);
          status.consumeResourcesForActiveReadiedItem();
        } else
          if ( ap.targetingType == ActionProps.SEEKING) {
            gameItem.generateSeekingEffect(gameEnv, status, this.id,
                fireWeapon_projPos, fireWeapon_projDir, targetId);
            status.consumeResourcesForActiveReadiedItem();
          }
    }
  }

  WorldVector3D draw_hitLocDebug = new WorldVector3D();

  @Override
  public void update(long timeElapsed, WorldVector3D observer) {
  }

  @Override
  public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin,
      WorldVector3D observer) {
    if ( !modelInit) {
      animModel = AssetManager.getAnimMesh(gs, modelName);
      if ( hasWeaponModel) {
        weapAnimModel = AssetManager.getAnimMesh(gs, weapModelName);
      }
      bufTexId = AssetManager.getTexId(gs, "buf.png");
      debufTexId = AssetManager.getTexId(gs, "debuf.png");
      modelInit = true;
    }

    objLocation[0] = World.itof(pos.wux - drawOrigin.wux);
    objLocation[1] = World.itof(pos.wuy - drawOrigin.wuy);
    objLocation[2] = pos.h + customLift;
    objRotation[0] = vertDeg;
    objRotation[1] = twistDeg;
    objRotation[2] = horizDeg;

    if ( DebugUtil.debugMode
        && DebugUtil.showCollisionSpheres == true) {
      getTorsoLocation(draw_hitLocDebug);
      DebugUtil.putSphere("TORSO_ID_" + id, draw_hitLocDebug,
          getTorsoRadius());
      getHeadLocation(draw_hitLocDebug);
      DebugUtil.putSphere("HEAD_ID_" + id, draw_hitLocDebug,
          getHeadRadius());
      transformPartToWC(eyeTarget, draw_hitLocDebug);
      DebugUtil.putSphere("EYETARGET_ID_" + id, draw_hitLocDebug, 0.2f);
    }

    if ( animModel.meshLoaded) {
      if ( !texLoaded) {
        texId = AssetManager.getTexId(gs, texName);
        texLoaded = true;
      }

      // The texture is set on the mesh before every draw, so the buf or debuf flash shows only
      // while showSpecialEffect is on. Otherwise the normal texture is drawn.
      if ( showSpecialEffect) {
        if ( specialEffectType == BUF_EFFECT) {
          animModel.mesh.setTextureId(bufTexId);
        } else {
          animModel.mesh.setTextureId(debufTexId);
        }
      } else {
        animModel.mesh.setTextureId(texId);
      }
      gs.drawAnimMesh(animModel.mesh, curFrame, objLocation, objRotation,
          scale * customScale);
    }

    // The weapon mesh is drawn with the body's frame, position, rotation and scale, so both
    // animate together.
    if ( hasWeaponModel) {
      if ( weapAnimModel.meshLoaded) {
        if ( !weapTexLoaded) {
          weapTexId = AssetManager.getTexId(gs, weapTexName);
          weapTexLoaded = true;
        }
        weapAnimModel.mesh.setTextureId(weapTexId);
        gs.drawAnimMesh(weapAnimModel.mesh, curFrame, objLocation, objRotation, scale * customScale);
      }
    }
  }

  @Override
  public int getId() {
    return id;
  }

  @Override
  public SpawnPointId getSpawnPointId() {
    return spid;
  }

  @Override
  public WorldVector3D getPosition() {
    return pos;
  }

  @Override
  public int getType() {
    return GameEnvironment.CREATURE;
  }

  @Override
  public boolean isActive() {
    return active;
  }

  @Override
  public void deactivate() {
    active = false;
  }

  @Override
  public void joinEnvironment(GameEnvironment gameEnv) {
    this.gameEnv = gameEnv;
  }

  @Override
  public boolean isTransparent() {
    return false;
  }

  @Override
  public String toString() {
    return debug + " " + pos.toString();
  }

  @Override
  public WorldVector3D getBoundingCenter() {
    return pos;
  }

  /**
   * A looted corpse shrinks its collision size to 0.01.
   */
  @Override
  public float getBoundingRadius() {
    if ( itemsTaken && dead)
      return 0.01f;
    return boundRad;
  }

  @Override
  public void getHeadLocation(WorldVector3D headLocWV) {
    if ( dead == false) {
      transformPartToWC(headLocation, headLocWV);
    } else {
      transformPartToWC(deadLocation, headLocWV);
    }
  }

  @Override
  public float getHeadRadius() {
    if ( itemsTaken && dead)
      return 0.01f;

    return headRadius;
  }

  @Override
  public void getTorsoLocation(WorldVector3D torsoLocWV) {
    if ( dead == false) {
      transformPartToWC(torsoLocation, torsoLocWV);
    } else {
      transformPartToWC(deadLocation, torsoLocWV);
    }
  }

  @Override
  public float getTorsoRadius() {
    if ( itemsTaken && dead)
      return 0.01f;

    return torsoRadius;
  }

  @Override
  public String getDisplayName() {
    return "CREATURE";
  }

  @Override
  public float getHealthPct() {
    return status.health / status.getMaxHealth();
  }

  @Override
  public float getDirectionFacing() {
    return horizDeg;
  }

  @Override
  public int getContextAction() {
    if ( dead) {
      if ( !itemsTaken) {
        return ContextActions.ITEMS_AVAILABLE;
      } else {
        return ContextActions.ITEMS_TAKEN;
      }
    } else {
      return ContextActions.NONE;
    }
  }

  @Override
  public ArrayList<InventoryItem> takeContents() {
    itemsTaken = true;
    ArrayList<InventoryItem> items = new ArrayList<>();
    int inventorySize = status.inventory.items.size();
    for ( int i = 0; i < inventorySize; i++) {
      InventoryItem itm = status.inventory.items.get(i);
      if ( itm.lootable == true) {
        items.add(itm);
      }
    }
    // take gold
    if ( status.gold > 0) {
      items.add(new InventoryItem(new Gold().create(status.gold)));
    }

    return items;
  }

  @Override
  public int getAIState() {
    return Entity.AI_STATE_UNKNOWN;
  }

  @Override
  public Object getAIStateInfo() {
    return null;
  }

  @Override
  public int getLevel() {
    return status.level;
  }

  @Override
  public boolean isType(int type) {
    return false;
  }

  public boolean specialAttackReady(float dist) {
    return false;
  }

  public void prepareSpecialAttack() {
  }

  @Override
  public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2,
      CollisionResult res) {
  }

  @Override
  public boolean hasDynamicCollision() {
    return false;
  }

  @Override
  public DirectEffect takeDmg(DirectEffect def, boolean backstab,
      boolean headshot, boolean critical, WorldVector3D dmgOrg) {
    DirectEffect processedDef;
    if ( dead == false) {
      processedDef = status.processEffect(def);

      displayDmgList.add(new DisplayDamage(processedDef, headshot, critical));

      Player player = gameEnv.getPlayer();
      if ( def.sourceId == player.getId()
          && player.getLevel() + 2 <= getLevel()
          && dmgOrg.calcDistance(pos) <= 6.0f) {
        player.processAchievement(AchievementId.DEATHWISH);
      }
    } else {
      processedDef = new DirectEffect();
    }

    return processedDef;
  }

  /**
   * Below 20 units nothing is shown. Otherwise the distance is truncated, so 34.7 becomes the
   * message "34x".
   */
  public void onPlayerHeadshotKill(float distance) {
    if ( distance >= 20.0f) {
      gameEnv.getPlayer().addMessage((int) distance + "x");
    }
  }

  public SummonedCreature getZombie() {
    return null;
  }

  @Override
  public void addEOT(EffectOverTime eot) {
    boolean eotAdded = status.addEOT(eot);

    if ( eotAdded) {
      showSpecialEffect = true;
      specialEffectDuration = 500;
      specialEffectTimeElapsed = 0;
      if ( eot.isDebuf()) {
        specialEffectType = DEBUF_EFFECT;
      } else {
        specialEffectType = BUF_EFFECT;
      }
    }
  }

  // Handles the actual drawing of the creature getting hit with damage
  public void showDamage(DisplayDamage displayDmg) {
    WorldVector3D hitLoc = new WorldVector3D();
    WorldVector3D dmgNum = new WorldVector3D();
    Vector3D effectDir = new Vector3D();
    Vector3D effectDirLocal = new Vector3D();
    // The number appears one head radius above the head. Headshots burst from the head in a
    // random, mostly horizontal direction. LIT damage comes from the torso, straight up. Other
    // damage comes from one of the two side points, chosen at random, pointing outward.
    getHeadLocation(dmgNum);
    dmgNum.h += headRadius;
    gameEnv.addObject(new DamageNumber(dmgNum, displayDmg.amount,
        displayDmg.dmgType, displayDmg.displayType));
    if ( displayDmg.headshot) {
      transformPartToWC(headLocation, hitLoc);
      effectDir.setTo((float) (0.5 - Math.random()),
          (float) (0.5 - Math.random()), 0.1f);
      transformLocal(effectDir, effectDirLocal);
    } else
      if ( displayDmg.dmgType == DirectEffect.LIT) {
        transformPartToWC(torsoLocation, hitLoc);
        effectDirLocal.setTo(0.0f, 0.0f, 1.0f);
      } else
        if ( Math.random() > 0.5) {
          transformPartToWC(dmgPt1, hitLoc);
          effectDir.setTo(dmgPt1);
          transformLocal(effectDir, effectDirLocal);
        } else {
          transformPartToWC(dmgPt2, hitLoc);
          effectDir.setTo(dmgPt2);
          transformLocal(effectDir, effectDirLocal);
        }
    effectDirLocal.normalize();

    // create a particle effect associated with this hit.
    if ( displayDmg.amount > 0
        && displayDmg.displayType
            != DamageNumber.XP_TYPE) {
      gameEnv.addObject(new BasicDmgEffect(hitLoc, effectDirLocal,
          displayDmg.dmgType));
    }
  }

  @Override
  public void setId(int id) {
    this.id = id;
  }

}
