package renbezo.core.ads.source;

/** A request to load a source's ads: names the source (its slot). */
public class AdLoadRequest {
    public final String source;

    public AdLoadRequest(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
