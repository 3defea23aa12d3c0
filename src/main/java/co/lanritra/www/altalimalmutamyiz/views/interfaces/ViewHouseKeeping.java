/*
 * Failure outcomes shared by the screen views that extend this: no connection, an empty response,
 * or truncated data.
 */
package co.lanritra.www.altalimalmutamyiz.views.interfaces;

public interface ViewHouseKeeping {
    void onInternetConnectionFailure();
    void onEmptyResponse();
    void onTruncatedData();
}
