package com.ideaworks3d.marmalade;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Stand-in for the game engine's LoaderActivity: the activity whose content is the frame the
 * game's views are added to. It loads the native stand-in (stubs/engine.c); the engine itself is
 * not here.
 */
public class LoaderActivity extends Activity
{
	static
	{
		System.loadLibrary("engine");
	}

	protected FrameLayout m_FrameLayout;
	boolean mIgnoreFocusLoss;

	@Override
	protected void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		m_FrameLayout = new FrameLayout(this);
		setContentView(m_FrameLayout);
	}

	public void setIgnoreFocusLoss(boolean ignore)
	{
		mIgnoreFocusLoss = ignore;
	}
}
