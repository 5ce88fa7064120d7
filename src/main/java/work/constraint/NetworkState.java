/*
 * Immutable value that describes a network as four flags (connected, validated, metered, not
 * roaming), with value equality and hashing over all four.
 */
package work.constraint;

public final class NetworkState {
    public final boolean isConnected;
    public final boolean isMetered;
    public final boolean isNotRoaming;
    public final boolean isValidated;
    /**
     * Parameter order (connected, validated, metered, notRoaming) differs from the field
     * declaration order, so positional callers must follow this parameter list, not the fields.
     */
    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkState)) {
            return false;
        }
        NetworkState networkState = (NetworkState) obj;
        if (this.isConnected != networkState.isConnected) {
            return false;
        }
        if (this.isValidated != networkState.isValidated) {
            return false;
        }
        if (this.isMetered != networkState.isMetered) {
            return false;
        }
        return this.isNotRoaming == networkState.isNotRoaming;
    }
    @Override
    public final int hashCode() {
        // 31-multiplier chain in the order connected, validated, metered, notRoaming, with
        // notRoaming added unmultiplied; with all flags false, Boolean.hashCode gives 1237 each,
        // so the result is ((1237*31+1237)*31+1237)*31+1237.
        return Boolean.hashCode(this.isNotRoaming) +
                (((Boolean.hashCode(this.isConnected) * 31) + Boolean.hashCode(this.isValidated)) * 31 + Boolean.hashCode(this.isMetered)) * 31;
    }
    @Override
    public final String toString() {
        return "NetworkState(isConnected=" + this.isConnected + ", isValidated=" + this.isValidated + ", isMetered=" + this.isMetered + ", isNotRoaming=" + this.isNotRoaming + ")";
    }
}
