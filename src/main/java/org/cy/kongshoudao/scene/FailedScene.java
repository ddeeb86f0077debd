/*
 * Game-over overlay scene kept as one instance, created from Stage.getCurrent() when the class
 * loads, so a stage must be current before the class is first used. init plays failedSoundId and
 * adds a FailedPanel built from the FAILEDPANEL bitmap, centred horizontally at y -30.
 */
package org.cy.kongshoudao.scene;

import android.graphics.Bitmap;

import org.cy.kongshoudao.res.ImageLoader;
import org.cy.kongshoudao.res.SoundLoader;
import org.norvarix.framework.Stage;
import org.norvarix.framework.res.ResourceManager;
import org.norvarix.framework.scene.OnceScene;

public final class FailedScene extends OnceScene  {
	private static FailedScene instance =  new FailedScene(Stage.getCurrent());

	private FailedPanel failedPanel;

	public static FailedScene getInstance()
	{
		return instance;
	}

	@Override
	public final void init()
	{
		ResourceManager.getInstance().getSoundPlayer().play(SoundLoader.failedSoundId);

		Bitmap sheet = ResourceManager.getInstance().getBitmap(ImageLoader.FAILEDPANEL);

		int frameWidth = sheet.getWidth();
		int frameHeight = sheet.getHeight();

		this.failedPanel = new FailedPanel(sheet, frameWidth, frameHeight);

		int screenWidth = Stage.getCurrent().getWidth();

		// For example, a stage 480 wide and a sheet 240 wide give x = 240 - 120 = 120.
		int x = screenWidth / 2 - frameWidth / 2;

		this.failedPanel.setX(x);
		this.failedPanel.setY(-30);



		getSprites().add(this.failedPanel);

		
	}

	private FailedScene(Stage stage) {
		super(stage);
	}
}
