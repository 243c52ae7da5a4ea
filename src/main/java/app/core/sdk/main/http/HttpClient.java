package app.core.sdk.main.http;

import app.display.state.HttpResult;
import app.display.state.HttpClientManager;

/** The SDK's HTTP requests, through the project's HTTP client: a body is posted, no body makes a GET. */
public class HttpClient {

    public HttpResult request(String url, String body) {
        HttpClientManager client = HttpClientManager.getInstance();
        return body == null || body.isEmpty() ? client.getUrl(url) : client.postString(url, body);
    }
}
