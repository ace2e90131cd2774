/*
 * A single adapter object that implements many one-method callback interfaces at once and holds an
 * untyped target plus a mode. Each interface method casts target to the type it needs and forwards
 * to one static or instance call. The get and invoke(Object) methods, which several interfaces
 * share, also branch on mode to pick the call. An instance is therefore only usable through
 * methods whose expected target type matches what was passed in; any other method throws
 * ClassCastException on its cast.
 */
package app.bridge;

import android.app.usage.UsageStatsManager;
import android.graphics.drawable.Drawable;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback;
import io.appmetrica.analytics.impl.H2_2;
import io.appmetrica.analytics.impl.Y5_2;
import io.appmetrica.analytics.impl.p2_2;
import io.bidmachine.ContextProvider;
import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingParamsKt;
import io.bidmachine.media3.common.FlagSet;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.common.TrackGroup;
import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.common.util.ParsableByteArray;
import io.bidmachine.media3.container.ReorderingSeiMessageQueue;
import io.bidmachine.media3.exoplayer.source.MediaSource;
import io.bidmachine.media3.exoplayer.source.preload.BasePreloadManager;
import io.bidmachine.media3.exoplayer.source.preload.PreloadException;
import io.bidmachine.media3.exoplayer.source.preload.PreloadManagerListener;
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;
import io.bidmachine.media3.exoplayer.trackselection.ExoTrackSelection;
import io.bidmachine.media3.exoplayer.trackselection.RandomTrackSelection;
import io.bidmachine.media3.exoplayer.trackselection.TrackSelectionUtil;
import io.bidmachine.media3.extractor.BinarySearchSeeker;
import io.bidmachine.media3.extractor.FlacStreamMetadata;
import io.bidmachine.media3.extractor.text.CuesWithTiming;
import io.bidmachine.media3.extractor.text.SubtitleExtractor;
import io.bidmachine.media3.extractor.ts.SeiReader;
import io.bidmachine.nativead.NativeAdObject;
import io.bidmachine.nativead.view.VideoPlayerActivity;
import io.bidmachine.protobuf.rendering.Rendering;
import io.bidmachine.protobuf.sdk.MetricRequirement;
import io.bidmachine.protobuf.sdk.OverlapMetric;
import io.bidmachine.protobuf.sdk.VisibilityMetric;
import io.bidmachine.utils.ProtoUtilsKt;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.List;

import yads.am1;
import yads.ht1;
import yads.mj3;
import yads.of1;
import yads.p21;
import yads.qd_2;
import yads.qg0;
import yads.qp2;
import yads.rt0;
import yads.sd1;
import yads.sd_2;
import yads.u20;
import yads.un0;
import yads.wb0;
import yads.we2;
import yads.xn0;
import yads.zb_2;

public final class ListenerAdapter implements p21, zb_2, of1, qp2, FunctionWithThrowable, ActivationBarrierCallback, LazyValue, transforms.FormDismissListener, ListenerSet.IterationFinishedEvent, ListenerSet.Event, DefaultTrackSelector.TrackInfo.Factory, TrackSelectionUtil.AdaptiveTrackSelectionFactory, BinarySearchSeeker.SeekTimestampConverter, Consumer, ReorderingSeiMessageQueue.SeiConsumer {
    /**
     * Read only by get and invoke(Object). The meaningful values depend on which of the two is
     * used, because their case sets differ: 12 to 15 and 25 to 28 for get, and 2 to 8 and 18 for
     * invoke.
     */
    public final int mode;
    /**
     * Cast on each call to the type the called method needs. Nothing is checked at construction,
     * so a mismatch appears only when the method runs.
     */
    public final Object target;

    public ListenerAdapter(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void a(Drawable drawable) { rt0.a((rt0) target, drawable); }

    @Override
    public void accept(Object object) { SubtitleExtractor.a((SubtitleExtractor) target, (CuesWithTiming) object); }

    @Override
    public Object apply_2(Object object) { return H2_2.c((p2_2) target, (UsageStatsManager) object); }

    /**
     * Not marked as an override; it forwards the flag to sd1.a with target cast to sd1.
     */
    public void b(boolean param) { sd1.a((sd1) target, param); }

    @Override
    public void consume(long ptsUs, ParsableByteArray seiPayload) { SeiReader.a((SeiReader) target, ptsUs, seiPayload); }

    @Override
    public List create(int rendererIndex, TrackGroup group, int[] tracks) { return DefaultTrackSelector.e((DefaultTrackSelector.Parameters) target, rendererIndex, group, tracks); }

    @Override
    public ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) { return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) target, definition); }

    @Override
    public Object get() {
        // Modes 12 to 15 each pass one rendering enum value to an AdaptiveRenderingParamsKt
        // method. Modes 25 to 28 use the native-ad, player-activity and metric helpers. Any other
        // mode, not just 29, casts target to OverlapMetric.OverlapScope. For example, mode 27 with
        // a VisibilityScope target returns ProtoUtilsKt.d of it. A mode meant for invoke, such as
        // 2, falls to the default here, and the cast fails unless target is an OverlapScope.
        switch (this.mode) {
            case 12: return AdaptiveRenderingParamsKt.g((Rendering.Image.ScaleType) target);
            case 13: return AdaptiveRenderingParamsKt.b((Rendering.Phase.Event.Task.TaskName) target);
            case 14: return AdaptiveRenderingParamsKt.d((Rendering.Phase.ViewComponent.ViewComponentType) target);
            case 15: return AdaptiveRenderingParamsKt.c((Rendering.Phase.Event.EventName) target);
            case 25: return NativeAdObject.b((ContextProvider) target);
            case 26: return VideoPlayerActivity.e((VideoPlayerActivity) target);
            case 27: return ProtoUtilsKt.d((VisibilityMetric.VisibilityScope) target);
            case 28: return ProtoUtilsKt.c((MetricRequirement) target);
            default: return ProtoUtilsKt.a((OverlapMetric.OverlapScope) target);
        }
    }

    @Override
    public void invoke(Object value) {
        // Modes 2, 4, 5, 6 and 8 pass target and a we2 value to static helpers. Mode 3 calls a on
        // target itself as an un0 instance, and mode 7 expects an sd_2 value. Mode 18 and every
        // unlisted mode hand a PreloadManagerListener value to BasePreloadManager; the default
        // branch requires target to be a PreloadException.
        switch (this.mode) {
            case 2: un0.a((u20) target, (we2) value); return;
            case 3: ((un0) target).a((we2) value); return;
            case 4: un0.a((ht1) target, (we2) value); return;
            case 5: un0.a((qg0) target, (we2) value); return;
            case 6: un0.a((mj3) target, (we2) value); return;
            case 7: wb0.a((qd_2) target, (sd_2) value); return;
            case 8: xn0.a((am1) target, (we2) value); return;
            case 18: BasePreloadManager.f((MediaSource) target, (PreloadManagerListener) value); return;
            default: BasePreloadManager.e((PreloadException) target, (PreloadManagerListener) value); return;
        }
    }

    @Override
    public void onWaitFinished() { Y5_2.a((Y5_2) target); }

    @Override
    public long timeUsToTargetTime(long timeUs) { return ((FlacStreamMetadata) target).getSampleNumber(timeUs); }

    @Override
    public transforms.TransformResult apply(Object param) { return SimpleBasePlayer.o((transforms.TransformResult) target, param); }

    @Override
    public void invoke(Object consumer, FlagSet flags) { SimpleBasePlayer.J((SimpleBasePlayer) target, (Player.Listener) consumer, flags); }
}
