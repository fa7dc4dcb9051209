/*
 * Static stop flag for background work: activate sets it, and any loop that calls check aborts by
 * throwing a KillSwitch, which callers such as ModelLoader catch.
 */
package com.qualavan.rofgame;

public class KillSwitch extends RuntimeException{
    private static final long serialVersionUID = 1L;

    public static boolean killSwitchActive = false;

    public static void check() throws RuntimeException{
        if( killSwitchActive ){
            System.out.println("{{{{{{{{{ KILL SWITCH }}}}}}}}}");
            throw new KillSwitch();
        }
    }

    public static void activate(){
        killSwitchActive = true;
    }

    public static void deactivate(){
        killSwitchActive = false;
    }
}
