/*
 * Timer task that builds the app's canvases, gives the search canvas the splash canvas's width and
 * height, lays it out, shows and repaints it, then cancels the splash's timer.
 */
package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.Display;

final class SearchStartTask extends TimerTask {
    private final SplashCanvas owner;

    SearchStartTask(SplashCanvas splash) {
        owner = splash;
    }

    public final void run() {
        SplashCanvas.getApp(owner).createCanvases();
        // The size is set before initLayout runs.
        SplashCanvas.getApp(owner).SearchCanvas.canvasWidth=owner.getWidth();
        SplashCanvas.getApp(owner).SearchCanvas.canvasHeight=owner.getHeight();
        
        SplashCanvas.getApp(owner).SearchCanvas.initLayout();
        Display.getDisplay(SplashCanvas.getApp(owner)).setCurrent(SplashCanvas.getApp(owner).SearchCanvas);
        SplashCanvas.getApp(owner).SearchCanvas.repaint();
        SplashCanvas.getTimer(owner).cancel();
    }
}
