/*
 * Thin static wrappers around Android graphics, media and content APIs: each method makes one
 * platform call, fills in a few fixed arguments and returns the result, so callers reach those
 * APIs through this one class. warmUp and release have empty bodies. The methods share no state
 * and need no call order.
 */
package app.render;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.HardwareRenderer;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;
import android.hardware.HardwareBuffer;
import android.media.ImageReader;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.FileNotFoundException;

public abstract class RenderUtils {
    public static void warmUp() {
    }

    public static void release() {
    }

    public static AssetFileDescriptor openImageAsset(ContentResolver contentResolver, Uri uri, Bundle opts) throws FileNotFoundException {
        return contentResolver.openTypedAssetFile(uri, "image/*", opts, null);
    }

    /**
     * Passes null as the color space argument.
     */
    public static Bitmap bitmapFromHardwareBuffer(HardwareBuffer buffer) {
        return Bitmap.wrapHardwareBuffer(buffer, null);
    }

    /**
     * The tint color is fixed at Color.LTGRAY; only the blend mode varies per call.
     */
    public static BlendModeColorFilter tintColorFilter(BlendMode blendMode) {
        return new BlendModeColorFilter(Color.LTGRAY, blendMode);
    }

    public static void syncAndDraw(HardwareRenderer.FrameRenderRequest request) {
        request.syncAndDraw();
    }

    /**
     * Returns the same request so calls can be chained.
     */
    public static HardwareRenderer.FrameRenderRequest requestWaitForPresent(HardwareRenderer.FrameRenderRequest frameRenderRequest) {
        return frameRenderRequest.setWaitForPresent(true);
    }

    public static HardwareRenderer createHardwareRenderer() {
        return new HardwareRenderer();
    }

    /**
     * Each call makes a new node; the name BlurEffect only labels it for debugging.
     */
    public static RenderNode createBlurNode() {
        return new RenderNode("BlurEffect");
    }

    /**
     * The third argument is the pixel format and the fourth the most images the reader holds at
     * once, here one.
     */
    public static ImageReader newImageReader(int width, int height) {
        // usage 768 = GPU sampled image | GPU color output
        return ImageReader.newInstance(width, height, 1, 1, 768L);
    }

    public static MediaSession createMediaSession(Context context, String tag, Bundle sessionInfo) {
        return new MediaSession(context, tag, sessionInfo);
    }

    /**
     * The volume name external_primary selects the primary shared storage volume.
     */
    public static Uri downloadsContentUri() {
        return MediaStore.Downloads.getContentUri("external_primary");
    }

    /**
     * Draws at the canvas origin (0, 0) with no Paint.
     */
    public static void drawBitmapAtOrigin(RecordingCanvas canvas, Bitmap bitmap) {
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
    }
}
