package ads.host.view.slot;

/** The host side handed to a holder's listeners (an {@link ads.host.view.AdData}). */
public interface AppHolder {
}
