package com.milavia.aftercall.data.dataSources.operators;

import coroutines.SuspendContinuation;

import com.milavia.aftercall.domain.models.ACContact;

import java.util.concurrent.ConcurrentHashMap;

public interface ACGetContactsSIMOperator {
    /**
     * Fills the given map, keyed by Integer, which is concurrent so it can be written from several
     * coroutines.
     */
    Object invoke(ConcurrentHashMap<Integer, ACContact> contactsSIMDict, SuspendContinuation getContactsSIMSuspendCont);
}
