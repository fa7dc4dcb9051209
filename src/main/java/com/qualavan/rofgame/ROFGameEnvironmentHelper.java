/*
 * Holds the live action objects and particles of a game environment and runs them each frame. Ids
 * are handed out here, and a list for ordered scans is kept in step with a map for lookup by id.
 * Objects are saved and restored by class name. update uses squared distance to the player to
 * deactivate far objects and to update only near ones, then drops inactive objects and particles.
 * Two ray queries return the nearest mesh hit and the nearest head or torso hit, written into
 * caller-supplied results.
 */
package com.qualavan.rofgame;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.CollisionUtil;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.EntityCollisionResult;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ROFGameEnvironmentHelper{
    
    public static int NO_ATTACK=0, NORMAL_ATTACK=1, EPIC_ATTACK=2;
    
    /**
     * Next id given by addObject; it is saved and loaded with the objects, so ids issued after a
     * load continue from the stored value.
     */
    int nextId = 0;
    /**
     * objMap and objList hold the same objects: add, remove, load, clear and the pruning in update
     * each change both.
     */
    HashMap<Integer,ActionObject> objMap = new HashMap<Integer,ActionObject>();
    ArrayList<ActionObject> objList = new ArrayList<ActionObject>();
    ArrayList<Particle> particleList = new ArrayList<Particle>();
    /**
     * Scratch list reused by update to collect inactive objects, so objList is not changed while
     * it is being scanned.
     */
    ArrayList<ActionObject> removeList = new ArrayList<ActionObject>();
    
    GameEnvironment env;
    
    WorldVector3D drawOrigin = new WorldVector3D();

    float viewDist;
    Cull2DObjectRenderer renderer;
    
    /**
     * Kept squared so update can compare directly with calcDistanceSqr; e.g. an activeDist of 50
     * is stored as 2500.
     */
    float activeDistSqr;
    float unspawnDistSqr;
    
    ROFGameEnvironmentHelper(GameEnvironment env,float viewDist, float activeDist, float unspawnDist){
        this.env = env;
        this.viewDist = viewDist;
        renderer = new Cull2DObjectRenderer();

        activeDistSqr = activeDist * activeDist;
        unspawnDistSqr = unspawnDist * unspawnDist;
    }
    
    /**
     * Reads nextId, a count, and then for each object its class name followed by that object's own
     * data. Loaded objects are appended to any already held.
     */
    public void load(GE3DInputStream is) throws IOException{
        nextId = is.readInt();
        int objCount = is.readInt();
        
        ActionObject obj;
        String className;
        for(int i=0;i<objCount;i++){
            className = is.readString();
            try{
                System.out.println("   LOAD " + className );
                // Each stored class is created through its no-argument constructor; any failure
                // here, in load or in joining is rethrown as an IOException naming the class.
                obj = (ActionObject)Class.forName(className).newInstance();
                
                obj.load(is);
                // Unlike addObject, no id is taken from nextId here; the map key is whatever getId
                // returns after the object's own load.
                obj.joinEnvironment(env);
                
                objList.add(obj);
                objMap.put(obj.getId(), obj);
            }catch(Exception ex){ex.printStackTrace(); throw new IOException("Cannot load " + className, ex);}
        }
    }
    
    /**
     * Writes exactly the layout load reads: nextId, the count, then class name and object data for
     * each object in list order.
     */
    public void store(GE3DOutputStream os) throws IOException{
        os.writeInt(nextId);
        int objCount = getObjectCount();
        os.writeInt(objCount);
        
        ActionObject obj;
        String className;
        for(int i=0;i<objCount;i++){
            obj = getObject(i);
            className = obj.getClass().getName();
            System.out.println("STORE " + className );
            os.writeString(className);
            obj.store(os);
        }
    }
    
    /**
     * Returns the first Player in list order, or null if none is held.
     */
    public Player getPlayer(){
        int objCount = getObjectCount();
        
        ActionObject obj;
        for(int i=0;i<objCount;i++){
            obj = getObject(i);
            if( obj instanceof Player ){
                return (Player)obj;
            }
        }
        return null;
    }
    
    public void clearObjects(){
        objMap.clear();
        objList.clear();
    }
    
    public int getObjectCount(){
        return objList.size();
    }
    
    public ActionObject getObject(int i){
        return objList.get(i);
    }
    
    public ActionObject getObjectById(int objId){
        return objMap.get(objId);
    }
    
    public void addObject(ActionObject obj){
        obj.joinEnvironment(env);
        obj.setId(nextId++);
        objList.add(obj);
        objMap.put(obj.getId(), obj);
    }
    
    /**
     * The map lookup supplies the object to take out of the list; the id is then removed from the
     * map.
     */
    public void removeObject(int id){
        ActionObject obj = objMap.get(id);
        objList.remove(obj);
        objMap.remove(id);
    }
    
    public void addParticle(Particle p){
        particleList.add(p);
    }
    
    public void update(long timeElapsed,ROFPlayer player){
        int dbActiveCount = 0;
        
        ActionObject obj;
        float playerDistSqr;
        
        int objListSize = objList.size();
        for(int i=0;i<objListSize;i++){
            obj = objList.get(i);

            // Squared distance to the player selects the case. Beyond unspawn range the object is
            // deactivated and so removed below. Within active range an active object is updated.
            // Otherwise only active summoned creatures are updated. Example: with activeDist 50
            // and unspawnDist 100, an ordinary object 70 away is kept but not updated.
            playerDistSqr = obj.getPosition().calcDistanceSqr(player.getPosition());
            
            if( playerDistSqr > unspawnDistSqr ){
                obj.deactivate();
                
            }else if( playerDistSqr < activeDistSqr && obj.isActive() ){
                obj.update(timeElapsed,player.getPosition());
                dbActiveCount++;
            }else if( obj.isActive() && obj.getType()==GameEnvironment.CREATURE && ((Creature)obj).isType(Entity.SUMMONED_TYPE)){
                // Active creatures of type 3 keep being updated regardless of distance.
                obj.update(timeElapsed,player.getPosition());
                dbActiveCount++;
            }
        }

        // GATHER ALL OBJECTS TO REMOVE
        removeList.clear();
        // Removal is a second pass over removeList, so the indexes of the scan above stay valid.
        objListSize = objList.size();
        for(int i=0;i<objListSize;i++){
            obj = objList.get(i);
            if( !obj.isActive() ){
                removeList.add( obj );
            }
        }
        // NOW PERFORM ALL REMOVALS
        for(int i=0;i<removeList.size();i++){
            obj = removeList.get(i);
            objList.remove( obj );
            objMap.remove(obj.getId());
        }
        
        
        // The size is read before the loop, so particles spawned by update are appended but not
        // updated until the next frame; particles advance by twice the elapsed time.
        int particleListSize = particleList.size();
        for(int i=0;i<particleListSize;i++){
            Particle p = particleList.get(i);
            ArrayList<Particle> genParticles = p.update( (2*timeElapsed) ,player.getPosition());
            if( genParticles != null ){
                particleList.addAll( genParticles );
            }
        }
        
        Particle p;
        // Inactive particles, including any spawned this frame, are removed through the iterator,
        // which allows removal during the scan.
        Iterator<Particle> particleItr = particleList.iterator();
        while( particleItr.hasNext() ){
            p = particleItr.next();
            if( ! p.isActive() ){
                particleItr.remove();
            }
        }
    }
    
    /**
     * Reports the strongest threat among creatures within active range that are in the attacking
     * AI state. The first epic enemy found returns EPIC_ATTACK at once; otherwise any attacker
     * gives NORMAL_ATTACK, and no attacker gives NO_ATTACK.
     */
    public int getAttackingStatus(ROFPlayer player){
        int attackStatus = NO_ATTACK;
        ActionObject obj;
        int objListSize = objList.size();
        for(int i=0;i<objListSize;i++){
            obj = objList.get(i);
            if( obj.getType() == GameEnvironment.CREATURE ) {
                Creature cre = (Creature)obj;
                
                float playerDistSqr = cre.getPosition().calcDistanceSqr(player.getPosition());
                if( playerDistSqr < activeDistSqr && cre.getAIState() == Entity.AI_ATTACKING ){
                    if( cre.isType(Entity.EPIC_ENEMY_TYPE) ){
                        attackStatus = EPIC_ATTACK;
                        break;
                    }else{
                        attackStatus = NORMAL_ATTACK;
                    }
                }
            }
        }
        return attackStatus;
    }

    /**
     * drawTrans and its inverse are passed to the renderer as its last two flags; particles are
     * drawn on every call, whatever drawTrans is.
     */
    public void draw(GE3DEnvironment gs,ROFPlayer player,int wuxOrg,int wuyOrg, boolean drawTrans){
        renderer.draw(gs,objList,viewDist,player,wuxOrg,wuyOrg,drawTrans, !drawTrans);
        
        WorldVector3D playerPos = player.getPosition();
        
        // drawOrigin is a reused field, so only its wux and wuy are set before it is passed to
        // each particle.
        drawOrigin.wux = wuxOrg;
        drawOrigin.wuy = wuyOrg;
        
        int particleListSize = particleList.size();
        for(int i=0;i<particleListSize;i++){
            Particle p = particleList.get(i);
            p.draw(gs,drawOrigin,playerPos);
        }
    }
    
    
    /**
     * Holds the closest hit so far; it is a field reused between calls.
     */
    private CollisionResult minResult = new CollisionResult();
    /**
     * Tests each object that has dynamic collision, except res.ignoreEntId, and keeps the hit
     * closest to wv1. res serves as scratch for every test, then receives the closest hit, with
     * collision false if no object was hit.
     */
    public void getFirstEntityMeshIntersect(WorldVector3D wv1,WorldVector3D wv2,CollisionResult res){
        
        float curD;
        float minD = Float.POSITIVE_INFINITY;
        boolean collision = false;
        
        ActionObject obj;
        int objCount = getObjectCount();
        for (int i = 0; i < objCount; i++) {
            obj = getObject(i);
            if( obj.hasDynamicCollision() && res.ignoreEntId != obj.getId() ){
                obj.getFirstIntersect(wv1, wv2, res);
                if (res.collision ) {
                    collision = true;
                    
                    // Distance runs from the ray start wv1 to the hit point q.
                    curD = wv1.calcDistance(res.q);
                    if( curD < minD ){
                        minResult.copyResults( res );
                        minD = curD;
                    }
                }
            }
        }
        
        minResult.collision = collision;
        res.copyResults(minResult);
    }
    
    private WorldVector3D hitPoint1 = new WorldVector3D();
    private WorldVector3D hitPoint2 = new WorldVector3D();
    private WorldVector3D hitBoxCenter = new WorldVector3D();
    /**
     * Tests the ray against a head sphere and a torso sphere for every creature and player except
     * res.ignoreEntId, keeping the nearest hit in mindSqr. The head is tested before the torso, so
     * a torso hit on the same entity that comes out nearer replaces the head result and clears
     * headShot.
     */
    public void getFirstEntityIntersect(WorldVector3D p1wv,WorldVector3D p2wv,EntityCollisionResult res){
        res.entityHit=false;
        res.headShot=false;
        
        res.mindSqr = Float.MAX_VALUE;
        res.minEnt = null;
        
        Entity ent;
        int type;
        ActionObject obj;
        int objCount = getObjectCount();
        for (int i = 0; i < objCount; i++) {
            obj = getObject(i);    
            type = obj.getType();
            if( (type == GameEnvironment.CREATURE || type == GameEnvironment.PLAYER) && obj.getId() != res.ignoreEntId ){
                ent = (Entity)obj;
                
                ent.getHeadLocation(hitBoxCenter);
                if( CollisionUtil.raySphere(p1wv, p2wv, hitBoxCenter, ent.getHeadRadius(), hitPoint1,hitPoint2) ){
                    float p1d = p1wv.calcDistanceSqr(hitPoint1);
                    float p2d = p1wv.calcDistanceSqr(hitPoint2);
                    // A sphere wins if either of its two hit points beats the best so far.
                    // Example: best 25, hit points at squared distances 16 and 36, giving a new
                    // best of 16 with headShot true.
                    if( p1d < res.mindSqr || p2d < res.mindSqr ){
                        res.minEnt = ent;
                        res.mindSqr = Math.min(p1d,p2d);
                        res.entityHit = true;
                        res.headShot = true;
                    }
                }
                
                ent.getTorsoLocation(hitBoxCenter);
                if( CollisionUtil.raySphere(p1wv, p2wv, hitBoxCenter, ent.getTorsoRadius(), hitPoint1,hitPoint2) ){
                    float p1d = p1wv.calcDistanceSqr(hitPoint1);
                    float p2d = p1wv.calcDistanceSqr(hitPoint2);
                    if( p1d < res.mindSqr || p2d < res.mindSqr ){
                        res.minEnt = ent;
                        res.mindSqr = Math.min(p1d,p2d);
                        res.entityHit = true;
                        res.headShot = false;
                    }
                }
            }
        }
    }
    
    /**
     * Prints every object held, in list order.
     */
    void printActionObjects(){
        System.out.println("Active ActionObjects:");
        ActionObject obj;
        for(int i=0;i<objList.size();i++){
            obj = objList.get(i);
            System.out.println("   " + obj );
        }
    }
}
