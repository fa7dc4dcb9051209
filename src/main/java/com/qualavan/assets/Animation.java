package com.qualavan.assets;

/**
 * Frame range, frame timing and move rate for one animation; fields are public and left at zero by
 * the default constructor.
 */
public class Animation {
    public int startFrame; // first frame in an animation
    public int endFrame; // last frame in an animation
    public int actionFrame; // event frame in an animation
    public int timeBetweenFrames; // time between frames
    public float moveRate; // how fast a character moves
    public boolean looped; // will the animation repeat instead of ending at its last frame

    
    // DEFAULT CONSTRUCTOR
    public Animation() {}
    // LOOPED CONSTRUCTOR with no actionFrame
    public Animation(final int startFrame, final int endFrame, final int timeBetweenFrames, final float moveRate) {
    	// Integer.MAX_VALUE as actionFrame means no frame index ever reaches it, so a looped
    	// animation built here never fires its event.
    	this(startFrame, endFrame, Integer.MAX_VALUE, timeBetweenFrames, moveRate, true);
    }
    
    // FULL CONSTRUCTOR
    public Animation(final int startFrame, final int endFrame, final int actionFrame, final int timeBetweenFrames, final float moveRate, final boolean looped) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.actionFrame = actionFrame;
        this.timeBetweenFrames = timeBetweenFrames;
        this.moveRate = moveRate;
        this.looped = looped;
    }
}
