/*
 * No-argument factory whose result depends only on the id. Id 0 gives a pointer-consuming Modifier
 * and ids 1 to 7 give Unit. Id 8 gives a new MutableIntState starting at 1, id 9 gives false, id
 * 10 a fresh ScrollableState, and id 12 a new ResultWrapper around a new ResultHolder. Id 13 gives
 * a file-system object chosen by whether java.nio.file is present. The remaining ids return values
 * from static calls in external packages. The class holds no other state, and ids 8, 10, 12 and 13
 * build a new object on every invoke.
 */
package app.transfer;

import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.ui.Modifier;

import app.codec.ScrollableState;
import app.ui.modifier.ModifierExtensionsKt;

import com.inmobi.ads.InMobiBanner;
import com.inmobi.media.E3_2;
import com.inmobi.media.F5_2;
import com.inmobi.media.G9;
import com.inmobi.media.La_2;
import com.inmobi.media.Lb_2;
import com.inmobi.media.Mc_2;
import com.inmobi.media.Mh;
import com.inmobi.media.Oi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SdkValueSupplier implements Function0 {
    public final int $r8$classId;

    public SdkValueSupplier(int classId) {
        this.$r8$classId = classId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.$r8$classId;
        // Always 1 and read only by id 8, so the state that id creates starts at 1.
        int i2 = 1;
        switch (i) {
            case 0:
                return ModifierExtensionsKt.consumePointerEvents(Modifier.Companion);
            case 1:
                return Unit.INSTANCE;
            case 2:
                return Unit.INSTANCE;
            case 3:
                return Unit.INSTANCE;
            case 4:
                return Unit.INSTANCE;
            case 5:
                return Unit.INSTANCE;
            case 6:
                return Unit.INSTANCE;
            case 7:
                return Unit.INSTANCE;
            case 8:
                // Each call creates a separate state holder, so two invocations never share a
                // counter.
                return SnapshotIntStateKt.mutableIntStateOf(i2);
            case 9:
                return Boolean.FALSE;
            case 10:
                return new ScrollableState();
            case 11:
                return InMobiBanner.e();
            case 12:
                return new result.ResultWrapper(new result.ResultHolder());
            case 13:
                // Use the java.nio.file based implementation only where that API exists
                Object nioFileSystem;
                // Class.forName throws ClassNotFoundException when the class is absent. The lookup
                // runs again on every invoke with this id.
                try {
                    Class.forName("java.nio.file.Files");
                    nioFileSystem = new Mc.d_2();
                } catch (ClassNotFoundException unused) {
                    nioFileSystem = new I4.f(12);
                }
                return nioFileSystem;
            case 14:
                return E3_2.b();
            case 15:
                return com.inmobi.media.F0_2.a();
            case 16:
                return com.inmobi.media.F0_2.b();
            case 17:
                return F5_2.C();
            case 18:
                return F5_2.c();
            case 19:
                return F5_2.a();
            case 20:
                return F5_2.D();
            case 21:
                return F5_2.d();
            case 22:
                return F5_2.b();
            case 23:
                return G9.b();
            case 24:
                return La_2.a();
            case 25:
                return Lb_2.a();
            case 26:
                return Mc_2.d();
            case 27:
                return Mc_2.b();
            case 28:
                return Mh.a();
            // Covers id 29 and every id not listed, including negative values.
            default:
                return Oi.a();
        }
    }
}
