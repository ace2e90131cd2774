/*
 * Implements TestRule so that apply hands the statement and description unchanged to one of two
 * static helpers chosen by kind, returning whatever that helper returns.
 */
package androidx.compose.ui.test.junit4;

import rules.TestRule;

import runner.Description;

import statements.Statement;

public final class RuleApplyFunction implements TestRule {
    public final int kind;

    public RuleApplyFunction(int kind) {
        this.kind = kind;
    }

    @Override // rules.TestRule
    public final Statement apply(Statement statement, Description description) {
        // Kind 0 routes to d and any other kind to e; kind is the only state the rule reads.
        switch (this.kind) {
            case 0:
                return AndroidComposeTestRule_androidKt.d(statement, description);
            default:
                return AndroidComposeTestRule_androidKt.e(statement, description);
        }
    }
}
