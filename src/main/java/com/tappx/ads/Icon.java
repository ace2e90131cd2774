package com.tappx.ads;

import java.io.Serializable;

/**
 * The video control of an ad stage (the intro rule of its actions).
 */
public class Icon extends ActionGroup implements Serializable {
}
