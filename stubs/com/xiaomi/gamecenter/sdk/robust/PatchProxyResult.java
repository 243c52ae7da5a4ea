// Stand-in for the game-center SDK's repackaged hot-fix runtime: the answer of the guard,
// read as isSupported/result.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
