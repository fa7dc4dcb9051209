/*
 * Serializable mail item holding text and a read flag; new mail starts unread, and load reads the
 * string and then the boolean in the order store writes them.
 */
package com.qualavan.rofgame;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;

import java.io.IOException;

public class PlayerMail implements GE3DSerializable{
    
    public String text;
    public boolean read;
    
    public PlayerMail(){}
    
    public PlayerMail(String text){
        this.text = text;
        read = false;
    }
    
    public void load(GE3DInputStream is) throws IOException {
        text = is.readString();
        read = is.readBoolean();
    }

    public void store(GE3DOutputStream os) throws IOException {
        os.writeString(text);
        os.writeBoolean(read);
    }
}
