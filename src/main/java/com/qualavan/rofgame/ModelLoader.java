/*
 * Background task that loads the mesh of every AnimModel queued on AssetManager.modelLoadList,
 * marks each as loaded and then empties the list. The static running flag is true while run
 * executes. KillSwitch.check before each model lets an activated kill switch end the loop early;
 * in that case the list is not cleared and complete stays false.
 */
package com.qualavan.rofgame;

import com.qualavan.assets.AnimModel;
import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Gamma3DLoader;
import com.qualavan.ge3d.api.GE3DEnvironment;

/**
 * The ModelLoader class is a Runnable that loads the meshes of all
 * models queued in AssetManager's model load list, then clears the list.
 */
public class ModelLoader implements Runnable{
    
    public static boolean running = false;
    
    /**
     * Passed to Gamma3DLoader for every model load.
     */
    GE3DEnvironment gs;
    boolean started=false;
    boolean complete=false;
    
    @Override
    public void run(){
        running = true;
        try{
            run_trap();
        }catch(KillSwitch ks){
            System.out.println( getClass() + " TERMINATED");
        }
        running = false;
    }
    
    
    public void run_trap(){
        System.out.println("STARTING ModelLoader");
        
        AnimModel am;
        // The size is read once, so models added during the loop are not loaded, yet the clear
        // below still removes them.
        int modelLoadListSize = AssetManager.modelLoadList.size();
        for(int i=0;i<modelLoadListSize;i++){
            KillSwitch.check();
            am = AssetManager.modelLoadList.get(i);
            am.mesh = Gamma3DLoader.loadAnimModel(gs,am.name);
            am.meshLoaded = true;
            
        }
        AssetManager.modelLoadList.clear();
        complete = true;
    }
    
    
}
