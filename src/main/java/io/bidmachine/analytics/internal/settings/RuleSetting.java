/*
 * Holds rule settings: each Setting pairs a name with a RuleKind and a SettingKind spec, all fixed
 * at construction. SettingKind is an empty marker interface that serves as the type of the spec.
 */
package io.bidmachine.analytics.internal.settings;

import io.bidmachine.analytics.internal.model.RuleKind;
import io.bidmachine.analytics.internal.model.SettingsBase;

public abstract class RuleSetting extends SettingsBase {

    public interface SettingKind {
    }

    /**
     * Its fields are set once in the constructor and there are no setters.
     */
    public static final class Setting {
        private final String name;
        private final RuleKind kind;
        private final SettingKind spec;

        public Setting(String name, RuleKind ruleKind, SettingKind settingKind) {
            this.name = name;
            this.kind = ruleKind;
            this.spec = settingKind;
        }

        public final RuleKind getKind() {
            return this.kind;
        }

        public final SettingKind getSpec() {
            return this.spec;
        }

        public final String getName() {
            return this.name;
        }
    }
}
