/*
 * Draws the SDK's close, info and speaker icons on a Canvas instead of loading image resources.
 * createDrawable hands each constant to IconDrawable with the display density. draw then picks the
 * shape by that constant and scales everything to the drawable's bounds.
 */
package com.tappx.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Icons the SDK draws itself, so it needs no resources of the app.
 */
public enum EmbeddedDrawable {
    CLOSE_ICON,
    INFO_ICON,
    SOUND_ON,
    SOUND_OFF;

    public Drawable createDrawable(Context context) {
        // Density scales the stroke: 2.5 dp becomes 5 px at density 2.
        return new IconDrawable(this, context.getResources().getDisplayMetrics().density);
    }

    /**
     * Plain white shapes: an X to close, an "i" for info, a speaker, crossed out when muted.
     */
    private static final class IconDrawable extends Drawable {
        private final EmbeddedDrawable icon;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        IconDrawable(EmbeddedDrawable icon, float density) {
            this.icon = icon;
            paint.setColor(0xFFFFFFFF);
            paint.setStrokeWidth(2.5f * density);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            switch (icon) {
                case CLOSE_ICON:
                    // Two full diagonals across the bounds form the X.
                    canvas.drawLine(b.left, b.top, b.right, b.bottom, paint);
                    canvas.drawLine(b.right, b.top, b.left, b.bottom, paint);
                    break;
                case INFO_ICON:
                    // A dot at 15% of the height, its radius equal to the stroke width, sits over
                    // a stem from 40% down to the bottom.
                    canvas.drawCircle(b.centerX(), b.top + b.height() * 0.15f, paint.getStrokeWidth(), paint);
                    canvas.drawLine(b.centerX(), b.top + b.height() * 0.4f, b.centerX(), b.bottom, paint);
                    break;
                // Both sound constants land here and share the speaker shape.
                default:
                    android.graphics.Path speaker = new android.graphics.Path();
                    // A box from 0 to 30% of the width between 35% and 65% of the height widens to
                    // the full height at 60% of the width; the paint's default fill style fills
                    // it.
                    speaker.moveTo(b.left, b.top + b.height() * 0.35f);
                    speaker.lineTo(b.left + b.width() * 0.3f, b.top + b.height() * 0.35f);
                    speaker.lineTo(b.left + b.width() * 0.6f, b.top);
                    speaker.lineTo(b.left + b.width() * 0.6f, b.bottom);
                    speaker.lineTo(b.left + b.width() * 0.3f, b.top + b.height() * 0.65f);
                    speaker.lineTo(b.left, b.top + b.height() * 0.65f);
                    speaker.close();
                    canvas.drawPath(speaker, paint);
                    if (icon == SOUND_OFF) {
                        // Muting adds one diagonal across the whole bounds.
                        canvas.drawLine(b.left, b.top, b.right, b.bottom, paint);
                    }
                    break;
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because only the shapes are painted and the rest of the bounds stays
            // clear.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
