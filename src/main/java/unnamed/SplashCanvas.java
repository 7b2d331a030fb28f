/*
 * Start-up screen: a white bordered panel, a logo whose bottom edge sits at mid-screen, and three
 * Base64-decoded text lines under it. The constructor schedules a one-shot SearchStartTask on its
 * own Timer for 2000 ms later, and the static getApp and getTimer give that task the app and the
 * timer. paint stores the canvas size before calling getLogo, which reads it to pick an image.
 */
package unnamed;

import DradeRex.DradeRex;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class SplashCanvas extends GameCanvas implements Runnable {
	private DradeRex app;

	private Image logoImage;

	private Timer splashTimer;

	private SearchStartTask splashTask;

	private int canvasHeight;

	private int canvasWidth;

	private int lineHeight = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL).getHeight() + 3;

	private ResourceLoader loader = new ResourceLoader();

	public SplashCanvas(DradeRex rootApp) {
		super(false);
		this.app = rootApp;
		this.splashTimer = new Timer();
		this.splashTask = new SearchStartTask(this);
		this.splashTimer.schedule(this.splashTask, 2000);
		this.setFullScreenMode(true);
	}

	public final void paint(Graphics graphics) {
		// Must come before getLogo, because its screen-size test reads these fields, which stay 0
		// until the first paint.
		this.canvasHeight = this.getHeight();
		this.canvasWidth = this.getWidth();
		
		graphics.setColor(255, 255, 255);
		graphics.fillRect(3, 3, this.getWidth() - 3, this.getHeight() - 3);
		graphics.setColor(0, 0, 0);
		graphics.drawRoundRect(0, 0, this.getWidth() - 1, this.getHeight() - 1,
				3, 3);
		// The logo's bottom edge is at mid-screen, and each text line's bottom sits at the y given.
		graphics.drawImage(this.getLogo(), this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.BOTTOM);
		graphics.setColor(0, 0, 0);
		String text = Base64.base64Decode("a2FyemFuLURpY3Q=");
		// Line bottoms start half a logo height below mid-screen, then go lineHeight apart: height
		// 320, logo 100 and lineHeight 16 give 210, 226 and 242.
		graphics.drawString(text, this.getWidth() / 2,
				this.getHeight() / 2 + this.getLogo().getHeight() / 2, Graphics.HCENTER | Graphics.BOTTOM);
		graphics.setColor(128, 128, 128);
		text = Base64.base64Decode("RW5nbGlzaC1LdXJkaXNo");
		graphics.drawString(text, this.getWidth() / 2,
				this.getHeight() / 2 + this.getLogo().getHeight() / 2
						+ this.lineHeight, Graphics.HCENTER | Graphics.BOTTOM);
		text = Base64.base64Decode("LWlsdS0=");
		graphics.drawString(text, this.getWidth() / 2,
				this.getHeight() / 2 + this.getLogo().getHeight() / 2
						+ (this.lineHeight << 1), Graphics.HCENTER | Graphics.BOTTOM);
	}

	public final void run() {
	}

	// Large screens use the encrypted high-resolution logo, others the plain PNG.
	private Image getLogo() {
		Image result;
		if (this.logoImage != null) {
			result = this.logoImage;
		} else {
			String encodedKey = "a2FyemFuLWRpY3QuaWx1";
			try {
				boolean largeScreen = this.canvasWidth >= 360
						&& this.canvasHeight >= 640;
				if (largeScreen) {
					byte[] data = this.loader.loadEncrypted("/klogo", Base64
							.base64Decode(encodedKey));
					this.logoImage = Image.createImage(data, 0, data.length);
					result = this.logoImage;
				} else {
					this.logoImage = Image.createImage("/KARZAN-LOGO.png");
					result = this.logoImage;
				}
			} catch (IOException e) {
				e.printStackTrace();
				result = this.logoImage;
			}
		}

		return result;
	}

	static DradeRex getApp(SplashCanvas canvas) {
		return canvas.app;
	}

	static Timer getTimer(SplashCanvas canvas) {
		return canvas.splashTimer;
	}

}
