/*
 * Maps an AnswerAction to an AdMode: each of the five listed actions has its own mode, and null or
 * any other action yields AdMode.NONE.
 */
package com.tappx.ads;

public abstract class TransitionMapper {

    public static AdMode convertTransition(AnswerAction answerAction) {

        // Needed because switching on a null enum throws NullPointerException.
        AnswerAction transition = (answerAction == null) ? AnswerAction.NONE : answerAction;

        switch (transition) {

            case LEFT_TO_RIGHT:
                return AdMode.FROM_LEFT;

            case RIGHT_TO_LEFT:
                return AdMode.FROM_RIGHT;

            case RANDOM:
                return AdMode.RANDOM;

            case LEFT_TO_RIGHT_BOUNCE:
                return AdMode.FROM_LEFT_BOUNCE;

            case RIGHT_TO_LEFT_BOUNCE:
                return AdMode.FROM_RIGHT_BOUNCE;

            default:
                return AdMode.NONE;
        }
    }
}
