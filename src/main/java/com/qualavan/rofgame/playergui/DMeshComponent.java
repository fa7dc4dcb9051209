package com.qualavan.rofgame.playergui;

public interface DMeshComponent
{
	/**
	 * @param dmesh Parameters for triangle list containing this component, absolute x origin and absolute y origin.
	 */
	public void draw( DMesh dmesh);
	/**
	 * Vertex and triangle counts must stay fixed, because containers use them to work out every
	 * later sibling's offset.
	 */
	public int getVCount();
	public int getTCount();
	public float getWidth();
	public float getHeight();
	
	public boolean isRedrawRequired();
	public void redraw();
	
	/**
	 * Sent when this component requires a redraw so all non-parent components get a redraw()
	 */
	public void childRedraw();
	/**
	 * Marks this component and every ancestor for redraw, so the parent's draw pass reaches it.
	 */
	public void parentRedraw();
	
	public void setParent( DMeshContainer parentComp);
	public void addComponent( DMeshComponent c ); 
	public void clearComponents();
	public DMeshComponent getComponent( int i );
	
	public DMeshComponent handleTouchPress(float x,float y);
	
	public float getX();
	public float getY();
	
	public void setXY( float newX, float newY );

}
