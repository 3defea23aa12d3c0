package co.lanritra.www.altalimalmutamyiz.model.notification;

/**
 * The kinds of push message; fromString reads the "notificationType" field of a message.
 */
public enum NotificationType {
    AGENDA_RECORD, BEHAVIOR_RECORD, ANNOUNCEMENT_RECORD, ABSENCE_RECORD;

    /**
     * Matches the name ignoring case and underscores, so "ABSENCE_RECORD" and "AbsenceRecord" both
     * match; any other text throws IllegalArgumentException.
     */
    public static NotificationType fromString(String text) {
        for (NotificationType type : values()) {
            // A null text throws NullPointerException here, not IllegalArgumentException. Renaming
            // a constant changes which field values are accepted.
            if (type.name().replace("_", "").equalsIgnoreCase(text.replace("_", "")))
                return type;
        }
        throw new IllegalArgumentException("No Such Notification Type!");
    }
}
