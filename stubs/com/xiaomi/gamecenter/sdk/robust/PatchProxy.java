// Stand-in for the game-center SDK's repackaged hot-fix runtime: the guard at the top of each method.
// No patch is ever installed, so the guard lets every call through to the method's own body.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxy {

    public static PatchProxyResult proxy(Object[] args, Object thiz, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodNumber, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
