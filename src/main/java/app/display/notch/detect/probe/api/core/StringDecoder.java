/*
 * Empty interface with no members that serves only as a type.
 */
package app.display.notch.detect.probe.api.core;

public interface StringDecoder {}
