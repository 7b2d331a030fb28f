/*
 * A message box drawn over the host's SearchCanvas only while setVisible(true) is in effect;
 * setBounds sets its rectangle and setText replaces its message. paint fills the box white,
 * outlines it, and draws the text centred in a small bold font inside a clip one pixel in from the
 * edges.
 */
package unnamed;

import DradeRex.DradeRex;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class Toast
{

	private int left;
	private int top;
	private int width;
	private int height;
	
	private StringBuffer text;
	
	private DradeRex host;
	
	private boolean visible;

	public Toast(DradeRex midlet)
	{
		host = midlet;
		
		this.text = new StringBuffer();
	}
	
	public final void setBounds(int left,int top,int w,int h)
	{
		this.left = left;
		this.top = top;
		this.width = w;
		this.height = h;
		
	}
	
	public final void paint(Graphics g)
	{
		if(this.visible)
		{
        
        g.setClip(this.left,this.top,this.width,this.height);
        
        g.setColor(255,255,255);
        g.fillRect(this.left,this.top,this.width,this.height);
        
        g.setColor(0,0,0);
        g.drawRoundRect(this.left,this.top,this.width,this.height,3,3);
        
        g.setClip(this.left+1,this.top+1,this.width-1,this.height-1);
        
        g.setColor(0,0,0);
        
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_SMALL));
        
        g.drawString(text.toString(),left+width/2,top+1,Graphics.TOP | Graphics.HCENTER);
        
        // Restoring the full-canvas clip lets the SearchCanvas keep drawing outside the toast.
        g.setClip(0,0,host.SearchCanvas.canvasWidth,host.SearchCanvas.canvasHeight);
		}
	}
	
	public final void setVisible(boolean s)
	{
		this.visible = s;
	}
	
	public final void setText(String txt)
	{
		this.text.delete(0,this.text.length());
            
		if(txt != null)
			this.text.append(txt);
	}
}
