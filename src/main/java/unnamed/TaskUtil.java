/*
 * Fetches a URL's whole body in one call and decodes it as UTF-8; the stream is closed on both
 * success and failure.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class TaskUtil {

    // HTTP GET，返回UTF-8文本；请求失败时返回空串，由调用方解析JSON时处理
    public static String loadFromHttpGet(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
