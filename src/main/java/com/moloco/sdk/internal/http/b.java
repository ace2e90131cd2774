/*
 * Packs three routines into one Function1. The int tag fixed at construction picks which a_2.a
 * overload receives the argument, and services and config are passed through unchanged.
 */
package com.moloco.sdk.internal.http;

import response.ApiResponse;

import api.ApiRequest;

import request.RequestBuilder;

import com.moloco.sdk.internal.services.j;
import com.moloco.sdk.internal.services.x_2;

import kotlin.jvm.functions.Function1;

public final class b implements Function1 {
    public final int b;
    public final j c;
    public final x_2 d;

    public b(j services, x_2 config, int i) {
        this.b = i;
        this.c = services;
        this.d = config;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Tag 0 casts the argument to ApiRequest, tag 1 casts it to ApiResponse, and any other tag
        // casts it to RequestBuilder. An argument of the wrong type throws ClassCastException.
        switch (this.b) {
            case 0:
                return a_2.a(this.c, this.d, (ApiRequest) obj);
            case 1:
                return a_2.a(this.c, this.d, (ApiResponse) obj);
            default:
                return a_2.a(this.c, this.d, (RequestBuilder) obj);
        }
    }
}
