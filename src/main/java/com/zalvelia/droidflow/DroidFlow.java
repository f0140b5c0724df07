package com.zalvelia.droidflow;

import android.content.Context;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * The cover-flow carousel: a Gallery whose items are scaled by the adapter's getScale for their
 * distance from the selected item.
 */
public class DroidFlow extends Gallery {

	public DroidFlow(Context context) {
		super(context);
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int offset = getPositionForView(child) - getSelectedItemPosition();
		float scale = ((UIDroidFlowView.ImageAdapter) getAdapter()).getScale(offset == 0, offset);
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		t.getMatrix().setScale(scale, scale, child.getWidth() / 2f, child.getHeight() / 2f);
		return true;
	}
}
