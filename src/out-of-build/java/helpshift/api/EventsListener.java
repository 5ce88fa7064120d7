package helpshift.api;

/**
 * Holds the SDK that created it. It is registered in that SDK's constructor.
 */
public final class EventsListener {

    /**
     * The Helpshift SDK object.
     */
    public final HelpshiftSdk helpshiftSdk;

    /**
     * Instantiates the helpshift events handler class.
     * @param helpshiftSdk The Helpshift SDK object.
     */
    public EventsListener(HelpshiftSdk helpshiftSdk) {
        this.helpshiftSdk = helpshiftSdk;
    }
}
