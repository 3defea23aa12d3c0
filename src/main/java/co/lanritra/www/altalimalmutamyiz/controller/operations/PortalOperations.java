package co.lanritra.www.altalimalmutamyiz.controller.operations;

/**
 * Callbacks fired as each portal section's data arrives; most carry no payload, so implementers
 * read the matching StaticInformation field.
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
