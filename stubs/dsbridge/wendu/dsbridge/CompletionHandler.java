// Stand-in for DSBridge-Android (wendu.dsbridge), not served by any registry: the reply handle a
// native method gets for an asynchronous call from the page.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
