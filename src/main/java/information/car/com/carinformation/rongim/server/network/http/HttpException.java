/*
 * Checked exception for failed requests, built either from a message or by wrapping the underlying
 * cause.
 */
package information.car.com.carinformation.rongim.server.network.http;

/**
 * 网络请求失败
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
