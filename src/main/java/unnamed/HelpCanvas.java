/*
 * Full-screen help screen that draws a fixed list of help lines between a gradient title bar and a
 * bottom bar labelled BACK. Key presses, and a tap on the bottom-right quarter, all go through
 * keyPressed. There they either switch the display to dictionary.SearchCanvas after setting the
 * two shared KarzanCanvas pending flags, or change textOffsetX, which paint adds to the x of every
 * help line. sizeChanged caches the canvas size, and pointerReleased reads that size for its hit
 * test.
 */
package unnamed;

import DradeRex.DradeRex;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HelpCanvas extends Canvas implements Runnable
{
    private DradeRex dictionary;
    private int visibleLines;
    private int scrollY;//for scrolling down
    private int minScrollY;//lower bound for the scroll offset when scrolling up
    private int textOffsetX=0;
    private String[] helpLines ={"\u0628\u0624 \u0633\u0631\u06cc\u0646\u0647\u200c\u0648\u0647\u200c\u06cc \u067e\u06cc\u062a * \u06cc\u0627\u0646 C \u0628\u0647\u200c\u06a9\u0627\u0631\u0628\u06cc\u0646\u0647\u200c",
    "\u0628\u0624 \u0633\u0631\u06cc\u0646\u0647\u200c\u0648\u0647\u200c\u06cc \u0648\u0634\u0647 # \u200c\u0628\u0647\u200c\u06a9\u0627\u0631\u0628\u06cc\u0646\u0647",
    "\u0628\u0624 \u0646\u0648\u0633\u06cc\u0646 \u0644\u0647 \u0645\u0624\u0628\u0627\u06cc\u0644\u06cc \u200c\u0644\u0647\u200c\u0645\u0633 Touch Screen",
    "\u067e\u0647\u200c\u0646\u062c\u0647\u200c \u0644\u0647\u200c\u0633\u0647\u200c\u0631 TextField \u062f\u0627\u06af\u0631\u0647\u200c",
    "\u06cc\u0627\u0646 \u0628\u0686\u0624\u0631\u0647\u200c \u0633\u0647\u200c\u0631 Menu >>  Keyboard ON",
    "\u0626\u0647\u200c\u0645 \u06a9\u06cc\u0628\u0624\u0631\u062f\u0647\u200c\u0634 \u062a\u0647\u200c\u0646\u0647\u0627 \u0644\u0647\u200c \u0633\u0647\u200c\u0631 \u0645\u0624\u0628\u0627\u06cc\u0644\u06cc ",
    "(Nokia: 5530 , 5800 , N97) \u0626\u064a\u0634\u062f\u0647\u200c\u06a9\u0627\u062a"};
    private Font font;
    /**
     * Medium bold proportional font height plus 3, the same height paint uses for the title and
     * bottom bars, so the tap zone lines up with the drawn bar.
     */
    private int titleHeight=Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_MEDIUM).getHeight()+3;
    private int canvasWidth;
    private int canvasHeight;

    public HelpCanvas(DradeRex dictionary)
    {
        this.dictionary=dictionary;
        setFullScreenMode(true);
        // Called directly after switching to full screen so the cached size is the full-screen
        // size before any pointer event is handled.
        sizeChanged(getWidth(),getHeight());
        this.visibleLines=(getHeight()-Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_MEDIUM).getHeight()+2)/Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL).getHeight();
        this.scrollY=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL).getHeight()+10;
        this.font=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
        minScrollY=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL).getHeight()+10;
        repaint();
    }

    protected final void pointerReleased(int x,int y)
    {
     // The hit rectangle is the right quarter of the width, from titleHeight+2 above the bottom
     // down to the bottom edge. Example: width 240, height 320, titleHeight 20 gives x 180..240
     // and y 298..319.
     int fx=this.canvasWidth-this.canvasWidth/4;
     int fy=(this.canvasHeight-this.titleHeight-2);
     int fwidth=this.canvasWidth/4;
     int fheight=this.titleHeight+2;
     if(x>=fx&&x<=fx+fwidth&&y>=fy&&y<fy+fheight)
     {
      // Reuses the -7 key path so a tap and that key leave the screen the same way.
      keyPressed(-7);
      repaint();
     }
    }

    protected final void sizeChanged(int w,int h)
    {
        this.canvasWidth=w;
        this.canvasHeight=h;
    }

    protected final void keyPressed(int key)
    {
        // FIRE, key 5 and key -7 all do the same thing. Each resets textOffsetX so the next visit
        // starts unshifted, then makes SearchCanvas current.
        if(Canvas.FIRE == getGameAction(key) || key == Canvas.KEY_NUM5)
        {
            KarzanCanvas.backgroundPending=1;
            KarzanCanvas.headerPending=1;
            this.textOffsetX=0;
            Display.getDisplay(dictionary).setCurrent(dictionary.SearchCanvas);
        }
        if(key==-7)
        {
            KarzanCanvas.backgroundPending=1;
            KarzanCanvas.headerPending=1;
            this.textOffsetX=0;
            Display.getDisplay(dictionary).setCurrent(dictionary.SearchCanvas);
        }
        if(Canvas.UP == getGameAction(key) || key == Canvas.KEY_NUM2 || key==Canvas.KEY_NUM0)
        {
            if(scrollY<this.minScrollY)
                scrollY=this.minScrollY;
           
        }
        if(Canvas.DOWN == getGameAction(key) || key == Canvas.KEY_NUM8 || key==Canvas.KEY_POUND)
        {
            // Each press lowers scrollY by one small-font line height.
            scrollY-=this.font.getHeight();
        }
        if(Canvas.RIGHT == getGameAction(key))
        {
            // textOffsetX is added to the right-anchored x of every help line, so RIGHT shifts the
            // text 3 px right and LEFT shifts it 3 px left, with no limit.
            textOffsetX+=3;
        }
        if(Canvas.LEFT == getGameAction(key))
        {
            textOffsetX-=3;
        }
        
        repaint();
    }

    protected final void keyRepeated(int key)
    {
        // Held keys repeat the same action as a single press.
        keyPressed(key);
    }
    
    public final void run(){}

    protected final void paint(Graphics g)
    {
        GradientPainter.fillGradient(g, dictionary.Theme.getBackgroundColor(1), dictionary.Theme.getBackgroundColor(2), 0, 0, getWidth(), getHeight(),0);

        // Same height as titleHeight. The two black lines under the bar form a 2 px separator.
        int height=(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_MEDIUM).getHeight()+3);
        GradientPainter.fillGradient(g,dictionary.Theme.getAccentColor(1),dictionary.Theme.getAccentColor(2) , 0,0,getWidth(),height,0);
        g.setColor(0,0,0);
        g.drawLine(0,height,getWidth(),height);
        g.drawLine(0,height+1, getWidth(), height+1);
        KarzanCanvas.drawShadowText(g,"Help",getWidth()/2,1,Graphics.TOP|Graphics.HCENTER,0,0,255,0);
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL));
        //height of the bottom bar with the back button
            int bottomBarHeight=Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_MEDIUM).getHeight()+3;
        // y starts at lineStep and is increased before each draw, so the first help line sits at
        // 2*lineStep, just under the title bar. Example: lineStep 16 puts the seven lines at y 32,
        // 48, ... 128, each right-aligned 5 px from the edge plus textOffsetX.
        int lineStep=Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_MEDIUM).getHeight();
        int y=lineStep;
        g.setColor(0,0,0);
        g.drawString(helpLines[0],getWidth()-5+this.textOffsetX,y+=lineStep,Graphics.TOP|Graphics.RIGHT);
        g.setColor(150,0,0);
        g.drawString(helpLines[1],getWidth()-5+this.textOffsetX,y+=lineStep,Graphics.TOP|Graphics.RIGHT);
        g.setColor(0,0,0);
        g.drawString(helpLines[2],getWidth()-5+this.textOffsetX,y+=lineStep,Graphics.TOP|Graphics.RIGHT);
        g.setColor(150,0,0);
        g.drawString(helpLines[3],getWidth()-5+this.textOffsetX,y+=lineStep,Graphics.TOP|Graphics.RIGHT);
        g.setColor(0,0,0);
        
        g.drawString(helpLines[4],getWidth()-5+this.textOffsetX,y+=lineStep,Graphics.TOP|Graphics.RIGHT);
        g.setColor(150,0,0);

        g.drawString(helpLines[5],getWidth()-5+this.textOffsetX,y+=lineStep,Graphics.TOP|Graphics.RIGHT);
        g.drawString(helpLines[6],getWidth()-5+this.textOffsetX,y+=lineStep,Graphics.TOP|Graphics.RIGHT);
        // Drawn after the help text, so it covers any text that reaches the bottom. The tap zone
        // in pointerReleased starts 2 px above this bar.
        GradientPainter.fillGradient(g, dictionary.Theme.getForegroundColor(1),dictionary.Theme.getForegroundColor(2), 0, getHeight()-bottomBarHeight, getWidth(), bottomBarHeight,0);
        g.setColor(255, 255, 255);
        g.drawString("BACK",getWidth() - 5, getHeight() - 2, Graphics.BOTTOM | Graphics.RIGHT);


    }
}
