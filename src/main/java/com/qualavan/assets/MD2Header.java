/*
 * Holds the fixed MD2 header, 17 ints read in declaration order: the skin image size, the element
 * counts that MD2File uses to size and read each section, and section offsets that MD2File.read
 * does not seek to.
 */
package com.qualavan.assets;

import java.io.IOException;

class MD2Header {
	int ident;
    int version;
    /**
     * skinwidth and skinheight divide the integer texture coordinates in MD2Loader, so s = 64 on a
     * 256-wide skin gives u = 0.25.
     */
    int skinwidth;
    int skinheight;
    int framesize;
    int num_skins;
    /**
     * Also the per-frame vertex count passed to MD2Frame.read.
     */
    int num_vertices;
    int num_st;
    int num_tris;
    int num_glcmds;
    int num_frames;
    int offset_skins;
    int offset_st;
    int offset_tris;
    int offset_frames;
    int offset_glcmds;
    int offset_end;

    /**
     * Field order must match the stream exactly, since each value is simply the next int from the
     * reader.
     */
    void read(MD2Reader in) throws IOException{
        this.ident=in.readInt();
        this.version=in.readInt();
        this.skinwidth=in.readInt();
        this.skinheight=in.readInt();
        this.framesize=in.readInt();
        this.num_skins=in.readInt();
        this.num_vertices=in.readInt();
        this.num_st=in.readInt();
        this.num_tris=in.readInt();
        this.num_glcmds=in.readInt();
        this.num_frames=in.readInt();
        this.offset_skins=in.readInt();
        this.offset_st=in.readInt();
        this.offset_tris=in.readInt();
        this.offset_frames=in.readInt();
        this.offset_glcmds=in.readInt();
        this.offset_end=in.readInt();
    }
	/**
	 * Appends one name=value line per field, each prefixed with indent.
	 */
	public void print(String indent,StringBuffer buf){
		buf.append(indent+"ident="+this.ident+"\n");
		buf.append(indent+"version="+this.version+"\n");
		buf.append(indent+"skinwidth="+this.skinwidth+"\n");
		buf.append(indent+"skinheight="+this.skinheight+"\n");
		buf.append(indent+"framesize="+this.framesize+"\n");
		buf.append(indent+"num_skins="+this.num_skins+"\n");
		buf.append(indent+"num_vertices="+this.num_vertices+"\n");
		buf.append(indent+"num_st="+this.num_st+"\n");
		buf.append(indent+"num_tris="+this.num_tris+"\n");
		buf.append(indent+"num_glcmds="+this.num_glcmds+"\n");
		buf.append(indent+"num_frames="+this.num_frames+"\n");
		buf.append(indent+"offset_skins="+this.offset_skins+"\n");
		buf.append(indent+"offset_st="+this.offset_st+"\n");
		buf.append(indent+"offset_tris="+this.offset_tris+"\n");
		buf.append(indent+"offset_frames="+this.offset_frames+"\n");
		buf.append(indent+"offset_glcmds="+this.offset_glcmds+"\n");
	}
}
