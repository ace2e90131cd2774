/*
 * Runs one navigation action on a Voyager Navigator, chosen by the branch number fixed at
 * construction: push a new screen, pop, or replace the stack with a home screen. Each invoke
 * builds a fresh screen object, so repeated calls push separate instances. Every branch except 0,
 * 1 and 2 skips its call when the navigator is null. All branches return Unit.INSTANCE except
 * branch 2, which returns whatever pop() returns.
 */
package app.transfer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import cafe.adriel.voyager.navigator.Navigator;
import app.elvizo.presentation.ChangeLanguageScreen;
import app.elvizo.presentation.ConfigurationScreen;
import app.elvizo.presentation.HistoryScreen;
import app.elvizo.presentation.HomeScreen;
import app.elvizo.presentation.HowItWorksScreen;
import app.elvizo.presentation.InstallQrScreen;
import app.elvizo.presentation.ManagePlanScreen;
import app.elvizo.presentation.PaywallScreen;
import app.elvizo.presentation.RewardsScreen;
import app.elvizo.presentation.SettingsScreen;
import app.elvizo.presentation.TransferStatusScreen;
import app.paywall.LockedFeaturePlacement;
import app.paywall.OnboardingRoute;

public final class ActionRunner2 implements Function0 {
    /**
     * Read only in invoke. Values 0 to 22 each have their own case, and anything else reaches the
     * default.
     */
    public final int branch;
    /**
     * May be null. Only branches 0, 1 and 2 dereference it without a check, so a null navigator
     * makes those three throw NullPointerException.
     */
    public final Navigator sink;

    public ActionRunner2(Navigator navigator, int branch) {
        this.branch = branch;
        this.sink = navigator;
    }

    @Override
    public final Object invoke() {
        switch (this.branch) {
            // replaceAll leaves the new home screen as the only entry on the stack.
            case 0: {
                HomeScreen route = new HomeScreen();
                this.sink.replaceAll(route);
                return Unit.INSTANCE;
            }
            // Opens the paywall with an OnboardingRoute placement on top of the current screen. It
            // has no null check.
            case 1: {
                PaywallScreen route = new PaywallScreen(new OnboardingRoute());
                this.sink.push(route);
                return Unit.INSTANCE;
            }
            // The result of pop() is returned directly instead of Unit.INSTANCE.
            case 2:
                return this.sink.pop();
            case 3:
                Navigator navigator1 = this.sink;
                if (navigator1 != null) {
                    // Branches 3, 9, 12, 13, 14, 16, 18 and 22 all make the same pop() call; they
                    // are separate only so each caller keeps its own branch number.
                    navigator1.pop();
                }
                return Unit.INSTANCE;
            case 4:
                Navigator navigator2 = this.sink;
                if (navigator2 != null) {
                    // Same paywall call as branch 1 but built with LockedFeaturePlacement and guarded
                    // against a null navigator.
                    navigator2.push(new PaywallScreen(new LockedFeaturePlacement()));
                }
                return Unit.INSTANCE;
            case 5:
                Navigator navigator3 = this.sink;
                if (navigator3 != null) {
                    // Uses replace() with a home screen, unlike branch 0, which passes a home screen to
                    // replaceAll().
                    navigator3.replace(new HomeScreen());
                }
                return Unit.INSTANCE;
            // Branches 6, 7, 8, 10, 11, 15, 17, 19, 20 and 21 each push a newly built screen on
            // top of the current one. The earlier screens stay below it for a later pop.
            case 6:
                Navigator navigator4 = this.sink;
                if (navigator4 != null) {
                    navigator4.push(new HowItWorksScreen());
                }
                return Unit.INSTANCE;
            case 7:
                Navigator navigator5 = this.sink;
                if (navigator5 != null) {
                    navigator5.push(new ChangeLanguageScreen());
                }
                return Unit.INSTANCE;
            case 8:
                Navigator navigator6 = this.sink;
                if (navigator6 != null) {
                    navigator6.push(new InstallQrScreen());
                }
                return Unit.INSTANCE;
            case 9:
                Navigator navigator7 = this.sink;
                if (navigator7 != null) {
                    navigator7.pop();
                }
                return Unit.INSTANCE;
            case 10:
                Navigator navigator8 = this.sink;
                if (navigator8 != null) {
                    navigator8.push(new ConfigurationScreen());
                }
                return Unit.INSTANCE;
            case 11:
                Navigator navigator9 = this.sink;
                if (navigator9 != null) {
                    navigator9.push(new SettingsScreen());
                }
                return Unit.INSTANCE;
            case 12:
                Navigator navigator10 = this.sink;
                if (navigator10 != null) {
                    navigator10.pop();
                }
                return Unit.INSTANCE;
            case 13:
                Navigator navigator11 = this.sink;
                if (navigator11 != null) {
                    navigator11.pop();
                }
                return Unit.INSTANCE;
            case 14:
                Navigator navigator12 = this.sink;
                if (navigator12 != null) {
                    navigator12.pop();
                }
                return Unit.INSTANCE;
            // Branches 15 and 20 push the same screen type, a history screen, so either number
            // gives the same result.
            case 15:
                Navigator navigator13 = this.sink;
                if (navigator13 != null) {
                    navigator13.push(new HistoryScreen());
                }
                return Unit.INSTANCE;
            case 16:
                Navigator navigator14 = this.sink;
                if (navigator14 != null) {
                    navigator14.pop();
                }
                return Unit.INSTANCE;
            case 17:
                Navigator navigator15 = this.sink;
                if (navigator15 != null) {
                    navigator15.push(new TransferStatusScreen());
                }
                return Unit.INSTANCE;
            case 18:
                Navigator navigator16 = this.sink;
                if (navigator16 != null) {
                    navigator16.pop();
                }
                return Unit.INSTANCE;
            case 19:
                Navigator navigator17 = this.sink;
                if (navigator17 != null) {
                    navigator17.push(new ManagePlanScreen());
                }
                return Unit.INSTANCE;
            case 20:
                Navigator navigator18 = this.sink;
                if (navigator18 != null) {
                    navigator18.push(new HistoryScreen());
                }
                return Unit.INSTANCE;
            case 21:
                Navigator navigator19 = this.sink;
                if (navigator19 != null) {
                    navigator19.push(new RewardsScreen());
                }
                return Unit.INSTANCE;
            case 22:
                Navigator navigator20 = this.sink;
                if (navigator20 != null) {
                    navigator20.pop();
                }
                return Unit.INSTANCE;
            // Any branch value above 22 or below 0 falls back to replaceAll() with a new home screen.
            default:
                Navigator navigator21 = this.sink;
                if (navigator21 != null) {
                    navigator21.replaceAll(new HomeScreen());
                }
                return Unit.INSTANCE;
        }
    }
}
