package co.lanritra.www.altalimalmutamyiz.controller.operations;

/**
 * Fetches each portal section's data for its view, from the StaticInformation cache or the server;
 * the records reach the view through its own callbacks.
 */
public interface PortalOperations {

    void onAgendaReceived(String date);

    void onExamsReceived();

    void onTimeTableReceived();

    void onCertReceived();

    void onBehaviorReceived();

    void onAbsenceDataReceived();

    void onAnnounceReceived();

    void onImagesReceived(boolean externalPhotos);
}
