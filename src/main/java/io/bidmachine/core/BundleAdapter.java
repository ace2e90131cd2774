/*
 * Implements many single-method callback interfaces in one class and picks behaviour by the
 * integer type code given to the constructor. apply, evaluate, get and getConstructor switch on
 * that code and forward to a static helper or to a Bundle conversion of a media type. Any code
 * that a switch does not list falls to that switch's default branch. The other methods ignore the
 * code, so one instance answers every interface.
 */
package io.bidmachine.core;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.SurfaceView;

import io.bidmachine.Function;
import io.bidmachine.internal.ServiceRegistry;
import io.bidmachine.media3.common.DebugViewProvider;
import io.bidmachine.media3.common.FlagSet;
import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.Label;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.StreamKey;
import io.bidmachine.media3.common.Timeline;
import io.bidmachine.media3.common.TrackSelectionOverride;
import io.bidmachine.media3.common.Tracks;
import io.bidmachine.media3.common.text.Cue;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.datasource.DataSpec;
import io.bidmachine.media3.datasource.cache.CacheKeyFactory;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.media3.exoplayer.image.BitmapFactoryImageDecoder;
import io.bidmachine.media3.extractor.DefaultExtractorsFactory;
import io.bidmachine.media3.extractor.metadata.id3.Id3Decoder;
import io.bidmachine.media3.extractor.mp3.Mp3Extractor;
import io.bidmachine.media3.extractor.mp4.Mp4Extractor;
import io.bidmachine.media3.extractor.mp4.Track;
import io.bidmachine.utils.lazy.LazyValue;

import java.lang.reflect.Constructor;

import transform.Transformer;

public final class BundleAdapter implements Function, LazyValue, DebugViewProvider, Transformer, ListenerSet.Event, CacheKeyFactory, ListenerSet.IterationFinishedEvent, BitmapFactoryImageDecoder.BitmapDecoder, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, Id3Decoder.FramePredicate {
    /**
     * Selects the branch in apply, evaluate, get and getConstructor.
     */
    public final int type;

    @Override
    public final Object apply(Object obj) {
        // Codes 5, 8, 9, 13, 14, 15, 17, 19 and 20 rebuild an object from a Bundle, and 7, 10, 11,
        // 16, 18 and 21 turn one into a Bundle. With code 8 a Bundle becomes a StreamKey and with
        // code 10 a StreamKey becomes a Bundle again. Each cast throws ClassCastException when the
        // argument has another type.
        switch (this.type) {
            case 0:
                // A null argument throws NullPointerException here.
                return obj.toString();
            case 5:
                return Label.fromBundle((Bundle) obj);
            case 6:
                return Format.a((Label) obj);
            case 7:
                return ((Label) obj).toBundle();
            case 8:
                return StreamKey.fromBundle((Bundle) obj);
            case 9:
                return io.bidmachine.media3.common.MediaItem.SubtitleConfiguration.fromBundle((Bundle) obj);
            case 10:
                return ((StreamKey) obj).toBundle();
            case 11:
                return ((io.bidmachine.media3.common.MediaItem.SubtitleConfiguration) obj).toBundle();
            case 13:
                return Timeline.Window.fromBundle((Bundle) obj);
            case 14:
                return Timeline.Period.fromBundle((Bundle) obj);
            case 15:
                return Format.fromBundle((Bundle) obj);
            case 16:
                return ((TrackSelectionOverride) obj).toBundle();
            case 17:
                return TrackSelectionOverride.fromBundle((Bundle) obj);
            case 18:
                return ((Tracks.Group) obj).toBundle();
            case 19:
                return Tracks.Group.fromBundle((Bundle) obj);
            case 20:
                return Cue.fromBundle((Bundle) obj);
            case 21:
                return ((Cue) obj).toBinderBasedBundle();
            default:
                // Any code not listed, such as 12 or 22, lands here and treats the argument as a
                // Track.
                return Mp4Extractor.c((Track) obj);
        }
    }

    /**
     * Like decode, getDebugPreviewSurfaceView and both invoke methods, this forwards straight to a
     * static helper without reading the type code.
     */
    @Override // io.bidmachine.media3.datasource.cache.CacheKeyFactory
    public final String buildCacheKey(DataSpec dataSpec) {
        return CacheKeyFactory.b(dataSpec);
    }

    @Override // io.bidmachine.media3.exoplayer.image.BitmapFactoryImageDecoder.BitmapDecoder
    public final Bitmap decode(byte[] bArr, int i) {
        return BitmapFactoryImageDecoder.Factory.a(bArr, i);
    }

    @Override // io.bidmachine.media3.extractor.metadata.id3.Id3Decoder.FramePredicate
    public final boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        // Only code 27 uses the ID3 frame check, and every other code uses the MP3 one.
        switch (this.type) {
            case 27:
                return Id3Decoder.a(i, i2, i3, i4, i5);
            default:
                return Mp3Extractor.b(i, i2, i3, i4, i5);
        }
    }

    @Override
    public final Object get() {
        // Codes 1 and 2 each pick a Utils factory, and every other code creates the lazy service
        // from ServiceRegistry.
        switch (this.type) {
            case 1:
                return Utils.createLazyObject();
            case 2:
                return Utils.createLazyInstance();
            default:
                return ServiceRegistry.createLazyService();
        }
    }

    @Override // io.bidmachine.media3.extractor.DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier
    public final Constructor getConstructor() {
        // Code 25 returns one extension constructor, and every other code returns the other.
        switch (this.type) {
            case 25:
                return DefaultExtractorsFactory.c();
            default:
                return DefaultExtractorsFactory.b();
        }
    }

    @Override // io.bidmachine.media3.common.DebugViewProvider
    public final SurfaceView getDebugPreviewSurfaceView(int i, int i2) {
        return DebugViewProvider.a(i, i2);
    }

    @Override // io.bidmachine.media3.common.util.ListenerSet.IterationFinishedEvent
    public final void invoke(Object obj, FlagSet flagSet) {
        DefaultAnalyticsCollector.h((AnalyticsListener) obj, flagSet);
    }

    /**
     * Casts the listener to Player.Listener and signals that a first frame was rendered, whatever
     * the type code.
     */
    @Override // io.bidmachine.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onRenderedFirstFrame();
    }

    /**
     * Any int is accepted without a check, and unknown codes simply reach the default branches.
     */
    public BundleAdapter(int i) {
        this.type = i;
    }
}
