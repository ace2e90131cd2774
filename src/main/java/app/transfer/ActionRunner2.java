package app.transfer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import D.d_2;
import app.elvizo.presentation.ChangeLanguageScreen;
import app.elvizo.presentation.ConfigurationScreen;
import app.elvizo.presentation.HistoryScreen;
import app.elvizo.presentation.HomeScreen;
import app.elvizo.presentation.HowItWorksScreen;
import app.elvizo.presentation.InstallQrContent;
import app.elvizo.presentation.ManagePlanScreen;
import app.elvizo.presentation.PaywallScreen;
import app.elvizo.presentation.RewardsScreen;
import app.elvizo.presentation.SettingsScreen;
import app.elvizo.presentation.TransferStatusScreen;
import app.paywall.ItemFactoryA;
import app.paywall.ItemFactoryB;

/**
 * Zero-argument action whose behaviour is picked by branch; one class serves many navigation
 * callbacks, so each branch value must stay stable for its callers.
 */
public final class ActionRunner2 implements Function0 {
    public final int branch;
    public final d_2 sink;

    public ActionRunner2(d_2 navigator, int branch) {
        this.branch = branch;
        this.sink = navigator;
    }

    @Override
    public final Object invoke() {
        // Branches 0 to 2 use the navigator without a null check, so callers passing those values
        // must supply a non-null navigator; later branches quietly do nothing when it is null.
        switch (this.branch) {
            case 0: {
                HomeScreen route = new HomeScreen();
                this.sink.g(route);
                return Unit.a;
            }
            case 1: {
                PaywallScreen route = new PaywallScreen(new ItemFactoryA());
                this.sink.e(route);
                return Unit.a;
            }
            case 2:
                // Unlike the other branches, this returns whatever the navigator's call returns
                // rather than Unit.
                return this.sink.c();
            case 3:
                d_2 navigator1 = this.sink;
                if (navigator1 != null) {
                    // Branches 3, 9, 12, 13, 14, 16, 18 and 22 all make the same d() call; they
                    // are separate only so each caller keeps its own branch number.
                    navigator1.d();
                }
                return Unit.a;
            case 4:
                d_2 navigator2 = this.sink;
                if (navigator2 != null) {
                    // Same paywall call as branch 1 but built with ItemFactoryB and guarded
                    // against a null navigator.
                    navigator2.e(new PaywallScreen(new ItemFactoryB()));
                }
                return Unit.a;
            case 5:
                d_2 navigator3 = this.sink;
                if (navigator3 != null) {
                    // Uses f() with a home screen, unlike branch 0, which passes a home screen to
                    // g().
                    navigator3.f(new HomeScreen());
                }
                return Unit.a;
            case 6:
                d_2 navigator4 = this.sink;
                if (navigator4 != null) {
                    navigator4.e(new HowItWorksScreen());
                }
                return Unit.a;
            case 7:
                d_2 navigator5 = this.sink;
                if (navigator5 != null) {
                    navigator5.e(new ChangeLanguageScreen());
                }
                return Unit.a;
            case 8:
                d_2 navigator6 = this.sink;
                if (navigator6 != null) {
                    navigator6.e(new InstallQrContent());
                }
                return Unit.a;
            case 9:
                d_2 navigator7 = this.sink;
                if (navigator7 != null) {
                    navigator7.d();
                }
                return Unit.a;
            case 10:
                d_2 navigator8 = this.sink;
                if (navigator8 != null) {
                    navigator8.e(new ConfigurationScreen());
                }
                return Unit.a;
            case 11:
                d_2 navigator9 = this.sink;
                if (navigator9 != null) {
                    navigator9.e(new SettingsScreen());
                }
                return Unit.a;
            case 12:
                d_2 navigator10 = this.sink;
                if (navigator10 != null) {
                    navigator10.d();
                }
                return Unit.a;
            case 13:
                d_2 navigator11 = this.sink;
                if (navigator11 != null) {
                    navigator11.d();
                }
                return Unit.a;
            case 14:
                d_2 navigator12 = this.sink;
                if (navigator12 != null) {
                    navigator12.d();
                }
                return Unit.a;
            case 15:
                d_2 navigator13 = this.sink;
                if (navigator13 != null) {
                    navigator13.e(new HistoryScreen());
                }
                return Unit.a;
            case 16:
                d_2 navigator14 = this.sink;
                if (navigator14 != null) {
                    navigator14.d();
                }
                return Unit.a;
            case 17:
                d_2 navigator15 = this.sink;
                if (navigator15 != null) {
                    navigator15.e(new TransferStatusScreen());
                }
                return Unit.a;
            case 18:
                d_2 navigator16 = this.sink;
                if (navigator16 != null) {
                    navigator16.d();
                }
                return Unit.a;
            case 19:
                d_2 navigator17 = this.sink;
                if (navigator17 != null) {
                    navigator17.e(new ManagePlanScreen());
                }
                return Unit.a;
            case 20:
                d_2 navigator18 = this.sink;
                if (navigator18 != null) {
                    navigator18.e(new HistoryScreen());
                }
                return Unit.a;
            case 21:
                d_2 navigator19 = this.sink;
                if (navigator19 != null) {
                    navigator19.e(new RewardsScreen());
                }
                return Unit.a;
            case 22:
                d_2 navigator20 = this.sink;
                if (navigator20 != null) {
                    navigator20.d();
                }
                return Unit.a;
            // Any branch value above 22 or below 0 falls back to g() with a new home screen.
            default:
                d_2 navigator21 = this.sink;
                if (navigator21 != null) {
                    navigator21.g(new HomeScreen());
                }
                return Unit.a;
        }
    }
}
