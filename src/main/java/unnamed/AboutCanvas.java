/*
 * Shows a full-screen page of stored text lines and returns to the host's SearchCanvas on request.
 * The constructor records the canvas size through sizeChanged so that pointerReleased can test a
 * BACK box in the bottom-right quarter of the footer. FIRE, the 5 key and key code -7 set
 * KarzanCanvas's background and header pending flags and then show SearchCanvas. paint draws
 * layers from back to front: theme gradients for the background and header, the title, the centred
 * text lines with the last one decoded from Base64, and finally the footer with the BACK label.
 */
package unnamed;

import DradeRex.DradeRex;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class AboutCanvas extends Canvas implements Runnable{
    
    /**
     * Host MIDlet that supplies the Theme colours and the SearchCanvas to return to;
     * Display.getDisplay also needs it.
     */
    private DradeRex host;
    
    private String[] aboutLines = {
        "\u0628\u0647\u200c\u0646\u0627\u0648\u06cc \u062e\u0648\u0627\u06cc \u0628\u0647\u200c\u062e\u0634\u0646\u062f\u0647\u200c \u0648 \u0645\u06cc\u0647\u0631\u0647\u200c\u0628\u0627\u0646",
        "\u0628\u0647\u200c\u0631\u0646\u0627\u0645\u0647\u200c \u0633\u0627\u0632\u0648 \u062f\u06cc\u0632\u0627\u06cc\u0646.",
        "Jane Doe",
        "\u0626\u0647\u200c\u0645 \u0641\u0647\u200c\u0631\u0647\u0647\u200c\u0646\u06af\u0647\u200c \u067e\u06cc\u06a9\u0647\u0627\u062a\u0648\u0647\u200c \u0644\u0647\u200c\u0648\u0647\u200c\u0631\u06af\u06cc\u0631\u06cc ",
        "\u0626\u06cc\u0646\u06af\u0644\u06cc\u0632\u06cc - \u06a9\u0648\u0631\u062f\u06cc",
        "\u0632\u06cc\u0627\u062a\u0631 \u0644\u0647\u200c 31000 \u0648\u0634\u0647\u200c \u0644\u0647\u200c\u062e\u0624\u062f\u0647\u200c\u06af\u0631\u06cc\u062a",
        "\u06cc\u0647\u200c\u06a9\u0647\u200c\u0645 \u0641\u0647\u200c\u0631\u0647\u0647\u200c\u0646\u06af\u0647\u200c \u0628\u0624 \u0645\u0624\u0628\u0627\u06cc\u0644",
        "\u06a9\u0647\u200c\u0632\u0624\u0631\u062a\u0631\u06cc\u0646 \u0648\u0634\u0647\u200c \u0644\u0647\u200c\u062e\u0624\u062f\u0647\u200c\u06af\u0631\u06cc\u062a",
        "\u0633\u0648\u067e\u0627\u0633 \u0628\u0624 \u0628\u0647 \u06a9\u0627\u0631\u0647\u06cc\u0646\u0627\u0646\u06cc \u0626\u0647\u200c\u0645 \u0641\u0647\u200c\u0631\u0647\u0647\u200c\u0646\u06af\u0647\u200c",
        "\u0628\u0647\u200c\u0647\u06cc\u0648\u0627\u06cc \u0633\u0648\u062f\u0628\u06cc\u0646\u06cc\u0646",
        "d3d3Lmthcnphbi1kaWN0LmZyZWV0emkuY29t"
    };
    	
	/**
	 * Header band height is the medium bold font height plus 3 px; the first text line and the
	 * BACK hit box are both laid out from it.
	 */
	private int headerHeight = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,Font.SIZE_MEDIUM).getHeight() + 3;
	
	/**
	 * Last width passed to sizeChanged; only pointerReleased reads this and canvasHeight, while
	 * paint asks getWidth and getHeight directly.
	 */
	private int canvasWidth;
	
	private int canvasHeight;
    
    public AboutCanvas(DradeRex midlet){
        this.host = midlet;
		
        // Full-screen mode is set before the size is read on the next line, so the stored size
        // matches the area that paint draws into.
        this.setFullScreenMode(true);
        // Hosts may report the size only when it changes later; the BACK hit box needs it now.
        this.sizeChanged(this.getWidth(), this.getHeight());
        
        this.repaint();
    }

	/**
	 * Emulates the right soft key for touches released inside the BACK box. Example on a 240x320
	 * canvas with headerHeight 20: left 180, top 298, width 60 and height 22, so x 180..240 and y
	 * 298..319 match.
	 */
	protected final void pointerReleased(int x,int y)
	{
		int left = this.canvasWidth - this.canvasWidth/4;
		int top = this.canvasHeight - this.headerHeight - 2;
		int width= this.canvasWidth/4;
		int height = this.headerHeight + 2;
		if((x >= left) && (x <= left + width) && (y>=top) && ((y < top+height)))
		{
			this.keyPressed(-7); // just emulate the behavior of Pressing right soft key
			this.repaint();
		}
	}
	
	protected final void sizeChanged(int w,int h)
	{
		this.canvasWidth  = w;
		this.canvasHeight = h;
	}
	
	
    
    /**
     * Both branches set the two pending flags to 1 before showing SearchCanvas; any other key is
     * ignored.
     */
    protected final void keyPressed(int keyCode){
        if(Canvas.FIRE == this.getGameAction(keyCode) || keyCode == Canvas.KEY_NUM5)
        {
            KarzanCanvas.backgroundPending=1;
            KarzanCanvas.headerPending=1;   
			Display.getDisplay(this.host).setCurrent(this.host.SearchCanvas);
        }
		
		// right soft key
		if(keyCode == -7)
		{
			KarzanCanvas.backgroundPending=1;
            KarzanCanvas.headerPending=1;   
			Display.getDisplay(this.host).setCurrent(this.host.SearchCanvas);
		}
        

    }
        
    /**
     * Later layers overwrite earlier ones, so the footer is drawn last and stays on top of any
     * text line that reaches the bottom of the screen.
     */
    protected final void paint(Graphics g){
        
        GradientPainter.fillGradient(g, this.host.Theme.getBackgroundColor(1), this.host.Theme.getBackgroundColor(2), 0, 0, this.getWidth(), this.getHeight(), 0);
        
		GradientPainter.fillGradient(g, this.host.Theme.getAccentColor(1), this.host.Theme.getAccentColor(2), 0, 0, this.getWidth(), headerHeight,0);
		
		g.setColor(0,0,0);
		g.drawLine(0,headerHeight,this.getWidth(),headerHeight);
		g.drawLine(0,headerHeight+1,this.getWidth(),headerHeight+1);
		
		KarzanCanvas.drawShadowText(g, "About", this.getWidth()/2,1, Graphics.TOP | Graphics.HCENTER, 0,0,255,0);
		
		// Lines are spaced by the medium bold height even though they are drawn in the small plain
		// font, which leaves extra room between them.
		int lineHeight = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_MEDIUM).getHeight();
		 
		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL));

               
        g.setColor(0,0,0);
		int i = 0;
		// height is the bottom edge of the current line, because strings are anchored at BOTTOM.
		// Example with headerHeight 20 and lineHeight 17: the first line ends at 37, the second at
		// 55 and the third at 75.
		int height = headerHeight;
		
        height += lineHeight;
        
		g.drawString(this.aboutLines[i++], this.getWidth()/2, height, Graphics.HCENTER | Graphics.BOTTOM);
		
		g.setColor(150,0,0);
        
		height += lineHeight + 1;
        
		g.drawString(aboutLines[i++], this.getWidth()/2, height, Graphics.HCENTER | Graphics.BOTTOM);
		
		g.setColor(0,0,0);
        // The gap before the third line is 2 px wider than the other gaps.
        height += lineHeight + 3;
        g.drawString(aboutLines[i++], this.getWidth()/2, height, Graphics.HCENTER | Graphics.BOTTOM);
		
		g.setColor(150,0,0);
		
		height += lineHeight + 1;
        
		g.drawString(aboutLines[i++], this.getWidth()/2, height, Graphics.HCENTER | Graphics.BOTTOM);
		
		g.setColor(0,0,0);
		
		height += lineHeight + 1;
        
		g.drawString(aboutLines[i++], this.getWidth()/2, height, Graphics.HCENTER | Graphics.BOTTOM);
		
		g.setColor(150,0,0);
		
		height += lineHeight + 1;
        
		g.drawString(aboutLines[i++], this.getWidth()/2, height, Graphics.HCENTER | Graphics.BOTTOM);
		
		g.setColor(0,0,0);
		
		height += lineHeight + 1;
        
		g.drawString(aboutLines[i++], this.getWidth()/2, height, Graphics.HCENTER | Graphics.BOTTOM);
		
		g.setColor(150,0,0);
		
		height += lineHeight + 1;
        
		g.drawString(aboutLines[i++], this.getWidth()/2, height, Graphics.HCENTER | Graphics.BOTTOM);
		
		g.setColor(150,0,0);
		
		height += lineHeight + 1;
        
		g.drawString(aboutLines[i++], this.getWidth()/2, height, Graphics.HCENTER | Graphics.BOTTOM);
		
		g.setColor(0,0,0);
		
		height += lineHeight + 1;
        
		g.drawString(aboutLines[i++], this.getWidth()/2, height, Graphics.HCENTER | Graphics.BOTTOM);
		
		g.setColor(0,0,0);
		
		height += lineHeight + 1;
        
		// the last line is stored Base64-encoded
		g.drawString(Base64.base64Decode(aboutLines[i++]), this.getWidth()/2, height, Graphics.HCENTER | Graphics.BOTTOM);
		
		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL));

		// Same formula as headerHeight, so the footer covers exactly the box that pointerReleased
		// accepts.
		int footerHeight = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,Font.SIZE_MEDIUM).getHeight() + 3;
			
		g.setColor(84,148,255);
		g.fillRect(0, this.getHeight()-footerHeight, this.getWidth(), footerHeight);
			
		GradientPainter.fillGradient(g, this.host.Theme.getForegroundColor(1), this.host.Theme.getForegroundColor(2), 0, getHeight()-footerHeight, this.getWidth(), footerHeight,0);
			
		g.setColor(255,255,255);
		
		// BACK is right-aligned 5 px from the edge, inside the quarter-width box that
		// pointerReleased tests.
		g.drawString("BACK", this.getWidth()-5, this.getHeight()-2, Graphics.BOTTOM | Graphics.RIGHT);
		
    }

	public final void run()
	{
		
	}    
}
