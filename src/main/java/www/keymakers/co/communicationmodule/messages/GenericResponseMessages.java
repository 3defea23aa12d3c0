/*
 * Holds the user-facing text shown when the network connection fails.
 */
package www.keymakers.co.communicationmodule.messages;

public class GenericResponseMessages {
    public static final String INTERNET_CONNECTION_FAILUARE = "Internet Connection Failure";
}
