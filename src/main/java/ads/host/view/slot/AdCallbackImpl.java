/*
 * Declares no members of its own and only extends AdHost.
 */
package ads.host.view.slot;

public interface AdCallbackImpl extends AdHost {
}
