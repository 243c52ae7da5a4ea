// Stand-in for the game-center SDK's repackaged hot-fix runtime: the hook a patch would install.
// No patch is ever installed here, so the hook stays null and nothing calls through it.
package com.xiaomi.gamecenter.sdk.robust;

public interface ChangeQuickRedirect {
}
