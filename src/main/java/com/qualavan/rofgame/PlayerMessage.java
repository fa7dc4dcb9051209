/*
 * Serializable on-screen message with a sound code. getSoundName maps DING_SOUND to "ding" and any
 * other code, NO_SOUND included, to null. load and store handle the text and then the sound int,
 * in matching order.
 */
package com.qualavan.rofgame;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;

import java.io.IOException;

public class PlayerMessage implements GE3DSerializable{
    
    public static int NO_SOUND = 0, DING_SOUND = 1;
    
    public String text;
    public int sound;
	
	public PlayerMessage(){}
    
    public PlayerMessage(String text,int sound){
        this.text = text;
        this.sound = sound;
    }
    
    String getSoundName(){
        if( sound==DING_SOUND ) return "ding";
        return null;
    }
	
	public void load(GE3DInputStream is) throws IOException {
		text = is.readString();
        sound = is.readInt();
	}
	
	public void store(GE3DOutputStream os) throws IOException {
		os.writeString(text);
        os.writeInt(sound);
	}
    
}
