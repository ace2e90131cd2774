/*
 * Styles a text view as a rounded, translucent overlay button and decides when and where it
 * appears. Visibility is recomputed from the enabled, readyToShow, finished, hideOnFinish and
 * forceShow flags each time updateVisibility runs. That happens from the constructor, show,
 * markFinished and configuration changes. When visible, the view gets one of two prebuilt layout
 * params chosen by the current orientation: landscape can anchor to a given view id, while
 * portrait always sits at the parent's bottom right.
 */
package com.tappx.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A helper that manages the button within a video overlay, which needs
 * different positions for portrait / landscape.
 */
public class OverlayButton {


    private static final int fillColor = Color.parseColor("#44444444");
    private static final int shadowColor = Color.parseColor("#44000000");
    private static final int highlightColor = Color.parseColor("#44ffffff");
    
	private final OverlayTextView view;
	
	private boolean enabled;
	private boolean hideOnFinish;
	private boolean forceShow;
	
	private boolean finished;
	private boolean readyToShow;
	
	private final RelativeLayout.LayoutParams landscapeParams;
	private final RelativeLayout.LayoutParams portraitParams;

	
	
	// ----------  CONSTRUCTOR  ---------- //
	
	/**
	 * Create an {@link OverlayButton} controlling the given button view.
	 */
	public OverlayButton(Context context, OverlayTextView view, int idToAttach, boolean fixedPosition, boolean enabled) {
		this.view = view;
		this.styleButton(view);
		// The button gets its own generated id, replacing whatever id the view had.
		view.setId((int) IdGenerator.generateId());
		
		// The fixedPosition argument is stored as hideOnFinish: it decides whether markFinished
		// hides the button, unless forceShow is set.
		this.hideOnFinish = fixedPosition;
		this.enabled = enabled;
		this.forceShow = false;
		
		// Landscape view
	    int buttonWidth = ContextUtils.dpToPx(150, context);
	    int buttonHeight = ContextUtils.dpToPx(40, context);
	    int buttonMargin = ContextUtils.dpToPx(15, context);
	    
		landscapeParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
		landscapeParams.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);
	    // An id of 0 means there is no anchor view, so landscape falls back to the parent's
	    // bottom-right corner, as portrait does.
	    if (idToAttach != 0) {
			landscapeParams.addRule(RelativeLayout.ALIGN_BOTTOM, idToAttach);
			landscapeParams.addRule(RelativeLayout.ALIGN_RIGHT, idToAttach);
	    }
		else {
			landscapeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		    landscapeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}

		// Portrait
		portraitParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
		portraitParams.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);
		portraitParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		portraitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		updateVisibility();
	}
	


	// ----------  STYLE  ---------- //
	
	private void styleButton(OverlayTextView view) {
		view.setText("");
		view.setTextColor(Color.WHITE);
		view.setTypeface(Typeface.create("Helvetica", Typeface.NORMAL));
		view.setClickable(true);
	    
	    int padding = ContextUtils.dpToPx(3, view.getContext());
	    view.setPadding(padding, padding, padding, padding);
	    view.setGravity(Gravity.CENTER);
	    view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
	    
	    // background drawable
		GradientDrawable backgroundShadow = createBackground(view, shadowColor);
		GradientDrawable backgroundFill = createBackground(view, fillColor);
		
	    // Only the pressed state uses the fill background. The enabled, selected and disabled
	    // states all share the shadow background.
	    Drawable image = new StateDrawableBuilder()
	    	.setEnabled(backgroundShadow)
	    	.setSelected(backgroundShadow)
	    	.setDisabled(backgroundShadow)
	    	.setPressed(backgroundFill).build();
	    
	    view.setBackground(image);
	}
	
	private void updateVisibility() {
		if (!enabled) {
			view.setVisibility(View.GONE);
			return;
		}
		// Until show or markFinished sets readyToShow, the button stays hidden even when enabled.
		if (!readyToShow) {
			view.setVisibility(View.GONE);
			return;
		}

		// A finished button is hidden only when hideOnFinish is set and forceShow is not.
		if (finished && hideOnFinish && !forceShow) {
			view.setVisibility(View.GONE);
			return;
		}

		int orientation = view.getResources().getConfiguration().orientation;
		// Any orientation other than landscape, including an undefined one, uses the portrait
		// params.
		if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
			view.setLayoutParams(portraitParams);
		}
		else {
			view.setLayoutParams(landscapeParams);
		}
		
		view.setVisibility(View.VISIBLE);
	}
	
	
	private GradientDrawable createBackground(OverlayTextView view, int fillColor) {
		// background drawable
	    int borderThickness = ContextUtils.dpToPx(2, view.getContext());
		int radius = ContextUtils.dpToPx(10, view.getContext());

	    GradientDrawable background = new GradientDrawable();
	    background.setShape(GradientDrawable.RECTANGLE);
	    // The eight values are the x and y radii of the four corners, all equal here.
	    background.setCornerRadii(new float[] { 
	    		radius, radius, radius, radius, radius, radius, radius, radius 
	    });

	    background.setColor(fillColor);
	    background.setStroke(borderThickness, highlightColor);

	    return background;
	}


	// ----------  MANIPULATION  ---------- //
	
	/**
	 * Update the button after a configuration change has applied.
	 * This method must update the position of the button depending on the new configuration.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		updateVisibility();
	}
	

	/**
	 * Set the button as ready to be displayed
	 */
	public void show() {
		this.readyToShow = true;
		updateVisibility();
	}
	
	/**
	 * Mark the view as finished. (This may cause the button to disappear)
	 */
	public void markFinished() {
		// Also sets readyToShow, so finishing can reveal a button that show was never called for.
		this.readyToShow = true;
		this.finished = true;
		updateVisibility();
	}
	

	/**
	 * Force the button to remain visible.
	 */
	public void setForceShow(boolean setTo) {
		// This does not call updateVisibility. It takes effect only at the next show, markFinished
		// or configuration change.
		this.forceShow = setTo;
	}

}
