package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.Display;

final class SearchStartTask extends TimerTask {
    private final SplashCanvas owner;

    SearchStartTask(SplashCanvas app) {
        owner = app;
    }

    public final void run() {
        // Called first so SearchCanvas exists before its size is set.
        owner.getApp().SCanvas();
        owner.getApp().SearchCanvas.canvasWidth=owner.getWidth();
        owner.getApp().SearchCanvas.canvasHeight=owner.getHeight();
        
        // Layout runs after the size is copied from the splash canvas.
        owner.getApp().SearchCanvas.initLayout();
        Display.getDisplay(owner.getApp()).setCurrent(owner.getApp().SearchCanvas);
        owner.getApp().SearchCanvas.repaint();
        // Cancelling here lets this run finish but stops further runs.
        owner.getTimer().cancel();
    }
}
