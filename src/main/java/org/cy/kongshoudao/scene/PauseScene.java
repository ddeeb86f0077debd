/*
 * Pause overlay scene kept as one instance, created from Stage.getCurrent() when the class loads,
 * so a stage must be current first. init adds a PausePanel that uses the whole PAUSEPANEL bitmap
 * as one frame, centred horizontally at y -30. Unlike FailedScene, it plays no sound.
 */
package org.cy.kongshoudao.scene;

import android.graphics.Bitmap;

import org.cy.kongshoudao.res.ImageLoader;
import org.norvarix.framework.Stage;
import org.norvarix.framework.res.ResourceManager;
import org.norvarix.framework.scene.OnceScene;

public final class PauseScene extends OnceScene {
	

	private static PauseScene instance = new PauseScene(Stage.getCurrent());
	private PausePanel pausePanel;

	public static PauseScene getInstance()
	{
		return instance;
	}

	@Override
	public final void init()
	{
		Bitmap sheet = ResourceManager.getInstance().getBitmap(ImageLoader.PAUSEPANEL);

		int frameWidth = sheet.getWidth();
		int frameHeight = sheet.getHeight();

		this.pausePanel = new PausePanel(sheet, frameWidth, frameHeight);

		int screenWidth = Stage.getCurrent().getWidth();

		int x = screenWidth / 2 - frameWidth / 2;

		this.pausePanel.setX(x);
		this.pausePanel.setY(-30);



		getSprites().add(this.pausePanel);
	}

	private PauseScene(Stage stage) {
		super(stage);
	}
}
