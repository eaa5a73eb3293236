package generate.wishes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import java.lang.reflect.Proxy;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startServesThePageFromAssets() throws Exception {
        // Routes Robolectric's log output to standard out so the bridge's logging appears in test
        // output.
        ShadowLog.stream = System.out;
        var webView = new PackageInfo(); // Capacitor checks the WebView's version
        webView.packageName = "com.android.webview";
        webView.versionName = "120.0";
        ShadowWebView.setCurrentWebViewPackage(webView);
        var bridge = Robolectric.buildActivity(MainActivity.class).setup().get().getBridge();
        assertEquals("https://localhost", shadowOf(bridge.getWebView()).getLastLoadedUrl());

        // A dynamic proxy stands in for the request: getUrl returns the root URL, and every other
        // call returns an empty map.
        var request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse("https://localhost/") : Map.of());
        var page = new String(bridge.getLocalServer().shouldInterceptRequest(request).getData().readAllBytes());
        // With (?s), .* crosses newlines, and being greedy it strips everything from the first
        // script tag to the last closing one.
        assertEquals("<html><head></head><body></body></html>\n", page.replaceFirst("(?s)\n<script.*</script>\n", ""));
    }
}
