/*
 * Full-screen information screen that draws seven fixed text lines at fixed multiples of
 * lineHeight, between a title bar and a bottom bar labelled Back and Call. Taps on either label,
 * and keys, lead either back to dictionary.RegCanvas (after the shared KarzanCanvas pending flags
 * are set) or to dictionary.callNumber with a fixed string. sizeChanged caches the canvas size,
 * and the constructor seeds it once for the tap hit tests.
 */
package unnamed;

import DradeRex.DradeRex;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class InfoCanvas extends Canvas implements Runnable
{
    private String[] infoLines={
        "\u0628\u0624\u062f\u0647\u200c\u0633\u06a9\u0647\u200c\u0648\u062a\u0646\u06cc \u06a9\u0624\u062f\u06cc \u062a\u0624\u0645\u0627\u0631\u06a9\u0631\u062f\u0646",
        "\u067e\u0647\u200c\u06cc\u0648\u0647\u200c\u0646\u062f\u06cc \u0628\u06a9\u0647\u200c \u0628\u0647\u200c\u0645 \u0631\u0647\u200c\u0642\u0647\u200c\u0645\u0647\u200c\u0648\u0647",
        "07000000000",
        "\u0646\u0631\u062e\u06cc \u0626\u0647\u200c\u0645 \u06a9\u0624\u062f\u0647\u200c\u0634 \u062a\u0647\u200c\u0646\u0647\u0627 2000 \u062f\u06cc\u0646\u0627\u0631\u0647\u200c",
        "\u0646\u0627\u0631\u062f\u0646\u06cc \u0646\u0631\u062e\u06cc \u062f\u0627\u0648\u0627\u06a9\u0631\u0627\u0648\u06cc\u0634",
        "\u0644\u0647\u200c\u0631\u06cc\u06af\u0647\u200c\u06cc \u0628\u0627\u0644\u0627\u0646\u0633\u0647\u200c\u0648\u0647\u200c \u0626\u0647 \u0628\u06cc\u062a",
        "\u0633\u0648\u067e\u0627\u0633 \u0628\u0624 \u0628\u0647\u200c\u06a9\u0627\u0631\u0647\u06cc\u0646\u0627\u0646\u06cc \u0626\u0647\u200c\u0645 \u067e\u0631\u0624\u06af\u0631\u0627\u0645\u0647\u200c"};
    private DradeRex dictionary;
    /**
     * Serves as the title bar height, the bottom bar height and the row pitch for the text.
     */
    private int lineHeight=Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_MEDIUM).getHeight()+3;
    private int canvasWidth;
    private int canvasHeight;
    

    public InfoCanvas(DradeRex dictionary)
    {
        this.dictionary=dictionary;
        setFullScreenMode(true);
        sizeChanged(getWidth(),getHeight());
    }

    protected final void pointerReleased(int x,int y)
    {
     //back button
     if(isInside(x,y,this.canvasWidth-this.canvasWidth/4, (this.canvasHeight-this.lineHeight-2), this.canvasWidth/4,lineHeight+2))
     {
      // The back zone is the right quarter of the width, from lineHeight+2 above the bottom down
      // to the bottom edge. Example: width 240, height 320, lineHeight 20 gives x 180..240 and y
      // 298..319.
      keyPressed(-7);
      repaint();
     }
     //call button
     if(isInside(x,y,this.canvasWidth/2-this.canvasWidth/8, (this.canvasHeight-this.lineHeight-3), this.canvasWidth/4-2,lineHeight+3))
     {
      // The call zone starts at width/2-width/8 and is width/4-2 wide, centred under the Call
      // label. Example: x 90..148 and y 297..319. Its right end, 5w/8-2, lies left of the back
      // zone at 3w/4, so one tap never hits both.
      dictionary.callNumber("+9647000000000");
     }
    }

    protected final void sizeChanged(int w,int h)
    {
        this.canvasWidth=w;
        this.canvasHeight=h;
    }

    private static boolean isInside(int mx, int my, int x, int y, int width, int height)
    {
        // The right edge counts as inside and the bottom edge does not.
        if (mx >= x && mx <= x + width && my >= y && my < y + height)
            return true;
        return false;
    }

    protected final void keyPressed(int key)
    {
        if(key==-7)
        {
            KarzanCanvas.backgroundPending=1;
            KarzanCanvas.headerPending=1;
            // Key -7 leaves this screen and makes RegCanvas current.
            Display.getDisplay(dictionary).setCurrent(dictionary.RegCanvas);
        }
        if(Canvas.FIRE==getGameAction(key))
        {
            dictionary.callNumber("+9647000000000");
        }
        // Repaints on every key, including keys that match neither branch.
        repaint();
    }

    protected final void paint(Graphics g)
    {
        // The font is set before any text is drawn, so every drawString below uses the small plain
        // font.
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL));
        GradientPainter.fillGradient(g, dictionary.Theme.getBackgroundColor(1), dictionary.Theme.getBackgroundColor(2), 0, 0, getWidth(), getHeight(),0);
        GradientPainter.fillGradient(g, dictionary.Theme.getAccentColor(1),dictionary.Theme.getAccentColor(2), 0, 0, getWidth(), this.lineHeight,0);
        KarzanCanvas.drawShadowText(g,"Information",getWidth()/2,1,Graphics.TOP|Graphics.HCENTER,0,0,255,0);

        g.setColor(0,0,100);
        // Rows sit at lineHeight*k+5 for k 1 to 6, and the last line at k 8 (shift by 3), which
        // leaves row 7 empty. Example: lineHeight 20 gives y 25, 45, 65, 85, 105, 125, then 165
        // for the centred last line.
        g.drawString(infoLines[0],getWidth()-5,this.lineHeight+5,Graphics.TOP|Graphics.RIGHT);
        g.drawString(infoLines[1],getWidth()-5,(this.lineHeight<<1)+5,Graphics.TOP|Graphics.RIGHT);
        g.setColor(100,0,0);
        g.drawString(infoLines[2],getWidth()-5,this.lineHeight*3+5,Graphics.TOP|Graphics.RIGHT);
        g.setColor(0,0,100);
        g.drawString(infoLines[3],getWidth()-5,(this.lineHeight<<2)+5,Graphics.TOP|Graphics.RIGHT);
        g.drawString(infoLines[4],getWidth()-5,this.lineHeight*5+5,Graphics.TOP|Graphics.RIGHT);
        g.drawString(infoLines[5],getWidth()-5,this.lineHeight*6+5,Graphics.TOP|Graphics.RIGHT);
        g.setColor(0,100,0);
        g.drawString(infoLines[6],getWidth()/2,(this.lineHeight<<3)+5,Graphics.TOP|Graphics.HCENTER);

        // The bar is lineHeight tall, and the tap zones in pointerReleased reach 2 to 3 px above
        // it.
        GradientPainter.fillGradient(g,dictionary.Theme.getForegroundColor(1),dictionary.Theme.getForegroundColor(2), 0, getHeight()-this.lineHeight, getWidth(), this.lineHeight,0);
        g.setColor(255,255,255);
        g.drawString("Back",getWidth()-5,getHeight()-2,Graphics.BOTTOM|Graphics.RIGHT);
        g.drawString("Call",getWidth()/2,getHeight()-2,Graphics.BOTTOM|Graphics.HCENTER);
    }

    public final void run(){}

}
