/*
 * Exposes a size and a parse step that can throw BaseException.
 */
package com.tappx.ads;

public interface StreamParser {

    int getSize();

    void parse(BaseException e) throws BaseException;

}
