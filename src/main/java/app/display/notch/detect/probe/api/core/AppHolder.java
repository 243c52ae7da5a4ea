package app.display.notch.detect.probe.api.core;

/**
 * Single-method callback that receives a name string and can be a lambda target.
 */
public interface AppHolder {
    void accept(String name);
}
