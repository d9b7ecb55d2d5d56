package com.norrilin.mobilesdk.detect;

/**
 * A layout of the app's own that replaces the "hold steady" message shown after a tap.
 */
public class FinalDescriptor extends InitialDescriptor {
}
