/*
 * Declares creation operations taking lists, strings, an int or an answer action, plus bulk
 * readAll and writeAll over lists; every method returns an untyped Object.
 */
package io.bidmachine.analytics.internal.repository;

import io.bidmachine.analytics.internal.mapper.AnswerAction;

import java.util.List;

public interface Repository {
    Object createFromList(List list);

    Object createFromNameAndList(String str, List list);

    Object createFromPair(String str, String str2);

    Object createFromRequest(AnswerAction answerAction);

    Object createFromTriple(String str, String str2, int i);

    Object readAll(List list);

    Object writeAll(List list);
}
