package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.Display;

final class ResultTimerTask extends TimerTask {

    private final KarzanCanvas owner;

    ResultTimerTask(KarzanCanvas canvas) {
        owner = canvas;
    }

    public final void run() {
        // Both are cancelled first so neither fires again once the dialog shows.
        KarzanCanvas.getTimer(owner).cancel();
             KarzanCanvas.getLongPressTask(owner).cancel();

        // The box grows to hold the field's text when that is longer than its size.
        owner.textDialog.setMaxSize(Math.max(owner.textDialog.getMaxSize(), owner.editor.getText().length()));
        owner.textDialog.setString(owner.editor.getText());
        
        Display.getDisplay(owner.app).setCurrent(owner.textDialog);
    }
}
