package com.tappx.ads;

import java.io.IOException;
import java.util.Map;

public abstract class HttpStack {

    public abstract NetworkResponse performRequest(RequestItem request, Map headers) throws IOException;

}
