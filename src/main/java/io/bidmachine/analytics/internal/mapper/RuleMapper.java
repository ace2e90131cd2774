/*
 * Turns a configuration rule into its model form by testing its concrete subtype. A general rule
 * keeps its tag and path, while a pur rule also carries its query and its report flag into the
 * model.
 */
package io.bidmachine.analytics.internal.mapper;

import runtime.NoWhenBranchException;

import io.bidmachine.analytics.ReaderConfig;

public abstract class RuleMapper {
    public static final RuleModels.RuleModel toRuleModel(ReaderConfig.Rule rule) {
        if (rule instanceof ReaderConfig.Rule.GeneralRule) {
            ReaderConfig.Rule.GeneralRule generalRule = (ReaderConfig.Rule.GeneralRule) rule;
            return new RuleModels.RuleModel.GeneralRuleModel(generalRule.getTag(), generalRule.getPath());
        } else if (rule instanceof ReaderConfig.Rule.PurRule) {
            ReaderConfig.Rule.PurRule purRule = (ReaderConfig.Rule.PurRule) rule;
            return new RuleModels.RuleModel.PurRuleModel(
                    purRule.getTag(),
                    purRule.getPath(),
                    purRule.getQuery(),
                    purRule.getShouldReport()
            );
        } else {
            // Reached by any other subtype and also by a null rule, since instanceof is false for
            // null.
            throw new NoWhenBranchException();
        }
    }
}
